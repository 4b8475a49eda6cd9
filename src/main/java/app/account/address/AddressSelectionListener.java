/*
 * Reacts to a choice in the address picker by storing the chosen address's id on the activity and
 * then refilling the form through populateForm.
 */
package app.account.address;

import android.view.View;
import android.widget.AdapterView;

import com.seldevik.android.data.model.Address;
import com.seldevik.android.feature.account.address.EditAddressActivity;

import java.util.List;

public final class AddressSelectionListener implements AdapterView.OnItemSelectedListener {
    public final EditAddressActivity activity;

    public AddressSelectionListener(EditAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(AdapterView adapterView, View view, int position, long id) {
        EditAddressActivity editAddressActivity = this.activity;
        List<Address> list = editAddressActivity.addresses;
        // Position 0 is the placeholder entry, so the list is offset by one.
        Address address = position != 0 && list != null ? list.get(position - 1) : null;
        // The placeholder or a list not yet set gives a null addressId; choosing position 3 reads
        // list index 2 and stores that address's id.
        editAddressActivity.addressId = address != null ? address.getId() : null;
        editAddressActivity.populateForm();
    }

    @Override
    public final void onNothingSelected(AdapterView adapterView) {
    }
}
