/*
 * Connects a PLCCPointsProgressDashboardFragment to its chart, text, layout and image views under
 * a root view. It also makes the progress container clickable, so taps reach the fragment's
 * launchPoints through a debouncing listener. The container view is kept only so unbind can remove
 * that listener. unbind may run once per binding: it nulls the fragment's view fields, detaches
 * the listener and drops the kept view.
 */
package com.seldevik.android.feature.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;
import com.hookedonplay.decoviewlib.DecoView;

public final class PLCCPointsProgressDashboardFragment_ViewBinding implements Unbinder {
  public PLCCPointsProgressDashboardFragment target;

  public View launchPointsView;

  @UiThread
  public PLCCPointsProgressDashboardFragment_ViewBinding(
      final PLCCPointsProgressDashboardFragment target, View source) {
    this.target = target;

    View view;
    // Each typed lookup throws IllegalStateException naming the field when the id is absent or the
    // view has another class, here a DecoView from the decoview library.
    target.arcView = Utils.findRequiredViewAsType(source, R.id.plcc_points_progress_dashboard_chart, "field 'arcView'", DecoView.class);
    target.pointsProgressView = Utils.findRequiredViewAsType(source, R.id.plcc_points_progress, "field 'pointsProgressView'", TextView.class);
    target.pointsProgressLabel = Utils.findRequiredViewAsType(source, R.id.plcc_points_progress_label, "field 'pointsProgressLabel'", TextView.class);
    target.pointsProgressRatio = Utils.findRequiredViewAsType(source, R.id.plcc_points_progress_ratio, "field 'pointsProgressRatio'", TextView.class);
    target.pointsProgressNextLabel = Utils.findRequiredViewAsType(source, R.id.plcc_points_progress_next_label, "field 'pointsProgressNextLabel'", TextView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.plcc_progress_layout, "field 'progressLayout'", ConstraintLayout.class);
    target.placementImage = Utils.findRequiredViewAsType(source, R.id.plcc_placement_image, "field 'placementImage'", ImageView.class);
    target.pointsProgressCenterImage = Utils.findRequiredViewAsType(source, R.id.plcc_points_progress_center_image, "field 'pointsProgressCenterImage'", ImageView.class);
    // The container has no fragment field; it is bound for its click handler alone.
    view = Utils.findRequiredView(source, R.id.plcc_points_progress_container, "method 'launchPoints'");
    launchPointsView = view;
    view.setOnClickListener(new PlccPointsProgressClickListener(target));
  }

  @Override
  public final void unbind() {
    PLCCPointsProgressDashboardFragment target = this.target;
    // A second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arcView = null;
    target.pointsProgressView = null;
    target.pointsProgressLabel = null;
    target.pointsProgressRatio = null;
    target.pointsProgressNextLabel = null;
    target.progressLayout = null;
    target.placementImage = null;
    target.pointsProgressCenterImage = null;

    // Removing the listener drops the view's hold on the fragment, which the listener references.
    launchPointsView.setOnClickListener(null);
    launchPointsView = null;
  }
}
