/*
 * Connects a CertificateDashboardAdapter.CreateViewHolder to its item view. The create-row layout
 * found by id goes into the holder's layout field, and taps on it call the holder's onClick.
 * unbind clears both once.
 */
package com.seldevik.android.feature.dashboard;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldevik.android.R;

public class CertificateDashboardAdapter$CreateViewHolder_ViewBinding implements Unbinder {
  private CertificateDashboardAdapter.CreateViewHolder target;

  private View createLayoutView;

  public CertificateDashboardAdapter$CreateViewHolder_ViewBinding(final CertificateDashboardAdapter.CreateViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Throws if the item view lacks this id; the quoted text names the field and method in the
    // error.
    view = Utils.findRequiredView(source, R.id.rewards_dashboard_certificate_create, "field 'layout' and method 'onClick'");
    target.layout = Utils.castView(view, R.id.rewards_dashboard_certificate_create, "field 'layout'", ConstraintLayout.class);
    createLayoutView = view;
    // Debounced, so rapid repeat taps do not run the create action repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    CertificateDashboardAdapter.CreateViewHolder target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;

    // Detaching the listener stops taps from reaching the released holder.
    createLayoutView.setOnClickListener(null);
    createLayoutView = null;
  }
}
