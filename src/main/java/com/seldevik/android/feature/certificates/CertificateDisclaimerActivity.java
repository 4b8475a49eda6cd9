/*
 * Disclaimer screen for a certificate passed in the intent. inflateBinding requires four views
 * under a ScrollView root and wraps the promo-code TextView in a SwipeListBinding. onCreate sets
 * the title and the promo description. onResume then adjusts the title, footer, code and terms by
 * certificate type, or leaves the defaults when no certificate is given.
 */
package com.seldevik.android.feature.certificates;

import app.layout.binding.CertificateDisclaimerBinding;
import app.layout.binding.SwipeListBinding;

import app.certificates.CertificateType;
import app.certificates.Certificate;
import app.activity.InjectedActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldevik.android.R;

import app.analytics2.AnalyticsEvent2;

public final class CertificateDisclaimerActivity extends InjectedActivity {
   public CertificateDisclaimerActivity() {
      super(8);
   }

   @Override
   public final void trackScreenView() {
      // Reports the disclaimer event with null extras, where ProfileActivity passes origin extras.
      this.getAnalyticsTracker().trackScreen(AnalyticsEvent2.CERTIFICATE_DISCLAIMER, null);
   }

   @Override
   public final ViewBinding inflateBinding() {
      View inflate = this.getLayoutInflater().inflate(R.layout.activity_certificate_disclaimer, null, false);
      // i tracks the ID under test so the thrown message names the first missing view.
      int i = R.id.cash_disclaimer_details;
      TextView cashDisclaimerDetails = (TextView) ViewBindings.findChildViewById(inflate, i);
      if (cashDisclaimerDetails != null) {
         i = R.id.certificate_disclaimer_promo_description;
         TextView promoDescription = (TextView) ViewBindings.findChildViewById(inflate, i);
         if (promoDescription != null) {
            i = R.id.certificates_disclaimer_promo_code;
            View promoCodeView = ViewBindings.findChildViewById(inflate, i);
            if (promoCodeView != null) {
               TextView promoCodeText = (TextView) promoCodeView;
               // The promo-code TextView is passed in both view slots; onResume casts the
               // binding's contentView back to TextView to show the code.
               SwipeListBinding promoCodeBinding = new SwipeListBinding(promoCodeText, promoCodeText, 5);
               i = R.id.coupon_disclaimer_footer;
               TextView couponDisclaimerFooter = (TextView) ViewBindings.findChildViewById(inflate, i);
               if (couponDisclaimerFooter != null) {
                  return new CertificateDisclaimerBinding((ScrollView) inflate, cashDisclaimerDetails, promoDescription, promoCodeBinding, couponDisclaimerFooter);
               }
            }
         }
      }
      throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setupToolbar(R.string.certificate_terms_title);
      ((CertificateDisclaimerBinding)this.getBinding()).certificateDisclaimerPromoDescription.setText(R.string.disclaimer_promo_code);
   }

   @Override
   public final void onResume() {
      super.onResume();
      // Read on every resume, so the texts are set again each time the screen returns; a missing
      // extra gives null and leaves the onCreate defaults.
      Certificate certificate = (Certificate)this.getIntent().getParcelableExtra("EXTRA_CERTIFICATE");
      if (certificate != null) {
         int termsRes;
         // Identity check against the enum constant; a null type falls to the else branch.
         if (certificate.type == CertificateType.PLCC) {
            this.setToolbarTitle(R.string.plcc_cash_title);
            ((CertificateDisclaimerBinding)this.getBinding()).couponDisclaimerFooter.setText(R.string.plcc_coupon_disclaimer_footer);
            termsRes = R.string.plcc_cash_disclaimer_terms;
         } else {
            ((TextView)((CertificateDisclaimerBinding)this.getBinding()).certificatesDisclaimerPromoCode.contentView).setText(certificate.code);
            termsRes = R.string.cash_disclaimer_terms;
         }

         ((CertificateDisclaimerBinding)this.getBinding()).cashDisclaimerDetails.setText(termsRes);
      }

   }
}
