/*
 * Passes a click on the superstar tracker's view-all-activity text to the fragment's
 * launchAccountActivity, and the debouncing base class drops clicks that follow too quickly.
 */
package com.seldevik.android.feature.dashboard;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

public final class SuperstarViewAllClickListener extends DebouncingOnClickListener {
  public final SuperstarTrackerDashboardFragment fragment;

  public SuperstarViewAllClickListener(SuperstarTrackerDashboardFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void doClick(View view) {
    fragment.launchAccountActivity();
  }
}
