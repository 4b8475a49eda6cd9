/*
 * Connects GuestRewardsDashboardFragment's logo, terms text and subtitle fields to the inflated
 * layout, and sets up its sign-in button. The button gets a DebouncingOnClickListener that calls
 * authenticate. That view is kept in authenticateView so that unbind can detach the listener after
 * nulling the fragment's fields.
 */
package com.seldevik.android.feature.dashboard;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldevik.android.R;
import com.seldevik.android.views.FontTextView;

public class GuestRewardsDashboardFragment_ViewBinding implements Unbinder {
  private GuestRewardsDashboardFragment target;

  private View authenticateView;

  @UiThread
  public GuestRewardsDashboardFragment_ViewBinding(
      final GuestRewardsDashboardFragment target, View source) {
    this.target = target;

    View view;
    target.logo = Utils.findRequiredViewAsType(source, R.id.famously_you_logo, "field 'logo'", ImageView.class);
    target.termsText = Utils.findRequiredViewAsType(source, R.id.sign_up_auth_terms, "field 'termsText'", FontTextView.class);
    target.subtitleTV = Utils.findRequiredViewAsType(source, R.id.guest_page_subtitle, "field 'subtitleTV'", FontTextView.class);
    // The sign-in button must exist in the layout but is not stored on the fragment; only this
    // binder holds it.
    view = Utils.findRequiredView(source, R.id.guest_authenticate, "method 'authenticate'");
    authenticateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.authenticate();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuestRewardsDashboardFragment target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logo = null;
    target.termsText = null;
    target.subtitleTV = null;

    // Removing the listener drops its reference to the fragment, so the view no longer keeps the
    // fragment reachable through it.
    authenticateView.setOnClickListener(null);
    authenticateView = null;
  }
}
