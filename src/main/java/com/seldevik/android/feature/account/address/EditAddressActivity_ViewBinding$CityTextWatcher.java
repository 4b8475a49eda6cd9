/*
 * Passes city edits to the activity. After each completed change afterTextChanged calls
 * cityChanged, and the before and during callbacks are empty.
 */
package com.seldevik.android.feature.account.address;

import android.text.Editable;
import android.text.TextWatcher;

public final class EditAddressActivity_ViewBinding$CityTextWatcher implements TextWatcher {
            public final EditAddressActivity activity;

            public EditAddressActivity_ViewBinding$CityTextWatcher(EditAddressActivity activity) {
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
                // No text is handed over, and this fires for text set from code as well as for
                // typing.
                activity.cityChanged();
            }
        }
