/*
 * Binds the summary fragment's total price and total label text views by id, and unbind nulls
 * both; a second unbind throws because target is already cleared.
 */
package com.seldevik.android.feature.shop;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;

public class ShopReviewOrderSummaryFragment_ViewBinding implements Unbinder {
  public ShopReviewOrderSummaryFragment target;

  @UiThread
  public ShopReviewOrderSummaryFragment_ViewBinding(ShopReviewOrderSummaryFragment target,
      View source) {
    this.target = target;

    // These are required lookups: a missing id, or a view that is not a TextView, throws with the
    // quoted field name.
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.order_summary_total_price, "field 'totalPrice'", TextView.class);
    target.totalLabel = Utils.findRequiredViewAsType(source, R.id.order_summary_total, "field 'totalLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopReviewOrderSummaryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalPrice = null;
    target.totalLabel = null;
  }
}
