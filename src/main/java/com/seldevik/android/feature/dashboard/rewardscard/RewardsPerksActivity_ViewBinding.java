/*
 * Fills the perks activity's single container field from the source view and nulls it again in
 * unbind, which throws if called a second time.
 */
package com.seldevik.android.feature.dashboard.rewardscard;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;

public class RewardsPerksActivity_ViewBinding implements Unbinder {
  private RewardsPerksActivity target;

  public RewardsPerksActivity_ViewBinding(RewardsPerksActivity target, View source) {
    this.target = target;

    // Throws if rewards_perks_container is absent or not a ViewGroup, before showPerks could
    // inflate into it.
    target.rewardsPerksContainer = Utils.findRequiredViewAsType(source, R.id.rewards_perks_container, "field 'rewardsPerksContainer'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    RewardsPerksActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rewardsPerksContainer = null;
  }
}
