/*
 * Debouncing click listener that calls tapApplyTodayButton on the credit card activity it was
 * constructed with.
 */
package com.seldevik.android.feature.points;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ApplyTodayButtonListener extends DebouncingOnClickListener {
  public final CreditCardActivity activity;

  public ApplyTodayButtonListener(CreditCardActivity activity) {
    this.activity = activity;
  }

  @Override public final void doClick(View view) {
    activity.tapApplyTodayButton();
  }
}
