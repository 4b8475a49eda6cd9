/*
 * Binds a PointsProgressDashboardFragment's progress chart, three text views and center image from
 * a root view, and nulls those fields on unbind. Unlike the PLCC variant in the same package, it
 * attaches no click listener and keeps no views of its own.
 */
package com.seldevik.android.feature.dashboard;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;
import com.hookedonplay.decoviewlib.DecoView;

public final class PointsProgressDashboardFragment_ViewBinding implements Unbinder {
  public PointsProgressDashboardFragment target;

  @UiThread
  public PointsProgressDashboardFragment_ViewBinding(PointsProgressDashboardFragment target,
      View source) {
    this.target = target;

    // A missing id, or a view not of the requested class, throws IllegalStateException naming the
    // field, so construction fails at once on a layout mismatch.
    target.arcView = Utils.findRequiredViewAsType(source, R.id.points_progress_dashboard_chart, "field 'arcView'", DecoView.class);
    target.pointsProgressView = Utils.findRequiredViewAsType(source, R.id.points_progress, "field 'pointsProgressView'", TextView.class);
    target.pointsProgressLabel = Utils.findRequiredViewAsType(source, R.id.points_progress_label, "field 'pointsProgressLabel'", TextView.class);
    target.pointsProgressRatio = Utils.findRequiredViewAsType(source, R.id.points_progress_ratio, "field 'pointsProgressRatio'", TextView.class);
    target.pointsProgressCenterImage = Utils.findRequiredViewAsType(source, R.id.points_progress_center_image, "field 'pointsProgressCenterImage'", ImageView.class);
  }

  @Override
  public final void unbind() {
    PointsProgressDashboardFragment target = this.target;
    // Repeat calls throw because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.arcView = null;
    target.pointsProgressView = null;
    target.pointsProgressLabel = null;
    target.pointsProgressRatio = null;
    target.pointsProgressCenterImage = null;
  }
}
