/*
 * Assigns the ship-to fragment's nameTV and addressTV from two required TextView lookups in
 * source, and unbind nulls them both; unbind works once, as it clears target first.
 */
package com.seldevik.android.feature.shop;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;

public class ShopReviewOrderShipToFragment_ViewBinding implements Unbinder {
  public ShopReviewOrderShipToFragment target;

  @UiThread
  public ShopReviewOrderShipToFragment_ViewBinding(ShopReviewOrderShipToFragment target,
      View source) {
    this.target = target;

    target.nameTV = Utils.findRequiredViewAsType(source, R.id.ship_to_name, "field 'nameTV'", TextView.class);
    target.addressTV = Utils.findRequiredViewAsType(source, R.id.ship_to_address, "field 'addressTV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopReviewOrderShipToFragment target = this.target;
    // A null target means unbind already ran, so a second call throws rather than touching the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTV = null;
    target.addressTV = null;
  }
}
