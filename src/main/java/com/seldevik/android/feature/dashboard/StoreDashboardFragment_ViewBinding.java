/*
 * Binds the store card's name and hours text views to the fragment and sends debounced taps on the
 * whole module to onClick. unbind clears the two text fields.
 */
package com.seldevik.android.feature.dashboard;

import android.view.View;

import com.seldevik.android.R;

public class StoreDashboardFragment_ViewBinding implements butterknife.Unbinder {
  private StoreDashboardFragment target;

  public StoreDashboardFragment_ViewBinding(final StoreDashboardFragment target, View source) {
    this.target = target;
    View view;
    // A missing id fails here at bind time, and the quoted field name goes into the message.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.rewards_dashboard_store_name, "field 'storeNameView'");
    target.storeNameView = butterknife.internal.Utils.castView(view, R.id.rewards_dashboard_store_name, "field 'storeNameView'", android.widget.TextView.class);
    view = butterknife.internal.Utils.findRequiredView(source, R.id.rewards_dashboard_store_hours, "field 'storeHoursView'");
    target.storeHoursView = butterknife.internal.Utils.castView(view, R.id.rewards_dashboard_store_hours, "field 'storeHoursView'", android.widget.TextView.class);
    // The module is only a tap area, so it is looked up for its listener and kept in no field.
    view = butterknife.internal.Utils.findRequiredView(source, R.id.rewards_dashboard_module, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(android.view.View view) {
        target.onClick();
      }
    });
  }

  public void unbind() {
    target.storeNameView = null;
    target.storeHoursView = null;
  }
}
