/*
 * Passes a click on the hide image to the fragment's hideShippingOptions through ButterKnife's
 * debouncing listener, which drops rapid repeat clicks.
 */
package com.seldevik.android.feature.shop;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

  public final class ShopReviewOrderShippingSpeedFragment_ViewBinding$HideOptionsClickListener extends DebouncingOnClickListener {
    public final ShopReviewOrderShippingSpeedFragment fragment;

    public ShopReviewOrderShippingSpeedFragment_ViewBinding$HideOptionsClickListener(ShopReviewOrderShippingSpeedFragment _fragment) {
      this.fragment = _fragment;
    }

    @Override
    public void doClick(View p0) {
      fragment.hideShippingOptions();
    }
  }
