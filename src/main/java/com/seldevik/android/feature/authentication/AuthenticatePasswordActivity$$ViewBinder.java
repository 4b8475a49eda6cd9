package com.seldevik.android.feature.authentication;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seldevik.android.R;

/**
 * Binds the views and click listeners of an {@link AuthenticatePasswordActivity}.
 */
public class AuthenticatePasswordActivity$$ViewBinder<T extends com.seldevik.android.feature.authentication.AuthenticatePasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required id must be present in auth_verify_password, or binding throws before onCreate
   * can go on.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    android.view.View view;
    view = finder.findRequiredView(source, R.id.auth_password_email, "field 'emailView'");
    target.emailView = finder.castView(view, R.id.auth_password_email, "field 'emailView'");
    view = finder.findRequiredView(source, R.id.auth_password_layout, "field 'passwordLayout'");
    target.passwordLayout = finder.castView(view, R.id.auth_password_layout, "field 'passwordLayout'");
    view = finder.findRequiredView(source, R.id.auth_password, "field 'passwordView'");
    target.passwordView = finder.castView(view, R.id.auth_password, "field 'passwordView'");
    // This one view is both stored in a field and given the toggle listener, so the same lookup
    // serves both.
    view = finder.findRequiredView(source, R.id.auth_password_show, "field 'showButton' and method 'togglePasswordVisibility'");
    target.showButton = finder.castView(view, R.id.auth_password_show, "field 'showButton'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.togglePasswordVisibility();
        }
      });
    view = finder.findRequiredView(source, R.id.auth_signin, "field 'signinButton'");
    target.signinButton = finder.castView(view, R.id.auth_signin, "field 'signinButton'");
    // The forgot-password view is looked up only to attach its listener and is never stored in a
    // field.
    view = finder.findRequiredView(source, R.id.auth_forgot_password, "method 'forgotPassword'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.forgotPassword();
        }
      });
  }

  /**
   * Only the fields are cleared. The listeners on the show and forgot-password views keep their
   * reference to the target.
   */
  @Override
  public void unbind(T target) {
    target.emailView = null;
    target.passwordLayout = null;
    target.passwordView = null;
    target.showButton = null;
    target.signinButton = null;
  }
}
