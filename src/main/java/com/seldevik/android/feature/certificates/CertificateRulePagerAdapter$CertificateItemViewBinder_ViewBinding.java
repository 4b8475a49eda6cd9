/*
 * Binds a CertificateRulePagerAdapter.CertificateItemViewBinder to one inflated page. The
 * constructor finds the description text, the certificate image and the certificate container
 * under the source and stores them on the binder. unbind nulls them and throws if called twice.
 */
package com.seldevik.android.feature.certificates;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;

public class CertificateRulePagerAdapter$CertificateItemViewBinder_ViewBinding implements Unbinder {
  private CertificateRulePagerAdapter.CertificateItemViewBinder target;

  public CertificateRulePagerAdapter$CertificateItemViewBinder_ViewBinding(CertificateRulePagerAdapter.CertificateItemViewBinder target, View source) {
    this.target = target;

    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.certificate_rule_item_description, "field 'descriptionView'", TextView.class);
    target.certificateImageView = Utils.findRequiredViewAsType(source, R.id.certificate_rule_image, "field 'certificateImageView'", ImageView.class);
    // Bound as a plain View, so no type cast is checked for this field.
    target.certificateView = Utils.findRequiredView(source, R.id.rewards_dashboard_certificate_item, "field 'certificateView'");
  }

  @Override
  public void unbind() {
    CertificateRulePagerAdapter.CertificateItemViewBinder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.descriptionView = null;
    target.certificateImageView = null;
    target.certificateView = null;
  }
}
