package com.seldevik.android.feature.authentication;

import android.view.View;

import butterknife.ButterKnife;

import com.seldevik.android.R;

public class SearchEmailActivity$$ViewBinder<T extends com.seldevik.android.feature.authentication.SearchEmailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.auth_email_search, "field 'emailEditText'");
    target.emailEditText = finder.castView(view, R.id.auth_email_search, "field 'emailEditText'");
    view = finder.findRequiredView(source, R.id.auth_email_search_layout, "field 'emailLayout'");
    target.emailLayout = finder.castView(view, R.id.auth_email_search_layout, "field 'emailLayout'");
    view = finder.findRequiredView(source, R.id.auth_email_continue, "field 'continueButton'");
    target.continueButton = finder.castView(view, R.id.auth_email_continue, "field 'continueButton'");
    view = finder.findRequiredView(source, R.id.auth_search_email_progress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.auth_search_email_progress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.register_account_continue, "method 'launchSearchRewards'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View clicked) {
        target.launchSearchRewards();
      }
    });
  }

  @Override public void unbind(T target) {
    target.emailEditText = null;
    target.emailLayout = null;
    target.continueButton = null;
    target.progressBar = null;
  }
}
