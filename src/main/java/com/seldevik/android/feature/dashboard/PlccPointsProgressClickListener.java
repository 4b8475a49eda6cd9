/*
 * Passes a click on the PLCC points progress container to the fragment's launchPoints, and the
 * debouncing base class drops clicks that follow too quickly.
 */
package com.seldevik.android.feature.dashboard;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class PlccPointsProgressClickListener extends DebouncingOnClickListener {
  public final PLCCPointsProgressDashboardFragment fragment;

  public PlccPointsProgressClickListener(PLCCPointsProgressDashboardFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.launchPoints();
  }
}
