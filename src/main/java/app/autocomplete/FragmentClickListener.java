/*
 * Click listener for an AutocompleteImplFragment whose action code picks the method called on the
 * fragment's h. Action 0 calls j, the same call BackPressCallback kind 0 makes, and action 1 calls
 * f. Any other value passes the current text of the fragment's j field and its cursor position to
 * g. Failures in the last two actions go through zznb.b before being rethrown.
 */
package app.autocomplete;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.libraries.places.internal.zznb;
import com.google.android.libraries.places.internal.zzoi;
import com.google.android.libraries.places.widget.internal.autocomplete.ui.AutocompleteImplFragment;

public final class FragmentClickListener implements View.OnClickListener {

    public final int action;

    public final AutocompleteImplFragment fragment;

    public FragmentClickListener(@NonNull AutocompleteImplFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }


    @Override
    public final void onClick(View v) {
        switch(this.action) {
            case 0:
                this.fragment.h.j();
                return;
            case 1:
                try {
                    fragment.h.f();
                    return;
                } catch (Error | RuntimeException exception) {
                    zznb.b(exception);
                    throw exception;
                }
            default:
                try {
                    zzoi controller = fragment.h;
                    // The text is read at click time, so g receives whatever the field holds at
                    // that moment.
                    String text = fragment.j.getText().toString();
                    // getSelectionEnd gives the cursor offset, or -1 when the field has no
                    // selection.
                    controller.g(fragment.j.getSelectionEnd(), text);
                    return;
                } catch (Error | RuntimeException exception) {
                    zznb.b(exception);
                    throw exception;
                }
        }
    }
}
