/*
 * Routes a click on the coupon details button to the activity's showDetails, letting the
 * debouncing base class drop rapid repeated clicks.
 */
package com.seldevik.android.feature.coupon;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CouponDetailsClickListener extends DebouncingOnClickListener {
  public final CouponActivity activity;

  public CouponDetailsClickListener(CouponActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.showDetails();
  }
}
