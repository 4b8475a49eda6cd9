/*
 * One listener class serves three screens, and the integer action given at construction picks
 * which one. Action 0 refreshes the contact-information save button, 1 compares the notifications
 * switch with the stored setting, and any other value passes the new checked state to the
 * store-details fragment. The target is held as Object and cast inside each branch, so the caller
 * must pair each action with the matching target type or a ClassCastException is thrown on the
 * first toggle.
 */
package account.ui;

import android.widget.CompoundButton;

import com.seldevik.android.feature.account.ContactInformationActivity;
import com.seldevik.android.feature.account.NotificationsPreferencesActivity;

import app.layout.binding.ActivityNotificationsPreferencesBinding;
import app.store.StoreDetailsFragment;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final int action;
    public final Object target;

    /**
     * Arguments come target first, then action, while the fields are assigned in the opposite
     * order.
     */
    public CheckedChangeListener(Object obj, int i) {
        this.action = i;
        this.target = obj;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        Object obj = this.target;
        // Any action other than 0 and 1 falls to the default branch, which treats `target` as a
        // StoreDetailsFragment.
        switch (this.action) {
            case 0:
                ContactInformationActivity.Companion.updateSaveButtonState((ContactInformationActivity) obj);
                return;
            case 1: {
                NotificationsPreferencesActivity notificationsPreferencesActivity = (NotificationsPreferencesActivity) obj;
                // Reads the switch back from the binding instead of using the `checked` argument.
                // Example: stored setting true and switch now off gives changed true, so the save
                // button becomes enabled.
                boolean isChecked = ((ActivityNotificationsPreferencesBinding) notificationsPreferencesActivity.getBinding()).switchNotifications.isChecked();
                // The button is only enabled while the toggle differs from the stored setting
                boolean changed = notificationsPreferencesActivity.getNotificationsEnabled() != isChecked;
                ((ActivityNotificationsPreferencesBinding) notificationsPreferencesActivity.getBinding()).saveSection.saveButton.setEnabled(changed);
                return;
            }
            default:
                ((StoreDetailsFragment) obj).updateStoreSelection(checked);
                return;
        }
    }
}
