/*
 * Routes taps on the save button to activity.saveForm through butterknife's
 * DebouncingOnClickListener, which calls doClick only while its shared enabled flag allows a
 * click.
 */
package com.seldevik.android.feature.account.address;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class EditAddressActivity_ViewBinding$SaveClickListener extends DebouncingOnClickListener {
            public final EditAddressActivity activity;

            public EditAddressActivity_ViewBinding$SaveClickListener(EditAddressActivity activity) {
                this.activity = activity;
            }

            /**
             * This is reached only for clicks that pass the debounce check, so rapid double taps
             * reach saveForm once.
             */
            @Override
            public final void doClick(View view) {
                activity.saveForm();
            }
        }
