/*
 * Binds the payment fragment's card type and card number text views by id on construction and
 * clears them on unbind, which throws if called a second time.
 */
package com.seldevik.android.feature.shop;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;

public class ShopReviewOrderPaymentFragment_ViewBinding implements Unbinder {
  public ShopReviewOrderPaymentFragment target;

  @UiThread
  public ShopReviewOrderPaymentFragment_ViewBinding(ShopReviewOrderPaymentFragment target,
      View source) {
    this.target = target;

    // Both lookups are required, so a layout that lacks either id, or holds a view there that is
    // not a TextView, throws here.
    target.cardType = Utils.findRequiredViewAsType(source, R.id.payment_card_type, "field 'cardType'", TextView.class);
    target.cardNumber = Utils.findRequiredViewAsType(source, R.id.payment_card_number, "field 'cardNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopReviewOrderPaymentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardType = null;
    target.cardNumber = null;
  }
}
