/*
 * Tests DateInputField by typing into its inner EditText: the digits must come out as a formatted
 * date, and validity, the parsed value and the info line must agree. An adult birthday passes with
 * no message, while one only 10 years back fails with the birthday error shown.
 */
package com.seldevik.android.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.seldevik.android.R;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The birthday field of contact info and sign-up: typed digits become MM/DD/YYYY and must be 18+ years back. */
@RunWith(RobolectricTestRunner.class)
public class DateInputFieldTest {

    /**
     * Appends one character at a time so the field's text handling sees each keystroke, as when a
     * user types.
     */
    private static void type(EditText edit, String digits) {
        for (char c : digits.toCharArray()) {
            edit.append(String.valueOf(c));
        }
    }

    @Test
    public void formatsTypedDigitsAndAcceptsAnAdultBirthday() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        DateInputField field = new DateInputField(activity, null);
        EditText edit = field.findViewById(R.id.et_date);

        type(edit, "01152000");

        // The eight digits 01152000 gain slashes after the month and the day.
        assertEquals("01/15/2000", edit.getText().toString());
        assertTrue(field.isDateTextValid());
        assertNotNull(field.getDateLong());
        assertEquals(View.GONE, field.findViewById(R.id.tv_info).getVisibility());
    }

    @Test
    public void rejectsABirthdayLessThanEighteenYearsBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        DateInputField field = new DateInputField(activity, null);
        EditText edit = field.findViewById(R.id.et_date);
        // Ten years back is under the 18-year limit whatever year the test runs in.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 10;

        type(edit, "0115" + year);

        assertFalse(field.isDateTextValid());
        // The rejected date yields null from getDateLong.
        assertNull(field.getDateLong());
        TextView info = field.findViewById(R.id.tv_info);
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals(activity.getString(R.string.auth_birthday_error), info.getText().toString());
    }
}
