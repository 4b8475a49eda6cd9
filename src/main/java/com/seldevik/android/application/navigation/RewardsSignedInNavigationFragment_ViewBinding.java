/*
 * Connects a RewardsSignedInNavigationFragment to its inflated layout. The constructor finds each
 * view by resource id under source, stores it in the fragment's fields, and attaches click
 * listeners that call back into the fragment. Views that carry listeners are also kept in this
 * object's fields so unbind can detach them. unbind must follow the constructor and may run only
 * once; it clears the fragment's view fields and the listeners.
 */
package com.seldevik.android.application.navigation;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;

public final class RewardsSignedInNavigationFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null and uses that null to reject a
   * second call.
   */
  public RewardsSignedInNavigationFragment fragment;

  /**
   * These view fields exist only so unbind can remove their listeners; barcodeImageView and
   * memberIdView have no matching field on the fragment.
   */
  public View myWalletView;

  public View dashboardView;

  public View benefitsView;

  public View barcodeImageView;

  public View memberIdView;

  @UiThread
  public RewardsSignedInNavigationFragment_ViewBinding(final RewardsSignedInNavigationFragment fragment,
      View source) {
    this.fragment = fragment;

    View view;
    // Each required lookup throws if the id is missing under source, or, for the typed form, if
    // the view is not of the given class; the quoted text names the field or method in that error.
    fragment.rewardsNavigationViewFlipper = Utils.findRequiredViewAsType(source, R.id.rewards_navigation_view_flipper, "field 'rewardsNavigationViewFlipper'", ViewFlipper.class);
    fragment.heartInitialsTV = Utils.findRequiredViewAsType(source, R.id.avatar_heart_initials, "field 'heartInitialsTV'", TextView.class);
    fragment.nameTV = Utils.findRequiredViewAsType(source, R.id.rewards_navigation_name_tv, "field 'nameTV'", TextView.class);
    fragment.starStatusTV = Utils.findRequiredViewAsType(source, R.id.rewards_navigation_star_status_tv, "field 'starStatusTV'", TextView.class);
    fragment.cardmemberTV = Utils.findRequiredViewAsType(source, R.id.rewards_navigation_credit_cardmember_tv, "field 'cardmemberTV'", TextView.class);
    // A view that is both a fragment field and a click target is found once, cast to TextView,
    // remembered here, and given a listener that wraps the fragment.
    view = Utils.findRequiredView(source, R.id.rewards_navigate_my_wallet, "field 'myWalletTV' and method 'launchMyWallet'");
    fragment.myWalletTV = Utils.castView(view, R.id.rewards_navigate_my_wallet, "field 'myWalletTV'", TextView.class);
    myWalletView = view;
    view.setOnClickListener(new RewardsSignedInNavigationFragment_ViewBinding$MyWalletClickListener(fragment));
    view = Utils.findRequiredView(source, R.id.rewards_navigate_dashboard, "field 'dashbaordTV' and method 'launchDashboard'");
    fragment.dashbaordTV = Utils.castView(view, R.id.rewards_navigate_dashboard, "field 'dashbaordTV'", TextView.class);
    dashboardView = view;
    view.setOnClickListener(new RewardsSignedInNavigationFragment_ViewBinding$DashboardClickListener(fragment));
    view = Utils.findRequiredView(source, R.id.rewards_navigate_benefits, "field 'benefitsTV' and method 'launchBenefits'");
    fragment.benefitsTV = Utils.castView(view, R.id.rewards_navigate_benefits, "field 'benefitsTV'", TextView.class);
    benefitsView = view;
    view.setOnClickListener(new RewardsSignedInNavigationFragment_ViewBinding$BenefitsClickListener(fragment));
    // Dividers are bound as plain View, with no cast and no listener.
    fragment.dividerRewards = Utils.findRequiredView(source, R.id.rewards_navigation_divider_rewards, "field 'dividerRewards'");
    fragment.dividerDashboard = Utils.findRequiredView(source, R.id.rewards_navigation_divider_dashboard, "field 'dividerDashboard'");
    fragment.dividerBenefits = Utils.findRequiredView(source, R.id.rewards_navigation_divider_benefits, "field 'dividerBenefits'");
    // The barcode image and member id are looked up only to receive clicks; nothing is stored on
    // the fragment for them.
    view = Utils.findRequiredView(source, R.id.rewards_navigation_barcode_image, "method 'barcodeImageTapped'");
    barcodeImageView = view;
    view.setOnClickListener(new RewardsSignedInNavigationFragment_ViewBinding$BarcodeImageClickListener(fragment));
    view = Utils.findRequiredView(source, R.id.rewards_navigation_member_id_tv, "method 'memberIdTapped'");
    memberIdView = view;
    view.setOnClickListener(new RewardsSignedInNavigationFragment_ViewBinding$MemberIdClickListener(fragment));
  }

  @Override
  public final void unbind() {
    // Reading and then clearing this.fragment first makes a repeated unbind fail with the
    // exception instead of calling methods on already-nulled views.
    RewardsSignedInNavigationFragment fragment = this.fragment;
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.rewardsNavigationViewFlipper = null;
    fragment.heartInitialsTV = null;
    fragment.nameTV = null;
    fragment.starStatusTV = null;
    fragment.cardmemberTV = null;
    fragment.myWalletTV = null;
    fragment.dashbaordTV = null;
    fragment.benefitsTV = null;
    fragment.dividerRewards = null;
    fragment.dividerDashboard = null;
    fragment.dividerBenefits = null;

    // Removing the listeners drops their references to the fragment, so views that outlive this
    // binding no longer call into it.
    myWalletView.setOnClickListener(null);
    myWalletView = null;
    dashboardView.setOnClickListener(null);
    dashboardView = null;
    benefitsView.setOnClickListener(null);
    benefitsView = null;
    barcodeImageView.setOnClickListener(null);
    barcodeImageView = null;
    memberIdView.setOnClickListener(null);
    memberIdView = null;
  }
}
