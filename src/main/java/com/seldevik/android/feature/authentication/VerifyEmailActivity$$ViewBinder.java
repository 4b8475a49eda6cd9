package com.seldevik.android.feature.authentication;

import android.view.View;

import com.seldevik.android.R;

public class VerifyEmailActivity$$ViewBinder<T extends com.seldevik.android.feature.authentication.VerifyEmailActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  public VerifyEmailActivity$$ViewBinder() {
  }

  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.auth_verify_email_desc, "field \'verifyDescView\'");
    target.verifyDescView = finder.castView(view, R.id.auth_verify_email_desc, "field \'verifyDescView\'");
  }

  public void unbind(T target) {
    target.verifyDescView = null;
  }
}
