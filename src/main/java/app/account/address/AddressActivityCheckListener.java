/*
 * Revalidates the address form each time a compound button is checked or unchecked, by calling
 * validateForm on the activity with null instead of a field layout.
 */
package app.account.address;

import android.widget.CompoundButton;

import com.seldevik.android.feature.account.address.EditAddressActivity;

public final class AddressActivityCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final EditAddressActivity activity;
    public final int kind;

    public AddressActivityCheckListener(EditAddressActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        EditAddressActivity target;
        // Kind 0 and every other kind reach the same validateForm(null) call, so the kind value
        // given at construction does not change what a toggle does.
        switch (this.kind) {
            default: {
                target = this.activity;
                int index = EditAddressActivity.DEFAULT_INDEX;
                target.validateForm(null);
                return;
            }
            case 0: 
        }
        target = this.activity;
        int index = EditAddressActivity.DEFAULT_INDEX;
        target.validateForm(null);
    }
}
