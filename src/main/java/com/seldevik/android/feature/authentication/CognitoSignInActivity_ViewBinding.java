/*
 * Binds the sign-in screen's views to its activity. The constructor finds each required view and
 * stores the buttons, edit texts, their input layouts, a progress bar and two text views on the
 * activity. It attaches debouncing click listeners that call the activity's sign-in,
 * forgot-password, password-visibility, sign-up and close handlers, and the close icon is only
 * listened to, not stored. unbind clears the activity's fields, removes every click listener it
 * attached, and throws if called again.
 */
package com.seldevik.android.feature.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldevik.android.R;
import com.seldevik.android.views.FontTextView;
import com.google.android.material.textfield.TextInputLayout;

public final class CognitoSignInActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, and that null is what makes a second unbind throw.
   */
  private CognitoSignInActivity target;

  /**
   * Views with attached click listeners are held here so unbind can clear them, including the
   * close icon, which the activity has no field for.
   */
  private View signInButtonView;

  private View forgotPasswordView;

  private View showButtonView;

  private View joinNowButtonView;

  private View closeIconView;

  public CognitoSignInActivity_ViewBinding(final CognitoSignInActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once as a plain View, cast for the activity field (castView throws if it
    // is not a Button), and kept for unbind.
    view = Utils.findRequiredView(source, R.id.cognito_sign_in_button, "field 'signInButton' and method 'signInWithCognito'");
    target.signInButton = Utils.castView(view, R.id.cognito_sign_in_button, "field 'signInButton'", Button.class);
    signInButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signInWithCognito();
      }
    });
    // These views only fill fields and get no listener, so unbind only nulls them.
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.cognito_sign_in_email, "field 'emailEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.cognito_sign_in_password, "field 'passwordEditText'", EditText.class);
    target.signInEmailLayout = Utils.findRequiredViewAsType(source, R.id.cognito_sign_in_email_layout, "field 'signInEmailLayout'", TextInputLayout.class);
    target.signInPasswordLayout = Utils.findRequiredViewAsType(source, R.id.cognito_sign_in_password_layout, "field 'signInPasswordLayout'", TextInputLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.auth_search_email_progress, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.cognito_sign_in_forgot_password, "field 'forgotPasswordText' and method 'launchForgotPasswordFlow'");
    target.forgotPasswordText = Utils.castView(view, R.id.cognito_sign_in_forgot_password, "field 'forgotPasswordText'", FontTextView.class);
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchForgotPasswordFlow();
      }
    });
    // The description string is used only in the error raised when the view is missing; the
    // listener below calls togglePasswordVisibility.
    view = Utils.findRequiredView(source, R.id.auth_password_show, "field 'showButton' and method 'togglePasswordVisibility$FF_3_3_2_release'");
    target.showButton = Utils.castView(view, R.id.auth_password_show, "field 'showButton'", Button.class);
    showButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.togglePasswordVisibility();
      }
    });
    view = Utils.findRequiredView(source, R.id.cognito_join_now_button, "field 'joinNowButton' and method 'launchSignUpFlow'");
    target.joinNowButton = Utils.castView(view, R.id.cognito_join_now_button, "field 'joinNowButton'", Button.class);
    joinNowButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchSignUpFlow();
      }
    });
    target.termsTV = Utils.findRequiredViewAsType(source, R.id.cognito_sign_in_conditions_tv, "field 'termsTV'", FontTextView.class);
    target.exclusiveBenefitsLearnMoreTV = Utils.findRequiredViewAsType(source, R.id.cognito_sign_in_exclusive_benefits_learn_more_tv, "field 'exclusiveBenefitsLearnMoreTV'", FontTextView.class);
    // The close icon has no activity field, so its click listener is its only binding.
    view = Utils.findRequiredView(source, R.id.cognito_sign_in_exit_sign_in_icon, "method 'closeIconTapped$FF_3_3_2_release'");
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
    CognitoSignInActivity target = this.target;
    // Clearing target before anything else means a second unbind raises IllegalStateException
    // instead of dereferencing views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signInButton = null;
    target.emailEditText = null;
    target.passwordEditText = null;
    target.signInEmailLayout = null;
    target.signInPasswordLayout = null;
    target.progressBar = null;
    target.forgotPasswordText = null;
    target.showButton = null;
    target.joinNowButton = null;
    target.termsTV = null;
    target.exclusiveBenefitsLearnMoreTV = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // activity reachable after unbind.
    signInButtonView.setOnClickListener(null);
    signInButtonView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;
    showButtonView.setOnClickListener(null);
    showButtonView = null;
    joinNowButtonView.setOnClickListener(null);
    joinNowButtonView = null;
    closeIconView.setOnClickListener(null);
    closeIconView = null;
  }
}
