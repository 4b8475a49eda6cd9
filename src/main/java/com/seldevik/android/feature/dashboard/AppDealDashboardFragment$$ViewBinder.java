package com.seldevik.android.feature.dashboard;

import android.view.View;

import butterknife.ButterKnife;

public class AppDealDashboardFragment$$ViewBinder<T extends AppDealDashboardFragment> implements ButterKnife.ViewBinder<T> {

  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558922, "field 'imageView' and method 'appDealClick'");
    target.imageView = finder.castView(view, 2131558922, "field 'imageView'");
    view.setOnClickListener(new AppDealClickListener(this, target));
  }

  public void unbind(T target) {
    target.imageView = null;
  }

}
