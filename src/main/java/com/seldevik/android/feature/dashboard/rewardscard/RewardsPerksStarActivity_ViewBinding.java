/*
 * Binds the extras details text view of the star perks activity and clears it on unbind; a second
 * unbind throws because target is already null.
 */
package com.seldevik.android.feature.dashboard.rewardscard;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;
import com.seldevik.android.views.FontTextView;

public final class RewardsPerksStarActivity_ViewBinding implements Unbinder {
  private RewardsPerksStarActivity target;

  public RewardsPerksStarActivity_ViewBinding(RewardsPerksStarActivity target, View source) {
    this.target = target;

    // The lookup expects a FontTextView under extras_when_you_want_details and throws otherwise.
    target.extrasDetails = Utils.findRequiredViewAsType(source, R.id.extras_when_you_want_details, "field 'extrasDetails'", FontTextView.class);
  }

  @Override
  public void unbind() {
    RewardsPerksStarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.extrasDetails = null;
  }
}
