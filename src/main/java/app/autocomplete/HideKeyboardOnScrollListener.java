/*
 * Acts only when the user starts dragging the prediction list: it calls e() on the fragment's h
 * and clears focus from its j view. Settling and idle states do nothing.
 */
package app.autocomplete;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.libraries.places.internal.zznb;
import com.google.android.libraries.places.widget.internal.autocomplete.ui.AutocompleteImplFragment;

public final class HideKeyboardOnScrollListener extends RecyclerView.OnScrollListener {

    public final AutocompleteImplFragment fragment;

    public HideKeyboardOnScrollListener(@NonNull AutocompleteImplFragment fragment) {
        this.fragment = fragment;
    }


    @Override
    public final void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        try {
            // 1 is RecyclerView.SCROLL_STATE_DRAGGING, so scrolls started from code, which go
            // straight to settling, do not trigger this.
            if (newState == 1) {
                AutocompleteImplFragment fragment = this.fragment;
                fragment.h.e();
                fragment.j.clearFocus();
            }
        } catch (Error | RuntimeException exception) {
            zznb.b(exception);
            throw exception;
        }
    }
}
