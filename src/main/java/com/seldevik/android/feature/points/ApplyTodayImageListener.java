/*
 * Debouncing click listener that calls tapApplyTodayImage on the credit card activity it was
 * constructed with.
 */
package com.seldevik.android.feature.points;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class ApplyTodayImageListener extends DebouncingOnClickListener {
  public final CreditCardActivity activity;

  public ApplyTodayImageListener(CreditCardActivity activity) {
    this.activity = activity;
  }

  @Override public final void doClick(View view) {
    activity.tapApplyTodayImage();
  }
}
