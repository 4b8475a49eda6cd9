/*
 * Looks up each id under a source view with ButterKnife's findRequiredView, casts the result to
 * the field's type and stores it on the activity. The quoted text names the field in the error
 * raised when a required view is missing from the layout. unbind later nulls the same fields, in
 * the same order, through the stored target. A binding can be cleared once; clearing it again
 * throws.
 */
package com.seldevik.android;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds HomeActivity's view fields to the views in its layout. The constructor fills the fields and
 * unbind clears them.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. It is null once unbind has run, which is how a second unbind is caught.
   */
  private com.seldevik.android.HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(com.seldevik.android.HomeActivity target) {
    // Binding from the activity alone searches its window's decor view, so the activity's layout
    // must already be set when this runs, or the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final com.seldevik.android.HomeActivity target, View source) {
    // Stored first so that unbind can reach the same activity's fields later.
    this.target = target;
    View view;
    // Each lookup is followed by a cast. A layout view of another class than the field expects
    // makes that cast throw ClassCastException.
    view = Utils.findRequiredView(source, R.id.full_container, "field 'fullScreen'");
    target.fullScreen = (android.widget.FrameLayout) view;
    view = Utils.findRequiredView(source, R.id.home_drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = (androidx.drawerlayout.widget.DrawerLayout) view;
    view = Utils.findRequiredView(source, R.id.home_toolbar, "field 'toolbar'");
    target.toolbar = (androidx.appcompat.widget.Toolbar) view;
    view = Utils.findRequiredView(source, R.id.home_drawer_home, "field 'homeDrawerButton'");
    target.homeDrawerButton = (android.widget.TextView) view;
    view = Utils.findRequiredView(source, R.id.home_drawer_find_store, "field 'findStoreDrawerButton'");
    target.findStoreDrawerButton = (android.widget.TextView) view;
    view = Utils.findRequiredView(source, R.id.home_drawer_shop, "field 'shopDrawerButton'");
    target.shopDrawerButton = (android.widget.TextView) view;
    view = Utils.findRequiredView(source, R.id.home_drawer_victories, "field 'myVictoriesDrawerButton'");
    target.myVictoriesDrawerButton = (android.widget.TextView) view;
    view = Utils.findRequiredView(source, R.id.home_drawer_profile, "field 'myProfileDrawerButton'");
    target.myProfileDrawerButton = (android.widget.TextView) view;
    view = Utils.findRequiredView(source, R.id.home_drawer_feedback, "field 'feedbackDrawerButton'");
    target.feedbackDrawerButton = (android.widget.TextView) view;
    view = Utils.findRequiredView(source, R.id.home_drawer_notification_settings, "field 'notificationSettingsDrawerButton'");
    target.notificationSettingsDrawerButton = (android.widget.TextView) view;
    view = Utils.findRequiredView(source, R.id.home_drawer_faq, "field 'faqDrawerButton'");
    target.faqDrawerButton = (android.widget.TextView) view;
    view = Utils.findRequiredView(source, R.id.home_drawer_hello_text, "field 'drawerHelloText'");
    target.drawerHelloText = (android.widget.TextView) view;
    view = Utils.findRequiredView(source, R.id.home_drawer_logged_in_buttons, "field 'drawerLoggedInButtons'");
    target.drawerLoggedInButtons = (android.widget.LinearLayout) view;
    view = Utils.findRequiredView(source, R.id.home_drawer_my_points_button, "field 'drawerMyPointsButton'");
    target.drawerMyPointsButton = (android.widget.TextView) view;
    view = Utils.findRequiredView(source, R.id.home_drawer_rewards_card_button, "field 'drawerRewardsCardButton'");
    target.drawerRewardsCardButton = (android.widget.TextView) view;
    view = Utils.findRequiredView(source, R.id.home_drawer_special_home_divider, "field 'drawerHomeDivider'");
    // Kept as a plain View with no cast, so any kind of view under this id fits.
    target.drawerHomeDivider = view;
    view = Utils.findRequiredView(source, R.id.home_drawer_submenu, "field 'drawerHomeSubmenu'");
    target.drawerHomeSubmenu = (android.widget.LinearLayout) view;
  }

  /**
   * Nulling every field drops the view references. The fields cannot be used again until the
   * activity is bound again.
   */
  @Override
  @CallSuper
  public void unbind() {
    com.seldevik.android.HomeActivity target = this.target;
    // A binding cleared once has no target left, so a second call fails here instead of nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are cleared, so the check above catches any later call even if
    // this one throws partway.
    this.target = null;
    target.fullScreen = null;
    target.drawerLayout = null;
    target.toolbar = null;
    target.homeDrawerButton = null;
    target.findStoreDrawerButton = null;
    target.shopDrawerButton = null;
    target.myVictoriesDrawerButton = null;
    target.myProfileDrawerButton = null;
    target.feedbackDrawerButton = null;
    target.notificationSettingsDrawerButton = null;
    target.faqDrawerButton = null;
    target.drawerHelloText = null;
    target.drawerLoggedInButtons = null;
    target.drawerMyPointsButton = null;
    target.drawerRewardsCardButton = null;
    // drawerHomeDivider and drawerHomeSubmenu are cleared like the rest; code that reads them
    // after unbind gets null.
    target.drawerHomeDivider = null;
    target.drawerHomeSubmenu = null;
  }
}
