package com.seldevik.android.feature.dashboard;

import android.view.View;

import com.seldevik.android.R;

public class ActiveRewardsDashboardFragment$$ViewBinder<T extends com.seldevik.android.feature.dashboard.ActiveRewardsDashboardFragment> implements butterknife.ButterKnife.ViewBinder<T> {
  public ActiveRewardsDashboardFragment$$ViewBinder() {
  }

  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rewards_dashboard_swipe_refresh, "field \'swipeRefresh\'");
    target.swipeRefresh = finder.castView(view, R.id.rewards_dashboard_swipe_refresh, "field \'swipeRefresh\'");
    view = finder.findRequiredView(source, R.id.rewards_dashboard_account, "field \'rewardsDashboardAccount\'");
    target.rewardsDashboardAccount = finder.castView(view, R.id.rewards_dashboard_account, "field \'rewardsDashboardAccount\'");
  }

  public void unbind(T target) {
    target.swipeRefresh = null;
    target.rewardsDashboardAccount = null;
  }
}
