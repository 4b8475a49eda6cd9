/*
 * Connects a CertificateDashboardAdapter.HeadViewHolder to its item view. The head text view found
 * by id goes into body, and taps on it call the holder's onClick. unbind clears both once.
 */
package com.seldevik.android.feature.dashboard;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldevik.android.R;

public class CertificateDashboardAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private CertificateDashboardAdapter.HeadViewHolder target;

  private View headTextView;

  public CertificateDashboardAdapter$HeadViewHolder_ViewBinding(final CertificateDashboardAdapter.HeadViewHolder target,
      View source) {
    this.target = target;

    View view;
    // Throws if the item view lacks this id; the quoted text names the field and method in the
    // error.
    view = Utils.findRequiredView(source, R.id.rewards_dashboard_certificate_head_text, "field 'body' and method 'onClick'");
    target.body = Utils.castView(view, R.id.rewards_dashboard_certificate_head_text, "field 'body'", TextView.class);
    headTextView = view;
    // Debounced, so a quick double tap does not start the shop screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    CertificateDashboardAdapter.HeadViewHolder target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.body = null;

    headTextView.setOnClickListener(null);
    headTextView = null;
  }
}
