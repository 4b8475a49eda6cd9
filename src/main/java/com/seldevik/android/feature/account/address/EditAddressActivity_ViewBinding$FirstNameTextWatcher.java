/*
 * Reports first-name edits to the activity. afterTextChanged invokes firstNameChanged once each
 * change is applied, and the other two TextWatcher callbacks are empty.
 */
package com.seldevik.android.feature.account.address;

import android.text.Editable;
import android.text.TextWatcher;

public final class EditAddressActivity_ViewBinding$FirstNameTextWatcher implements TextWatcher {
            public final EditAddressActivity activity;

            public EditAddressActivity_ViewBinding$FirstNameTextWatcher(EditAddressActivity activity) {
                this.activity = activity;
            }

            @Override
            public final void onTextChanged(CharSequence text, int start, int before, int count) {

            }

            @Override
            public final void beforeTextChanged(CharSequence text, int start, int count, int after) {

            }

            @Override
            public final void afterTextChanged(Editable editable) {
                // This also fires when the text is set from code, not only on typing, and the
                // Editable argument is unused.
                activity.firstNameChanged();
            }
        }
