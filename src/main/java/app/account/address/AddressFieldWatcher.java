/*
 * Watches one text field of the address form and, after each edit, asks the activity to validate
 * the form with that field's layout from the view binding. The kind passed at construction picks
 * the layout, so one instance serves one field. Only afterTextChanged acts; the before and
 * on-change callbacks do nothing with the text.
 */
package app.account.address;

import android.text.Editable;
import android.text.TextWatcher;

import app.layout.binding.ActivityEditAddressBinding;

import com.seldevik.android.feature.account.address.EditAddressActivity;
import com.seldevik.android.views.StandardTextInputLayout;

public final class AddressFieldWatcher implements TextWatcher {
    /**
     * The layout is looked up in this binding at the time of each edit, not stored when the
     * watcher is built.
     */
    public final ActivityEditAddressBinding binding;
    public final EditAddressActivity activity;
    /**
     * Field selector fixed at construction: 0 name, 1 first name, 2 last name, 3 second address
     * line, 4 city, 5 zip; any other value, negative included, selects the phone layout.
     */
    public final int kind;

    public AddressFieldWatcher(EditAddressActivity activity, ActivityEditAddressBinding binding, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.binding = binding;
    }

    private void onChangeSlot1(CharSequence charSequence, int start, int before, int count) {
    }

    private void onChangeSlot10(CharSequence charSequence, int start, int before, int count) {
    }

    private void onChangeSlot11(CharSequence charSequence, int start, int before, int count) {
    }

    private void onChangeSlot12(CharSequence charSequence, int start, int before, int count) {
    }

    private void onChangeSlot13(CharSequence charSequence, int start, int before, int count) {
    }

    private void onChangeSlot14(CharSequence charSequence, int start, int before, int count) {
    }

    private void onChangeSlot2(CharSequence charSequence, int start, int before, int count) {
    }

    private void onChangeSlot3(CharSequence charSequence, int start, int before, int count) {
    }

    private void onChangeSlot4(CharSequence charSequence, int start, int before, int count) {
    }

    private void onChangeSlot5(CharSequence charSequence, int start, int before, int count) {
    }

    private void onChangeSlot6(CharSequence charSequence, int start, int before, int count) {
    }

    private void onChangeSlot7(CharSequence charSequence, int start, int before, int count) {
    }

    private void onChangeSlot8(CharSequence charSequence, int start, int before, int count) {
    }

    private void onChangeSlot9(CharSequence charSequence, int start, int before, int count) {
    }

    /**
     * The editable itself is never read here; only the kind decides which layout goes to
     * validateForm.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        EditAddressActivity target;
        StandardTextInputLayout layout;
        // Each branch passes the same activity but a different layout; for example kind 4 passes
        // cityLayout, while kind 7 matches no case, takes the default branch and passes
        // phoneLayout.
        switch (this.kind) {
            default: {
                target = this.activity;
                layout = this.binding.phoneLayout;
                int index = EditAddressActivity.DEFAULT_INDEX;
                target.validateForm(layout);
                return;
            }
            case 5: {
                target = this.activity;
                layout = this.binding.zipLayout;
                int index = EditAddressActivity.DEFAULT_INDEX;
                target.validateForm(layout);
                return;
            }
            case 4: {
                target = this.activity;
                layout = this.binding.cityLayout;
                int index = EditAddressActivity.DEFAULT_INDEX;
                target.validateForm(layout);
                return;
            }
            case 3: {
                target = this.activity;
                layout = this.binding.address2Layout;
                int index = EditAddressActivity.DEFAULT_INDEX;
                target.validateForm(layout);
                return;
            }
            case 2: {
                target = this.activity;
                layout = this.binding.lastNameLayout;
                int index = EditAddressActivity.DEFAULT_INDEX;
                target.validateForm(layout);
                return;
            }
            case 1: {
                target = this.activity;
                layout = this.binding.firstNameLayout;
                int index = EditAddressActivity.DEFAULT_INDEX;
                target.validateForm(layout);
                return;
            }
            // Kind 0 falls out of the switch and validates the address name field.
            case 0: 
        }
        target = this.activity;
        layout = this.binding.nameLayout;
        int index = EditAddressActivity.DEFAULT_INDEX;
        target.validateForm(layout);
    }

    /**
     * Nothing happens before a change, so validation waits for afterTextChanged and sees the final
     * text.
     */
    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
        int kind = this.kind;
    }

    /**
     * Nothing happens during a change either; all work is left to afterTextChanged.
     */
    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
        int kind = this.kind;
    }
}
