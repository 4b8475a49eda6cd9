/*
 * Binds a CouponDisclaimerActivity's disclaimer text, promo code, promo description and promo code
 * container from a root view, and clears them on unbind. No listeners are attached, so unbind has
 * only fields to clear.
 */
package com.seldevik.android.feature.coupon;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;

public class CouponDisclaimerActivity_ViewBinding implements Unbinder {
  public CouponDisclaimerActivity target;

  @UiThread
  public CouponDisclaimerActivity_ViewBinding(CouponDisclaimerActivity target, View source) {
    this.target = target;

    target.couponDisclaimer = Utils.findRequiredViewAsType(source, R.id.coupon_disclaimer_terms, "field 'couponDisclaimer'", TextView.class);
    target.promoCodeView = Utils.findRequiredViewAsType(source, R.id.coupon_disclaimer_promo_code, "field 'promoCodeView'", TextView.class);
    // The description is looked up under the certificate disclaimer id, so the source layout must
    // contain a view with that id or construction throws.
    target.promoDescription = Utils.findRequiredViewAsType(source, R.id.certificate_disclaimer_promo_description, "field 'promoDescription'", TextView.class);
    target.promoCodeContainer = Utils.findRequiredViewAsType(source, R.id.coupon_disclaimer_promo_code_container, "field 'promoCodeContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public final void unbind() {
    CouponDisclaimerActivity target = this.target;
    // Nulling target first makes any repeat call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.couponDisclaimer = null;
    target.promoCodeView = null;
    target.promoDescription = null;
    target.promoCodeContainer = null;
  }
}
