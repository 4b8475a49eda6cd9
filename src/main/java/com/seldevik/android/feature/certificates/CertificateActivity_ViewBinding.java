/*
 * Connects a CertificateActivity to the views under a root view and later disconnects it. The
 * constructor finds each required view by id and stores it in the activity's fields. It gives the
 * terms and apply buttons debouncing click listeners and keeps those two views here. unbind may
 * run once per binding: it nulls the activity fields and removes both listeners, so the views stop
 * holding the activity.
 */
package com.seldevik.android.feature.certificates;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;
import com.seldevik.android.views.BarcodeView;

public class CertificateActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which checks it to detect a second call.
   */
  public CertificateActivity target;

  public View termsButtonView;

  public View applyButtonView;

  @UiThread
  public CertificateActivity_ViewBinding(final CertificateActivity target, View source) {
    this.target = target;

    View view;
    target.certificateBarcode = Utils.findRequiredViewAsType(source, R.id.certificate_barcode, "field 'certificateBarcode'", BarcodeView.class);
    target.memberBarcode = Utils.findRequiredViewAsType(source, R.id.certificate_member_barcode, "field 'memberBarcode'", BarcodeView.class);
    target.memberNumberView = Utils.findRequiredViewAsType(source, R.id.certificate_member_number, "field 'memberNumberView'", TextView.class);
    target.cashTitle = Utils.findRequiredViewAsType(source, R.id.cash_title, "field 'cashTitle'", TextView.class);
    target.certificateExpire = Utils.findRequiredViewAsType(source, R.id.certificate_expire, "field 'certificateExpire'", TextView.class);
    target.certificateIdView = Utils.findRequiredViewAsType(source, R.id.certificate_id, "field 'certificateIdView'", TextView.class);
    // One lookup serves both the field cast and the listener, so the field and the clickable view
    // are the same instance. The description string names the field and method in the exception
    // thrown if the id is absent.
    view = Utils.findRequiredView(source, R.id.certificate_button_terms, "field 'termsButton' and method 'showTerms'");
    target.termsButton = Utils.castView(view, R.id.certificate_button_terms, "field 'termsButton'", TextView.class);
    termsButtonView = view;
    view.setOnClickListener(new CertificateTermsClickListener(target));
    target.certificateImage = Utils.findRequiredViewAsType(source, R.id.certificate_value_image, "field 'certificateImage'", ImageView.class);
    // The apply button has no activity field, only a click handler, so it is kept here just for
    // unbind to detach its listener.
    view = Utils.findRequiredView(source, R.id.certificate_button_apply, "method 'handleShopButton'");
    applyButtonView = view;
    view.setOnClickListener(new CertificateApplyClickListener(target));
  }

  @Override
  @CallSuper
  public final void unbind() {
    CertificateActivity target = this.target;
    // Because target is nulled before any field is cleared, a repeat call fails here rather than
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.certificateBarcode = null;
    target.memberBarcode = null;
    target.memberNumberView = null;
    target.cashTitle = null;
    target.certificateExpire = null;
    target.certificateIdView = null;
    target.termsButton = null;
    target.certificateImage = null;

    termsButtonView.setOnClickListener(null);
    termsButtonView = null;
    applyButtonView.setOnClickListener(null);
    applyButtonView = null;
  }
}
