/*
 * Binds the active-rewards dashboard's swipe-refresh layout and account frame to the fragment's
 * fields by id, casting each to the field's type; there are no click handlers. unbind nulls both
 * fields.
 */
package com.seldevik.android.feature.dashboard;

import android.view.View;

import com.seldevik.android.R;

public class ActiveRewardsDashboardFragment_ViewBinding implements butterknife.Unbinder {
  private ActiveRewardsDashboardFragment target;

  public ActiveRewardsDashboardFragment_ViewBinding(final ActiveRewardsDashboardFragment target, View source) {
    this.target = target;
    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.rewards_dashboard_swipe_refresh, "field \'swipeRefresh\'");
    // castView throws if the view under this id is not a StandardSwipeRefreshLayout, and names the
    // field in the message.
    target.swipeRefresh = butterknife.internal.Utils.castView(view, R.id.rewards_dashboard_swipe_refresh, "field \'swipeRefresh\'", com.seldevik.android.views.StandardSwipeRefreshLayout.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.rewards_dashboard_account, "field \'rewardsDashboardAccount\'");
    target.rewardsDashboardAccount = butterknife.internal.Utils.castView(view, R.id.rewards_dashboard_account, "field \'rewardsDashboardAccount\'", android.widget.FrameLayout.class);
  }

  public void unbind() {
    target.swipeRefresh = null;
    target.rewardsDashboardAccount = null;
  }
}
