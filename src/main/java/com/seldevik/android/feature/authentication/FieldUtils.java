package com.seldevik.android.feature.authentication;

import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.EditText;

import com.seldevik.android.R;

/** Password field helpers of the sign-in screens. */
final class FieldUtils {
    private FieldUtils() {
    }

    /** Shows or hides the typed password; the button names what a tap will do next. */
    static void toggle(EditText field, Button button) {
        boolean hidden = field.getTransformationMethod() instanceof PasswordTransformationMethod;
        field.setTransformationMethod(hidden ? null : PasswordTransformationMethod.getInstance());
        button.setText(hidden ? R.string.hide : R.string.show);
        field.setSelection(field.getText().length());
    }

    /** Gives the field the focus back, the cursor after its text. */
    static void restore(EditText field) {
        field.requestFocus();
        field.setSelection(field.getText().length());
    }
}
