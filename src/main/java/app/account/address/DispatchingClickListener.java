package app.account.address;

import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.seldevik.android.R;
import com.seldevik.android.data.model.Address;
import com.seldevik.android.feature.account.address.EditAddressActivity;
import com.seldevik.android.network.user.account.AddressValidationRequest;
import com.seldevik.android.network.user.common.PhoneDTO;

// Kind 0 handles the address suggestion dialog ("Choose" button of AddressResponseHandler's dialog).
public final class DispatchingClickListener implements View.OnClickListener {
    /**
     * For kind 0 the five objects are the dialog, the radio group, the entered address, the
     * validation request and the activity. Any other kind expects an adapter, a holder, two color
     * strings and a purpose id.
     */
    public final Object primary;
    public final Object secondary;
    public final Object tertiary;
    public final Object quaternary;
    public final Object quinary;
    public final int kind;

    public DispatchingClickListener(Object primary, Object secondary, Object tertiary, Object quaternary, Object quinary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
        this.quinary = quinary;
    }

    @Override
    public final void onClick(View view) {
        // Only kind 0 (the address suggestion dialog's "Choose" button) is app logic; the other kind
        // toggled a consent purpose check box inside the OneTrust SDK's own adapter (not served here).
        int index = EditAddressActivity.DEFAULT_INDEX;
        ((AlertDialog) this.primary).dismiss();
        int checkedId = ((RadioGroup) this.secondary).getCheckedRadioButtonId();
        Address address = (Address) this.tertiary;
        EditAddressActivity activity = (EditAddressActivity) this.quinary;
        // Any other choice, including no button checked (-1), saves the address exactly as
        // entered.
        if (checkedId == R.id.address1RadioButton) {
            // The suggested address replaces the street, city, state and zip of the entered one.
            AddressValidationRequest request = (AddressValidationRequest) this.quaternary;
            // Only the primary phone number is carried over from the entered address.
            activity.saveAddress(new Address(address.getAddressName(), address.getFirstName(), address.getLastName(),
                    request.getAddressLine1(), request.getAddressLine2(),
                    request.getCity(), request.getState(), request.getZipPostalCode(),
                    new PhoneDTO(address.getPhone().getPrimary(), null),
                    address.isDefaultBilling(), address.isDefaultShipping(), null, "US", false));
        } else {
            activity.saveAddress(address);
        }
    }
}
