/*
 * Binds a CertificateDisclaimerActivity's four text views from a root view and releases them on
 * unbind. No click listeners are attached, so unbind only clears the activity's fields.
 */
package com.seldevik.android.feature.certificates;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;

public final class CertificateDisclaimerActivity_ViewBinding implements Unbinder {
  public CertificateDisclaimerActivity target;

  @UiThread
  public CertificateDisclaimerActivity_ViewBinding(CertificateDisclaimerActivity target,
      View source) {
    // Kept so unbind can reach the activity; it is null afterward.
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // found is not a TextView.
    target.promoCodeView = Utils.findRequiredViewAsType(source, R.id.certificates_disclaimer_promo_code, "field 'promoCodeView'", TextView.class);
    target.promoDescription = Utils.findRequiredViewAsType(source, R.id.certificate_disclaimer_promo_description, "field 'promoDescription'", TextView.class);
    target.cashDisclaimerDetails = Utils.findRequiredViewAsType(source, R.id.cash_disclaimer_details, "field 'cashDisclaimerDetails'", TextView.class);
    target.coupontDisclaimerFooter = Utils.findRequiredViewAsType(source, R.id.coupon_disclaimer_footer, "field 'coupontDisclaimerFooter'", TextView.class);
  }

  @Override
  public final void unbind() {
    CertificateDisclaimerActivity target = this.target;
    // A second unbind call fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.promoCodeView = null;
    target.promoDescription = null;
    target.cashDisclaimerDetails = null;
    target.coupontDisclaimerFooter = null;
  }
}
