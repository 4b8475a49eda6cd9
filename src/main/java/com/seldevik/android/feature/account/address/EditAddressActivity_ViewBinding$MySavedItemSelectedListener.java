/*
 * Forwards selections in the saved-address spinner to the activity. onItemSelected passes only the
 * chosen position to mySavedItemSelected, and onNothingSelected triggers nothing.
 */
package com.seldevik.android.feature.account.address;

import android.view.View;
import android.widget.AdapterView;

public final class EditAddressActivity_ViewBinding$MySavedItemSelectedListener implements AdapterView.OnItemSelectedListener {
            public final EditAddressActivity activity;

            public EditAddressActivity_ViewBinding$MySavedItemSelectedListener(EditAddressActivity activity) {
                this.activity = activity;
            }

            @Override
            public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is zero-based within the spinner's adapter, and the row id and view
                // are dropped. Android also delivers the initial selection through this callback.
                activity.mySavedItemSelected(position);
            }

            @Override
            public final void onNothingSelected(AdapterView<?> parent) {

            }
        }
