/*
 * Runnable that moves a ScrollView in one of two ways, chosen by the action code given at
 * construction. Code 0 scrolls to the bottom through the shared helper; any other code scrolls to
 * x 0 and to a y equal to the view's own top coordinate.
 */
package account.ui;

import android.widget.ScrollView;

import app.dispatch2.Helpers;
import com.seldevik.android.auth.signin.SignInActivity;
import com.seldevik.android.feature.account.ContactInformationActivity;

public final class ScrollViewRunnable implements Runnable {
    // selects which of the shared scroll actions runs
    public final int action;
    public final ScrollView scrollView;

    public ScrollViewRunnable(ScrollView scrollView, int i) {
        this.action = i;
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        ScrollView scrollView = this.scrollView;
        switch (this.action) {
            case 0:
                Helpers.scrollToBottom(scrollView);
                return;
            default:
                // getTop() is the view's top edge within its parent, so a top of 48 px scrolls the
                // content to y 48, not to 0.
                scrollView.scrollTo(0, scrollView.getTop());
                return;
        }
    }
}
