/*
 * Binds the sign-in transition screen's email TextView and routes a tap on auth_signin_continue to
 * continueToSignIn; unbind clears only emailView.
 */
package com.seldevik.android.feature.authentication;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;

public class SignInTransitionActivity_ViewBinding<T extends SignInTransitionActivity> implements Unbinder {
  private T target;

  public SignInTransitionActivity_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.auth_signin_transition_email, "field 'emailView'");
    target.emailView = Utils.castView(view, R.id.auth_signin_transition_email, "field 'emailView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.auth_signin_continue, "method 'continueToSignIn'");
    // The click listener is not kept in a field, so unbind leaves it attached and still pointing
    // at the captured target.
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View clicked) {
        target.continueToSignIn();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    this.target = null;
    target.emailView = null;
  }
}
