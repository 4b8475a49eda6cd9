package com.seldevik.android.feature.dashboard;

import android.view.View;

import com.seldevik.android.R;

public class AccountDashboardFragment$$ViewBinder<T extends com.seldevik.android.feature.dashboard.AccountDashboardFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  public AccountDashboardFragment$$ViewBinder() {
  }

  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rewards_dashboard_account_name, "field \'accountNameView\'");
    target.accountNameView = finder.castView(view, R.id.rewards_dashboard_account_name, "field \'accountNameView\'");
    view = finder.findRequiredView(source, R.id.rewards_dashboard_account_points, "field \'pointsView\' and method \'launchPoints\'");
    target.pointsView = finder.castView(view, R.id.rewards_dashboard_account_points, "field \'pointsView\'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View view) {
        target.launchPoints();
      }
    });
    view = finder.findRequiredView(source, R.id.rewards_dashboard_card, "method \'launchRewardsCard\'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View view) {
        target.launchRewardsCard();
      }
    });
  }

  public void unbind(T target) {
    target.accountNameView = null;
    target.pointsView = null;
  }
}
