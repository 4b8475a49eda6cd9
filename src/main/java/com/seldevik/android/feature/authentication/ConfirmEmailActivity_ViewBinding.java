/*
 * Binds the email-confirmation screen's views to its activity. The constructor stores the verify
 * button, the code input and its layout on the activity, and attaches debouncing click listeners:
 * the verify button calls confirmSignUp and the footer text calls resendVerification. unbind nulls
 * those fields, removes both listeners, and throws if called again.
 */
package com.seldevik.android.feature.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldevik.android.R;
import com.google.android.material.textfield.TextInputLayout;

public final class ConfirmEmailActivity_ViewBinding implements Unbinder {
  private ConfirmEmailActivity target;

  /**
   * Kept only so unbind can remove the click listeners; the footer text has no activity field.
   */
  private View verifyButtonView;

  private View resendVerificationView;

  public ConfirmEmailActivity_ViewBinding(final ConfirmEmailActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once, cast to Button for the field, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.cognito_email_verification_button, "field 'verifyButton' and method 'confirmSignUp'");
    target.verifyButton = Utils.castView(view, R.id.cognito_email_verification_button, "field 'verifyButton'", Button.class);
    verifyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.confirmSignUp();
      }
    });
    target.verificationCode = Utils.findRequiredViewAsType(source, R.id.cognito_email_verification_input, "field 'verificationCode'", EditText.class);
    target.verificationCodeLayout = Utils.findRequiredViewAsType(source, R.id.cognito_email_verification_input_layout, "field 'verificationCodeLayout'", TextInputLayout.class);
    // The footer text is bound only through its click listener, which resends the verification.
    view = Utils.findRequiredView(source, R.id.cognito_email_verification_footer_text, "method 'resendVerification'");
    resendVerificationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resendVerification();
      }
    });
  }

  @Override
  public void unbind() {
    ConfirmEmailActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of acting on cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verifyButton = null;
    target.verificationCode = null;
    target.verificationCodeLayout = null;

    // The listeners hold target, so clearing them lets the activity be released.
    verifyButtonView.setOnClickListener(null);
    verifyButtonView = null;
    resendVerificationView.setOnClickListener(null);
    resendVerificationView = null;
  }
}
