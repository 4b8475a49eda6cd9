/*
 * Click listener for the font button of a TextField that calls togglePasswordVisibility; the
 * debouncing base class filters rapid repeat clicks before doClick runs.
 */
package com.seldevik.android.views;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PasswordToggleClickListener extends DebouncingOnClickListener {
    public final TextField textField;

    public PasswordToggleClickListener(TextField textField) {
        this.textField = textField;
    }

    @Override
    public final void doClick(View p0) {
        this.textField.togglePasswordVisibility();
    }
}
