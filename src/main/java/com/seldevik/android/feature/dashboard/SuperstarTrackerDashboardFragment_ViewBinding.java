/*
 * Connects a SuperstarTrackerDashboardFragment to its title, subtitle, points text, heart image
 * and progress bar under a root view. It wires the view-all-activity text so taps call the
 * fragment's launchAccountActivity through a debouncing listener. That text view is kept here only
 * so unbind can detach the listener. unbind may run once: it nulls the fragment fields, removes
 * the listener and drops the kept view.
 */
package com.seldevik.android.feature.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;
import com.seldevik.android.feature.points.ProgressBar;

public final class SuperstarTrackerDashboardFragment_ViewBinding implements Unbinder {
  public SuperstarTrackerDashboardFragment target;

  public View viewAllActivityView;

  @UiThread
  public SuperstarTrackerDashboardFragment_ViewBinding(
      final SuperstarTrackerDashboardFragment target, View source) {
    this.target = target;

    View view;
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.rewards_dashboard_superstar_tracker_title, "field 'titleTV'", TextView.class);
    target.subtitleTV = Utils.findRequiredViewAsType(source, R.id.rewards_dashboard_superstar_tracker_subtitle, "field 'subtitleTV'", TextView.class);
    target.pointsToGoTV = Utils.findRequiredViewAsType(source, R.id.rewards_dashboard_superstar_tracker_points_to_go_tv, "field 'pointsToGoTV'", TextView.class);
    target.pointsAccruedTV = Utils.findRequiredViewAsType(source, R.id.rewards_dashboard_superstar_tracker_points_accrued_tv, "field 'pointsAccruedTV'", TextView.class);
    target.heartImage = Utils.findRequiredViewAsType(source, R.id.rewards_dashboard_superstar_tracker_heart_image, "field 'heartImage'", ImageView.class);
    // The progress bar is the app's own ProgressBar from the points feature, so the view at this
    // id must be an instance of that class or the cast check throws.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.rewards_dashboard_superstar_tracker_progress_bar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.rewards_dashboard_superstar_tracker_view_all_activity_tv, "method 'launchAccountActivity'");
    viewAllActivityView = view;
    view.setOnClickListener(new SuperstarViewAllClickListener(target));
  }

  @Override
  public final void unbind() {
    SuperstarTrackerDashboardFragment target = this.target;
    // Throws on a second call, since the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.subtitleTV = null;
    target.pointsToGoTV = null;
    target.pointsAccruedTV = null;
    target.heartImage = null;
    target.progressBar = null;

    viewAllActivityView.setOnClickListener(null);
    viewAllActivityView = null;
  }
}
