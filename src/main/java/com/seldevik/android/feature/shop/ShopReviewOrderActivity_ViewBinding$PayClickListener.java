/*
 * Forwards a click to the activity's processPayment through a ButterKnife listener that drops
 * rapid repeat clicks; the target activity is fixed at construction.
 */
package com.seldevik.android.feature.shop;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

  public final class ShopReviewOrderActivity_ViewBinding$PayClickListener extends DebouncingOnClickListener {
    public final ShopReviewOrderActivity activity;

    public ShopReviewOrderActivity_ViewBinding$PayClickListener(ShopReviewOrderActivity _activity) {
      this.activity = _activity;
    }

    @Override
    public void doClick(View p0) {
      activity.processPayment();
    }
  }
