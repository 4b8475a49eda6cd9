/*
 * Wires an AuthenticatePasswordActivity to its layout with ButterKnife. The constructor looks up
 * six views in source by id and stores five of them in the target's fields. It also attaches click
 * listeners that call the target's togglePasswordVisibility and forgotPassword. unbind later
 * clears those five fields. Every id must be present in source, since each lookup is required.
 */
package com.seldevik.android.feature.authentication;

import com.google.android.material.textfield.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;

/**
 * Binds the views and click listeners of an {@link AuthenticatePasswordActivity}.
 */
public class AuthenticatePasswordActivity_ViewBinding<T extends AuthenticatePasswordActivity> implements Unbinder {
  /**
   * Held until unbind, which sets it to null.
   */
  private T target;

  public AuthenticatePasswordActivity_ViewBinding(final T target, View source) {
    this.target = target;
    android.view.View view;
    // findRequiredView fails when the id is absent, and castView fails when the view has another
    // type; the quoted names only label those failures.
    view = Utils.findRequiredView(source, R.id.auth_password_email, "field 'emailView'");
    target.emailView = Utils.castView(view, R.id.auth_password_email, "field 'emailView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.auth_password_layout, "field 'passwordLayout'");
    target.passwordLayout = Utils.castView(view, R.id.auth_password_layout, "field 'passwordLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.auth_password, "field 'passwordView'");
    target.passwordView = Utils.castView(view, R.id.auth_password, "field 'passwordView'", EditText.class);
    // The same show button is both stored in a field and given the toggle listener.
    view = Utils.findRequiredView(source, R.id.auth_password_show, "field 'showButton' and method 'togglePasswordVisibility'");
    target.showButton = Utils.castView(view, R.id.auth_password_show, "field 'showButton'", Button.class);
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.togglePasswordVisibility();
        }
      });
    view = Utils.findRequiredView(source, R.id.auth_signin, "field 'signinButton'");
    target.signinButton = Utils.castView(view, R.id.auth_signin, "field 'signinButton'", Button.class);
    // The forgot-password view only gets a listener, so unbind has no field to clear for it.
    view = Utils.findRequiredView(source, R.id.auth_forgot_password, "method 'forgotPassword'");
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

  @Override
  public void unbind() {
    // Read into a local before this.target is cleared, so the fields can still be reset through
    // it.
    T target = this.target;
    this.target = null;
    target.emailView = null;
    target.passwordLayout = null;
    target.passwordView = null;
    target.showButton = null;
    target.signinButton = null;
  }
}
