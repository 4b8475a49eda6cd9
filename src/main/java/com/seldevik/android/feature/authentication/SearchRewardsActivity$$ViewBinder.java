package com.seldevik.android.feature.authentication;

import android.view.View;

import butterknife.ButterKnife;

import com.seldevik.android.R;

public class SearchRewardsActivity$$ViewBinder<T extends com.seldevik.android.feature.authentication.SearchRewardsActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.auth_rewards_number_layout, "field 'rewardsLayout'");
    target.rewardsLayout = finder.castView(view, R.id.auth_rewards_number_layout, "field 'rewardsLayout'");
    view = finder.findRequiredView(source, R.id.auth_rewards_number, "field 'rewardsNumberView'");
    target.rewardsNumberView = finder.castView(view, R.id.auth_rewards_number, "field 'rewardsNumberView'");
    view = finder.findRequiredView(source, R.id.auth_last_name_layout, "field 'lastNameLayout'");
    target.lastNameLayout = finder.castView(view, R.id.auth_last_name_layout, "field 'lastNameLayout'");
    view = finder.findRequiredView(source, R.id.auth_last_name, "field 'lastNameView'");
    target.lastNameView = finder.castView(view, R.id.auth_last_name, "field 'lastNameView'");
    view = finder.findRequiredView(source, R.id.auth_rewards_continue, "field 'continueButton'");
    target.continueButton = finder.castView(view, R.id.auth_rewards_continue, "field 'continueButton'");
  }

  @Override public void unbind(T target) {
    target.rewardsLayout = null;
    target.rewardsNumberView = null;
    target.lastNameLayout = null;
    target.lastNameView = null;
    target.continueButton = null;
  }
}
