/*
 * Wires the account card into its fragment. It finds each id in the inflated source, casts the
 * view to the field's type and assigns it, then attaches debounced click handlers that call back
 * into the fragment. unbind clears the two view fields.
 */
package com.seldevik.android.feature.dashboard;

import android.view.View;

import com.seldevik.android.R;

public class AccountDashboardFragment_ViewBinding implements butterknife.Unbinder {
  private AccountDashboardFragment target;

  public AccountDashboardFragment_ViewBinding(final AccountDashboardFragment target, View source) {
    this.target = target;
    View view;
    // findRequiredView throws when the id is absent, and the quoted description goes into the
    // message.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.rewards_dashboard_account_name, "field \'accountNameView\'");
    target.accountNameView = butterknife.internal.Utils.castView(view, R.id.rewards_dashboard_account_name, "field \'accountNameView\'", android.widget.TextView.class);
    // The points text is both a field and a click target, so the view just found also gets the
    // listener.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.rewards_dashboard_account_points, "field \'pointsView\' and method \'launchPoints\'");
    target.pointsView = butterknife.internal.Utils.castView(view, R.id.rewards_dashboard_account_points, "field \'pointsView\'", android.widget.TextView.class);
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View view) {
        target.launchPoints();
      }
    });
    // The card is only a tap area. It is looked up for its listener, kept in no field, and so not
    // cleared in unbind.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.rewards_dashboard_card, "method \'launchRewardsCard\'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View view) {
        target.launchRewardsCard();
      }
    });
  }

  public void unbind() {
    target.accountNameView = null;
    target.pointsView = null;
  }
}
