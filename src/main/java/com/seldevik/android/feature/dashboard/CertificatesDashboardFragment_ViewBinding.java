/*
 * Binds the recycler view and view flipper that CertificatesDashboardFragment uses from its
 * inflated layout, and clears them on unbind. The constructor fails if either id is missing or has
 * the wrong type.
 */
package com.seldevik.android.feature.dashboard;

import android.view.View;
import android.widget.ViewFlipper;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;

public class CertificatesDashboardFragment_ViewBinding implements Unbinder {
  private CertificatesDashboardFragment target;

  @UiThread
  public CertificatesDashboardFragment_ViewBinding(CertificatesDashboardFragment target,
      View source) {
    this.target = target;

    target.certificatesRecyclerView = Utils.findRequiredViewAsType(source, R.id.rewards_dashboard_certificates_recycler_view, "field 'certificatesRecyclerView'", RecyclerView.class);
    target.viewFlipper = Utils.findRequiredViewAsType(source, R.id.rewards_dashboard_certificates_view_flipper, "field 'viewFlipper'", ViewFlipper.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertificatesDashboardFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.certificatesRecyclerView = null;
    target.viewFlipper = null;
  }
}
