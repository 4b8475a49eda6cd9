package com.seldevik.android.feature.authentication;

import android.view.View;

import butterknife.ButterKnife;

import com.seldevik.android.R;

public class SignInTransitionActivity$$ViewBinder<T extends com.seldevik.android.feature.authentication.SignInTransitionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.auth_signin_transition_email, "field 'emailView'");
    target.emailView = finder.castView(view, R.id.auth_signin_transition_email, "field 'emailView'");
    view = finder.findRequiredView(source, R.id.auth_signin_continue, "method 'continueToSignIn'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View clicked) {
        target.continueToSignIn();
      }
    });
  }

  @Override public void unbind(T target) {
    target.emailView = null;
  }
}
