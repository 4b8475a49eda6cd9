/*
 * Handles the keyboard action key for a SearchStoreFragment (kind 0) or a CustomSearchView (any
 * other kind), cast from owner. Kind 0 submits only on IME_ACTION_NEXT (5) or IME_ACTION_DONE (6).
 * Both branches return true, consuming every action.
 */
package app.store;

import android.view.KeyEvent;
import android.widget.TextView;

import com.seldevik.android.views.CustomSearchView;

public final class SearchActionListener implements TextView.OnEditorActionListener {
    public final int kind;
    public final Object owner;

    public SearchActionListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        switch (this.kind) {
            case 0:
                if (actionId == 5 || actionId == 6) {
                    ((SearchStoreFragment) this.owner).submitSearch();
                }
                return true;
            default:
                CustomSearchView.handleEditorAction((CustomSearchView) this.owner, actionId);
                return true;
        }
    }
}
