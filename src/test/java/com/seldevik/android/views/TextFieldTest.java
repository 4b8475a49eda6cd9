/*
 * Builds a TextField in password mode from an attribute set and checks its label, the show/hide
 * button, and the error text held by the inner TextInputLayout. The toggle is clicked twice to go
 * from hidden to shown and back, with the typed text kept across both.
 */
package com.seldevik.android.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.seldevik.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The labelled field of change password, contact info and sign up: label, error text and the password show/hide button. */
@RunWith(RobolectricTestRunner.class)
public class TextFieldTest {

    @Test
    public void passwordFieldHidesItsTextUntilShownAndCarriesAnError() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.textFieldLabel, "Current password")
                .addAttribute(R.attr.textFieldPassword, "true")
                .build();
        TextField field = new TextField(activity, attrs);
        EditText edit = field.getEditText();
        Button toggle = field.findViewById(R.id.font_button);

        assertEquals("Current password", ((TextView) field.findViewById(R.id.text_view_label)).getText().toString());
        assertEquals(View.VISIBLE, toggle.getVisibility());
        // A password field starts masked.
        assertTrue(edit.getTransformationMethod() instanceof PasswordTransformationMethod);

        field.setText("secret1");
        toggle.performClick();
        // Idles the main looper so any work the click posted has run before the checks.
        ShadowLooper.idleMainLooper();
        // Shown text has no transformation at all, and the button then offers to hide it.
        assertNull(edit.getTransformationMethod());
        assertEquals(activity.getString(R.string.text_field_hide), toggle.getText().toString());
        toggle.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(edit.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Switching the transformation back and forth leaves the text itself unchanged.
        assertEquals("secret1", field.getText().toString());

        field.setErrorText("Required");
        TextInputLayout layout = field.findViewById(R.id.text_input_layout);
        assertEquals("Required", layout.getError().toString());
        assertEquals("Required", field.getErrorText());
        // An empty error text clears the message and turns error display off in the layout.
        field.setErrorText("");
        assertEquals("", field.getErrorText());
        assertFalse(layout.isErrorEnabled());
    }
}
