/*
 * Opens ContactInformationActivity from the contact-information fragment. Action 0 sends
 * extra.scroll as false and any other value sends it as true; this boolean is the only difference
 * between the branches. Nothing happens when the fragment has no host activity.
 */
package account.ui;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.seldevik.android.feature.account.ContactInformationActivity;
import com.seldevik.android.feature.account.ContactInformationFragment;

public final class ScrollClickListener implements View.OnClickListener {
    public final int action;
    public final ContactInformationFragment fragment;

    public ScrollClickListener(ContactInformationFragment contactInformationFragment, int i) {
        this.action = i;
        this.fragment = contactInformationFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ContactInformationFragment contactInformationFragment = this.fragment;
        switch (this.action) {
            case 0: {
                FragmentActivity activity = contactInformationFragment.getActivity();
                // getActivity is null when the fragment is not attached, and returning here skips
                // startActivity, which throws IllegalStateException in that state.
                if (activity != null) {
                    Intent intent = new Intent(activity, ContactInformationActivity.class);
                    intent.putExtra("extra.scroll", false);
                    contactInformationFragment.startActivity(intent);
                    return;
                }
                return;
            }
            default: {
                FragmentActivity activity = contactInformationFragment.getActivity();
                if (activity != null) {
                    Intent intent = new Intent(activity, ContactInformationActivity.class);
                    // Every action other than 0 reaches here, so action 1 and action 5 both send
                    // true.
                    intent.putExtra("extra.scroll", true);
                    contactInformationFragment.startActivity(intent);
                    return;
                }
                return;
            }
        }
    }
}
