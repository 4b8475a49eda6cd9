/*
 * Binds the email field, its TextInputLayout and the continue button of RegisterEmailActivity from
 * source, then drops them again in unbind. No listener is set here, so a tap on continue does
 * nothing unless the activity attaches one itself.
 */
package com.seldevik.android.feature.authentication;

import com.google.android.material.textfield.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;

public class RegisterEmailActivity_ViewBinding<T extends RegisterEmailActivity> implements Unbinder {
  private T target;

  /**
   * Each lookup throws if source lacks the id or holds a view of another type, for instance a
   * plain TextView under auth_register_email, which the EditText cast rejects.
   */
  public RegisterEmailActivity_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.auth_register_email, "field 'emailView'");
    target.emailView = Utils.castView(view, R.id.auth_register_email, "field 'emailView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.auth_register_email_layout, "field 'emailLayout'");
    target.emailLayout = Utils.castView(view, R.id.auth_register_email_layout, "field 'emailLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.auth_register_email_continue, "field 'continueButton'");
    target.continueButton = Utils.castView(view, R.id.auth_register_email_continue, "field 'continueButton'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    this.target = null;
    target.emailView = null;
    target.emailLayout = null;
    target.continueButton = null;
  }
}
