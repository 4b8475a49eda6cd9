/*
 * Binds the sign-up screen's views to its activity. The constructor finds each required view and
 * stores the sign-up button, the email, password and name edit texts with their input layouts, a
 * progress bar, terms and enrollment texts and an enrollment checkbox on the activity. Debouncing
 * click listeners route the sign-up button, the password-visibility button and the close icon to
 * the activity's handlers, and the close icon has no field. unbind nulls the fields, removes those
 * three listeners, and throws if called a second time.
 */
package com.seldevik.android.feature.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldevik.android.R;
import com.seldevik.android.views.FontTextView;
import com.google.android.material.textfield.TextInputLayout;

public final class CognitoSignUpActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null is the guard against unbinding twice.
   */
  private CognitoSignUpActivity target;

  /**
   * Only the three views that receive click listeners are kept, because unbind must reach each of
   * them to remove its listener.
   */
  private View signUpButtonView;

  private View showButtonView;

  private View closeIconView;

  public CognitoSignUpActivity_ViewBinding(final CognitoSignUpActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once, cast to Button for the activity field (castView throws on another
    // type), then kept for unbind.
    view = Utils.findRequiredView(source, R.id.cognito_sign_up_button, "field 'signUpButton' and method 'signUpWithCognito'");
    target.signUpButton = Utils.castView(view, R.id.cognito_sign_up_button, "field 'signUpButton'", Button.class);
    signUpButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUpWithCognito();
      }
    });
    // Fields bound without listeners; the activity reads these views directly, and a missing id or
    // wrong type throws here.
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.cognito_sign_up_email, "field 'emailEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.cognito_sign_up_password, "field 'passwordEditText'", EditText.class);
    target.signUpEmailLayout = Utils.findRequiredViewAsType(source, R.id.cognito_sign_up_email_layout, "field 'signUpEmailLayout'", TextInputLayout.class);
    target.signUpPasswordLayout = Utils.findRequiredViewAsType(source, R.id.cognito_sign_up_password_layout, "field 'signUpPasswordLayout'", TextInputLayout.class);
    target.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.cognito_sign_up_firstname, "field 'firstNameEditText'", EditText.class);
    target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.cognito_sign_up_lastname, "field 'lastNameEditText'", EditText.class);
    target.signUpFirstNameLayout = Utils.findRequiredViewAsType(source, R.id.cognito_sign_up_firstname_layout, "field 'signUpFirstNameLayout'", TextInputLayout.class);
    target.signUpLastNameLayout = Utils.findRequiredViewAsType(source, R.id.cognito_sign_up_lastname_layout, "field 'signUpLastNameLayout'", TextInputLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.cognito_sign_up_spinner, "field 'progressBar'", ProgressBar.class);
    // This uses the same auth_password_show id as the sign-in binding, and the description string
    // only feeds the missing-view error message.
    view = Utils.findRequiredView(source, R.id.auth_password_show, "field 'showButton' and method 'togglePasswordVisibility$FF_3_3_2_release'");
    target.showButton = Utils.castView(view, R.id.auth_password_show, "field 'showButton'", Button.class);
    showButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.togglePasswordVisibility();
      }
    });
    target.termsText = Utils.findRequiredViewAsType(source, R.id.cognito_sign_up_auth_terms, "field 'termsText'", FontTextView.class);
    target.emailEnrollmentTV = Utils.findRequiredViewAsType(source, R.id.cognito_sign_up_enroll_email_tv, "field 'emailEnrollmentTV'", FontTextView.class);
    // The enrollment checkbox is only stored, so any check-state handling lives in the activity
    // rather than in a listener here.
    target.emailEnrollmentCheckbox = Utils.findRequiredViewAsType(source, R.id.cognito_sign_up_enroll_email_checkbox, "field 'emailEnrollmentCheckbox'", CheckBox.class);
    // The close icon is bound only through its click listener and is never placed in an activity
    // field.
    view = Utils.findRequiredView(source, R.id.cognito_sign_up_close_icon, "method 'closeIconTapped$FF_3_3_2_release'");
    closeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeIconTapped();
      }
    });
  }

  @Override
  public void unbind() {
    CognitoSignUpActivity target = this.target;
    // Nulling target up front makes a repeated unbind throw IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signUpButton = null;
    target.emailEditText = null;
    target.passwordEditText = null;
    target.signUpEmailLayout = null;
    target.signUpPasswordLayout = null;
    target.firstNameEditText = null;
    target.lastNameEditText = null;
    target.signUpFirstNameLayout = null;
    target.signUpLastNameLayout = null;
    target.progressBar = null;
    target.showButton = null;
    target.termsText = null;
    target.emailEnrollmentTV = null;
    target.emailEnrollmentCheckbox = null;

    // The listeners capture target, so they are cleared to stop the views from referencing the
    // activity.
    signUpButtonView.setOnClickListener(null);
    signUpButtonView = null;
    showButtonView.setOnClickListener(null);
    showButtonView = null;
    closeIconView.setOnClickListener(null);
    closeIconView = null;
  }
}
