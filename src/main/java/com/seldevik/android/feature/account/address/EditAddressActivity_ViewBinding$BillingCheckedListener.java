/*
 * Relays toggles of the primary billing checkbox to the activity by calling onFormUpdated on every
 * checked change.
 */
package com.seldevik.android.feature.account.address;

import android.widget.CompoundButton;

public final class EditAddressActivity_ViewBinding$BillingCheckedListener implements CompoundButton.OnCheckedChangeListener {
            public final EditAddressActivity activity;

            public EditAddressActivity_ViewBinding$BillingCheckedListener(EditAddressActivity activity) {
                this.activity = activity;
            }

            @Override
            public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // Both the button and the new checked state are ignored. The shipping listener
                // calls the same method, so onFormUpdated cannot tell which box changed.
                activity.onFormUpdated();
            }
        }
