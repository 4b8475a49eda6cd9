/*
 * Binds the app-deal image to its fragment and sends debounced taps on it to appDealClick. unbind
 * clears only the image field.
 */
package com.seldevik.android.feature.dashboard;

import android.view.View;

import com.seldevik.android.R;

public class AppDealDashboardFragment_ViewBinding implements butterknife.Unbinder {
  private AppDealDashboardFragment target;

  public AppDealDashboardFragment_ViewBinding(final AppDealDashboardFragment target, View source) {
    this.target = target;
    View view;
    view = butterknife.internal.Utils.findRequiredView(source, R.id.rewards_dashboard_app_deal_image, "field 'imageView' and method 'appDealClick'");
    target.imageView = butterknife.internal.Utils.castView(view, R.id.rewards_dashboard_app_deal_image, "field 'imageView'", android.widget.ImageView.class);
    // The image is both field and click target, so the listener goes on the view just found.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View view) {
        target.appDealClick();
      }
    });
  }

  public void unbind() {
    target.imageView = null;
  }
}
