/*
 * Holds the certificate disclaimer screen's views: the scrolling root, the cash disclaimer
 * details, the promo description, the promo-code block and the footer. The promo code is a nested
 * SwipeListBinding rather than a single view, so its own views are reached through that field. The
 * constructor only stores its arguments.
 */
package app.layout.binding;

import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** Binding of activity_certificate_disclaimer (CertificateDisclaimerActivity). */
public final class CertificateDisclaimerBinding implements ViewBinding {
  public final ScrollView rootView;

  public final TextView cashDisclaimerDetails;

  public final TextView certificateDisclaimerPromoDescription;

  public final SwipeListBinding certificatesDisclaimerPromoCode;

  public final TextView couponDisclaimerFooter;

  public CertificateDisclaimerBinding(ScrollView rootView, TextView cashDisclaimerDetails,
      TextView certificateDisclaimerPromoDescription, SwipeListBinding certificatesDisclaimerPromoCode,
      TextView couponDisclaimerFooter) {
    this.rootView = rootView;
    this.cashDisclaimerDetails = cashDisclaimerDetails;
    this.certificateDisclaimerPromoDescription = certificateDisclaimerPromoDescription;
    this.certificatesDisclaimerPromoCode = certificatesDisclaimerPromoCode;
    this.couponDisclaimerFooter = couponDisclaimerFooter;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
