/*
 * Routes a click on the coupon apply button to the activity's applyCoupon, letting the debouncing
 * base class drop rapid repeated clicks.
 */
package com.seldevik.android.feature.coupon;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class CouponApplyClickListener extends DebouncingOnClickListener {
  public final CouponActivity activity;

  public CouponApplyClickListener(CouponActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void doClick(View view) {
    activity.applyCoupon();
  }
}
