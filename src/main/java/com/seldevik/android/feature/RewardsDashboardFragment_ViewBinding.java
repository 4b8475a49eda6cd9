/*
 * Finds the rewards dashboard's vertical divider by id and stores it on RewardsDashboardFragment
 * as a plain View, with no cast. unbind clears that field and throws if the bindings were already
 * cleared.
 */
package com.seldevik.android.feature;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;

public final class RewardsDashboardFragment_ViewBinding implements Unbinder {
  private RewardsDashboardFragment target;

  public RewardsDashboardFragment_ViewBinding(RewardsDashboardFragment target, View source) {
    this.target = target;

    target.verticalDivider = Utils.findRequiredView(source, R.id.rewards_dashboard_vertical_divider, "field 'verticalDivider'");
  }

  @Override
  public void unbind() {
    RewardsDashboardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verticalDivider = null;
  }
}
