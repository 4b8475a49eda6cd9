/*
 * Dialog click handler for the contact-information screen. The action code fixed at construction
 * decides what a click does: code 0 refreshes the save-button state, and any other code closes the
 * activity. The button index passed to onClick is ignored.
 */
package account.ui;

import android.content.DialogInterface;

import com.seldevik.android.feature.account.ContactInformationActivity;

public final class ContactInformationClickListener implements DialogInterface.OnClickListener {
    // selects which of the shared dialog actions runs
    public final int action;
    public final ContactInformationActivity activity;

    public ContactInformationClickListener(ContactInformationActivity contactInformationActivity, int i) {
        this.action = i;
        this.activity = contactInformationActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ContactInformationActivity contactInformationActivity = this.activity;
        switch (this.action) {
            case 0:
                ContactInformationActivity.updateSaveButtonState(contactInformationActivity);
                return;
            // Every code other than 0, including negative ones, finishes the activity.
            default:
                contactInformationActivity.finish();
                return;
        }
    }
}
