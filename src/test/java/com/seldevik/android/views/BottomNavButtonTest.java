/*
 * Builds a BottomNavButton from an attribute set and checks that its label text and image
 * description both come from bnb_label, and that setState recolours the label.
 */
package com.seldevik.android.views;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.test.core.app.ApplicationProvider;

import com.seldevik.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BottomNavButtonTest {

    @Test
    public void inflatesItsLayoutAndColoursTheLabelBySelection() {
        Application context = ApplicationProvider.getApplicationContext();
        // The theme is set before construction so the view's styled attributes resolve against
        // AppTheme.
        context.setTheme(R.style.AppTheme);
        AttributeSet attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.bnb_label, "Shop").build();
        BottomNavButton button = new BottomNavButton(context, attrs);

        TextView label = button.findViewById(R.id.bottom_nav_text);
        assertEquals("Shop", label.getText().toString());
        assertEquals("Shop", button.findViewById(R.id.bottom_nav_image).getContentDescription());

        // setState(true, false) gives the red label, while setState(false, true) gives the
        // disabled colour.
        button.setState(true, false);
        assertEquals(ContextCompat.getColor(context, R.color.background_red), label.getCurrentTextColor());
        button.setState(false, true);
        assertEquals(ContextCompat.getColor(context, R.color.state_disabled), label.getCurrentTextColor());
    }
}
