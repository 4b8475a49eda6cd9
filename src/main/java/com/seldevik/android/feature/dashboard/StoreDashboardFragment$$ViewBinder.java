package com.seldevik.android.feature.dashboard;

import android.view.View;

import butterknife.ButterKnife;

import com.seldevik.android.R;

public class StoreDashboardFragment$$ViewBinder<T extends StoreDashboardFragment> implements ButterKnife.ViewBinder<T> {

  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rewards_dashboard_store_name, "field 'storeNameView'");
    target.storeNameView = finder.castView(view, R.id.rewards_dashboard_store_name, "field 'storeNameView'");
    view = finder.findRequiredView(source, R.id.rewards_dashboard_store_hours, "field 'storeHoursView'");
    target.storeHoursView = finder.castView(view, R.id.rewards_dashboard_store_hours, "field 'storeHoursView'");
    view = finder.findRequiredView(source, 2131558954, "method 'onClick'");
    view.setOnClickListener(new StoreClickListener(this, target));
  }

  public void unbind(T target) {
    target.storeNameView = null;
    target.storeHoursView = null;
  }

}
