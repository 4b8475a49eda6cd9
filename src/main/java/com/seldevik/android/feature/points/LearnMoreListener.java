/*
 * Debouncing click listener that calls launchLearnMore on the points activity it was constructed
 * with.
 */
package com.seldevik.android.feature.points;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class LearnMoreListener extends DebouncingOnClickListener {
  public final PointsActivity activity;

  public LearnMoreListener(PointsActivity activity) {
    this.activity = activity;
  }

  @Override public final void doClick(View view) {
    activity.launchLearnMore();
  }
}
