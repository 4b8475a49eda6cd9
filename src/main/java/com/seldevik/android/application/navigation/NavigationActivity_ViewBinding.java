/*
 * Binds the five bottom navigation buttons and the view flipper of a NavigationActivity. Each
 * button is found in the source view, cast to BottomNavButton and stored on the activity. It also
 * gets a debounced click listener that calls one launch method, while the flipper is only stored.
 * The binder keeps its own reference to each button, so unbind can detach the listeners after
 * nulling the activity's fields. unbind runs once, and a second call throws.
 */
package com.seldevik.android.application.navigation;

import android.view.View;
import android.widget.ViewFlipper;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldevik.android.R;
import com.seldevik.android.views.BottomNavButton;

public class NavigationActivity_ViewBinding implements Unbinder {
  private NavigationActivity target;

  /**
   * Same view as target.rewardsButton. The activity's field is nulled first in unbind, so the
   * listener can only be removed through this copy; the next four fields work the same way.
   */
  private View rewardsButtonView;

  private View shopButtonView;

  private View storeButtonView;

  private View accountButtonView;

  private View messagesButtonView;

  public NavigationActivity_ViewBinding(final NavigationActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with this description if the layout has no view with this id,
    // so a missing button fails when the screen binds rather than on the first tap.
    view = Utils.findRequiredView(source, R.id.bottom_nav_rewards, "field 'rewardsButton' and method 'launchRewards'");
    // castView throws if the view at this id is not a BottomNavButton.
    target.rewardsButton = Utils.castView(view, R.id.bottom_nav_rewards, "field 'rewardsButton'", BottomNavButton.class);
    rewardsButtonView = view;
    // A repeat tap that arrives before the debounce resets is dropped, so one quick double tap
    // calls launchRewards once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.launchRewards();
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_nav_shop, "field 'shopButton' and method 'launchShop'");
    target.shopButton = Utils.castView(view, R.id.bottom_nav_shop, "field 'shopButton'", BottomNavButton.class);
    shopButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.launchShop();
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_nav_store, "field 'storeButton' and method 'launchStore'");
    target.storeButton = Utils.castView(view, R.id.bottom_nav_store, "field 'storeButton'", BottomNavButton.class);
    storeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.launchStore();
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_nav_account, "field 'accountButton' and method 'launchAccount'");
    target.accountButton = Utils.castView(view, R.id.bottom_nav_account, "field 'accountButton'", BottomNavButton.class);
    accountButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.launchAccount();
      }
    });
    view = Utils.findRequiredView(source, R.id.bottom_nav_messages, "field 'messagesButton' and method 'launchMessageCenter'");
    target.messagesButton = Utils.castView(view, R.id.bottom_nav_messages, "field 'messagesButton'", BottomNavButton.class);
    messagesButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.launchMessageCenter();
      }
    });
    // The flipper is not clickable, so it gets no listener and the binder keeps no reference to
    // it.
    target.navigationViewFlipper = Utils.findRequiredViewAsType(source, R.id.navigation_view_flipper, "field 'navigationViewFlipper'", ViewFlipper.class);
  }

  @Override
  public void unbind() {
    NavigationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field, so a repeated unbind throws at the check above and never reaches
    // the now-null button references.
    this.target = null;

    target.rewardsButton = null;
    target.shopButton = null;
    target.storeButton = null;
    target.accountButton = null;
    target.messagesButton = null;
    target.navigationViewFlipper = null;

    // Each anonymous listener captures the activity. Removing it means the button views no longer
    // keep the activity reachable.
    rewardsButtonView.setOnClickListener(null);
    rewardsButtonView = null;
    shopButtonView.setOnClickListener(null);
    shopButtonView = null;
    storeButtonView.setOnClickListener(null);
    storeButtonView = null;
    accountButtonView.setOnClickListener(null);
    accountButtonView = null;
    messagesButtonView.setOnClickListener(null);
    messagesButtonView = null;
  }
}
