package app.account.address;

import android.graphics.Color;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.seldevik.android.R;
import com.seldevik.android.data.model.Address;
import com.seldevik.android.feature.account.address.EditAddressActivity;
import com.seldevik.android.network.user.account.AddressValidationRequest;
import com.seldevik.android.network.user.common.PhoneDTO;
import com.google.android.gms.internal.measurement.W2_2;
import com.onetrust.otpublishers.headless.Internal.Log.OTLogger;

import java.util.ArrayList;
import java.util.Collections;

import v3.A_2;

// Kind 0 handles the address suggestion dialog; any other kind toggles a consent purpose check box.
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
        switch (this.kind) {
            default: {
                t.u_2 adapter = (t.u_2) this.primary;
                t.t_2 holder = (t.t_2) this.secondary;
                // The checked state is read before the colors are applied, and that value decides
                // whether to add or remove.
                boolean checked = holder.b.isChecked();
                int firstColor = Color.parseColor((String) this.tertiary);
                int secondColor = Color.parseColor((String) this.quaternary);
                A_2.f(holder.b, firstColor, secondColor);
                v.s_2 state = adapter.h;
                String purposeId = (String) this.quinary;
                if (checked) {
                    // Adding only when absent keeps each purpose id in the list at most once.
                    if (adapter.f_3.contains(purposeId)) {
                        return;
                    }
                    adapter.f_3.add(purposeId);
                    ArrayList list = adapter.f_3;
                    // This is a read-only view, not a copy, so later edits to the list are visible
                    // through it.
                    state.o = Collections.unmodifiableList(list);
                    OTLogger.a(4, "OTPurposeListAdapter", W2_2.e("onClick add:", purposeId));
                    return;
                }
                // Removing an absent id returns false. The state is still republished and the
                // result is logged.
                boolean removed = adapter.f_3.remove(purposeId);
                ArrayList list = adapter.f_3;
                state.o = Collections.unmodifiableList(list);
                OTLogger.a(4, "OTPurposeListAdapter", "onClick remove:" + purposeId + ", status : " + removed);
                return;
            }
            // Kind 0 leaves the switch and runs the dialog handling below.
            case 0: 
        }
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
                    new PhoneDTO(address.getPhone().getPrimary(), null, 2, null),
                    address.isDefaultBilling(), address.isDefaultShipping(), null, null, false, 14336, null));
        } else {
            activity.saveAddress(address);
        }
    }
}
