/*
 * Ties the soft keyboard to a view's focus through the InputMethodManager of that view's context.
 */
package app.autocomplete;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

import com.google.android.libraries.places.internal.zznb;

public final class SoftInputFocusListener implements View.OnFocusChangeListener {

    public final int kind;

    public SoftInputFocusListener(int kind) {
        this.kind = kind;
    }


    // Every kind shows the keyboard on focus and hides it when focus is lost.
    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        try {
            InputMethodManager inputMethodManager = ContextCompat.getSystemService(v.getContext(), InputMethodManager.class);
            // With no input method service there is nothing to show or hide.
            if (inputMethodManager == null) {
                return;
            }
            if (hasFocus) {
                // SHOW_IMPLICIT marks the request as not made directly by the user, so the system
                // may decline it.
                inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
            } else {
                // The window token picks the window whose keyboard to hide; flags 0 hide it even
                // if it was shown explicitly.
                inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        } catch (Error | RuntimeException exception) {
            zznb.b(exception);
            throw exception;
        }
    }
}
