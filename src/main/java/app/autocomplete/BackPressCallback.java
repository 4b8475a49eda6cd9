/*
 * Routes the system back action to one of two autocomplete fragments, chosen by the constructor
 * that built the callback. Passing true to the superclass makes the callback enabled from the
 * start, so it takes back presses as soon as it is added to a dispatcher.
 */
package app.autocomplete;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.Fragment;

import com.google.android.libraries.places.widget.internal.autocomplete.ui.AutocompleteImplFragment;
import com.google.android.libraries.places.widget.internal.autocomplete.ui.BaseAutocompleteImplFragment;

public final class BackPressCallback extends OnBackPressedCallback {

    public final int kind;

    public final Fragment fragment;

    public BackPressCallback(AutocompleteImplFragment fragment) {
        super(true);
        this.kind = 0;
        this.fragment = fragment;
    }

    public BackPressCallback(BaseAutocompleteImplFragment fragment) {
        super(true);
        this.kind = 1;
        this.fragment = fragment;
    }


    @Override
    public final void handleOnBackPressed() {
        // kind 0 comes only from the AutocompleteImplFragment constructor; any other value is cast
        // to BaseAutocompleteImplFragment, which the second constructor's 1 guarantees.
        switch (kind) {
            case 0: ((AutocompleteImplFragment) fragment).h.j();
                break;
            default: ((BaseAutocompleteImplFragment) fragment).i.j();
        }
    }
}
