/*
 * One click listener drives the edit-my-style screen, and its integer action picks the effect.
 * Action 0 closes the activity, 1 moves currentPage back and any other value moves it forward.
 * Both page moves then call updateNavigationButtons.
 */
package account.ui;

import android.view.View;

import com.seldevik.android.feature.account.EditMyStyleActivity;

public final class EditMyStyleClickListener implements View.OnClickListener {
    public final int action;
    public final EditMyStyleActivity activity;

    public EditMyStyleClickListener(EditMyStyleActivity editMyStyleActivity, int i) {
        this.action = i;
        this.activity = editMyStyleActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EditMyStyleActivity editMyStyleActivity = this.activity;
        switch (this.action) {
            case 0:
                editMyStyleActivity.finish();
                return;
            case 1:
                editMyStyleActivity.currentPage--;
                editMyStyleActivity.updateNavigationButtons();
                return;
            // Every action other than 0 and 1 lands here; for example, action 2 on page 3 moves to
            // page 4.
            default:
                editMyStyleActivity.currentPage++;
                editMyStyleActivity.updateNavigationButtons();
                return;
        }
    }
}
