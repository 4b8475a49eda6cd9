/*
 * Drives CustomSearchView through its EditText: typing toggles the divider and clear icon, and
 * both the keyboard search action and the search icon submit to the delegate set with
 * setSearchDelegate.
 */
package com.seldevik.android.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.seldevik.android.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shop/store search box: a trimmed, non-empty query goes to the delegate; the clear icon shows only with text. */
@RunWith(RobolectricTestRunner.class)
public class CustomSearchViewTest {

    @Test
    public void submitsTheTrimmedQueryAndShowsTheClearIconOnlyWithText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        CustomSearchView view = new CustomSearchView(activity, null);
        List<String> queries = new ArrayList<>();
        // The delegate is a Kotlin function, so the Java lambda returns Unit.INSTANCE; each
        // submitted query is recorded in order.
        view.setSearchDelegate(query -> {
            queries.add(query);
            return Unit.INSTANCE;
        });
        EditText bar = view.findViewById(R.id.search_bar);
        View divider = view.findViewById(R.id.divider);

        bar.setText("  boots ");
        assertEquals(View.VISIBLE, divider.getVisibility());
        // Index 2 of the compound drawables is the right-side one, here the clear icon.
        assertNotNull(bar.getCompoundDrawables()[2]);

        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        view.findViewById(R.id.search_icon).performClick();
        // Both submits of "  boots " arrive trimmed, giving two equal entries.
        assertEquals(Arrays.asList("boots", "boots"), queries);

        bar.setText("   ");
        assertEquals(View.INVISIBLE, divider.getVisibility());
        assertNull(bar.getCompoundDrawables()[2]);
        bar.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A blank query is not submitted, so the count stays at 2.
        assertEquals(2, queries.size());
    }
}
