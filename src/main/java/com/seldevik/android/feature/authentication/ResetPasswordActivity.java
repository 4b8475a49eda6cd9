/*
 * Screen where the user requests a password-reset code by email. onCreate pre-fills the email
 * field from the COGNITO_EMAIL extra. Tapping continue validates the address, calls forgotPassword
 * on the AWSMobileClient singleton with a CognitoAuthManager.ForgotPasswordCallback, and
 * subscribes to a subject that the callback feeds. An Intent from the subject is started as the
 * next screen. An error is mapped by its error code either to ConfirmEmailActivity or to an alert
 * dialog.
 */
package com.seldevik.android.feature.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.mobile.client.AWSMobileClient;
import com.seldevik.android.R;
import com.seldevik.android.application.BaseActivity;
import com.seldevik.android.application.tracking.TrackingKt;
import com.seldevik.android.application.injection.ActivityComponent;
import com.seldevik.android.dialogs.AlertDialogs;
import com.seldevik.android.util.StringUtils;
import com.seldevik.android.service.AuthenticationService;
import com.google.android.material.textfield.TextInputLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

public class ResetPasswordActivity extends BaseActivity {
  /**
   * Not bound by ButterKnife; passwordResetPresenter is handed to the forgot-password callback on
   * each continue tap.
   */
  public CognitoAuthManager passwordResetPresenter;
  public AuthenticationService authService;

  @BindView(R.id.auth_password_reset_continue)
  Button continueButton;

  @BindView(R.id.auth_password_reset_edit_text_layout)
  TextInputLayout emailLayout;
  @BindView(R.id.auth_password_reset_edit_text)
  EditText emailText;
  @BindView(R.id.auth_password_reset_email)
  TextView emailView;

  @Override public final int getLayoutResId() {
    return R.layout.auth_password_reset;
  }

  @Override public final void inject(ActivityComponent component) {
    component.inject(this);
  }

  @Override public final void trackScreenView() {
    analytics.trackScreen("Authentication_PasswordReset",
            TrackingKt.originParams(this.getIntent()));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    // A missing or empty extra leaves the field as the layout defines it.
    String emailForResult = this.getIntent().getStringExtra("COGNITO_EMAIL");
    if (emailForResult != null && !emailForResult.isEmpty()) {
      emailText.setText(emailForResult);
    }
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Replaces the stored intent so that later getIntent calls see the newest launch; the email
    // field is not refilled from it, because that happens only in onCreate.
    this.setIntent(intent);
  }

  @OnClick(R.id.auth_password_reset_continue)
  public void sendResetPasswordLink() {
    String email = emailText.getText().toString();
    // If either check fails, the error is set on the layout and the method returns before any
    // network call. For example, "a@b" fails the email pattern, which needs a dot in the domain
    // part.
    if (StringUtils.anyBlank(new String[]{email}) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
      emailLayout.setError("Please enter a valid email");
      return;
    }
    // The callback pushes the next screen's intent or the error into this subject
    BehaviorSubject<Intent> resultSubject = BehaviorSubject.create();
    // A BehaviorSubject hands its latest item or error to a subscriber that arrives later, so a
    // result the callback pushes before the subscription below is still delivered.
    AWSMobileClient.getInstance().forgotPassword(email,
            new CognitoAuthManager.ForgotPasswordCallback(passwordResetPresenter, email, resultSubject));
    // Whatever thread the callback emits on, observeOn moves both handlers to the main thread,
    // where startActivity and dialogs must run.
    resultSubject.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::launchIntent, ex -> handleResetError(email, ex));
  }

  private void launchIntent(Intent i) throws Exception {
    startActivity(i);
  }

  private void handleResetError(String email, Throwable ex) throws Exception {
    // Only AmazonServiceException errors get a specific response here; any other throwable shows a
    // generic error dialog.
    if (ex instanceof AmazonServiceException) {
      AmazonServiceException amazonServiceException = (AmazonServiceException) ex;
      // The error code picks the reaction. InvalidParameterException opens ConfirmEmailActivity
      // with the same email under COGNITO_EMAIL instead of showing an error, and any unrecognized
      // code falls through to the generic message.
      switch (amazonServiceException.getErrorCode()) {
        case "InvalidParameterException":
          Intent resendOTPIntent = new Intent(this, ConfirmEmailActivity.class);
          resendOTPIntent.putExtra("COGNITO_EMAIL", email);
          this.startActivity(resendOTPIntent);
          break;
        case "UserNotFoundException":
          showErrorDialog(
                  "Error",
                  "The Email provided could not be found.");
          break;
        case "LimitExceededException":
          showErrorDialog(
                  "Limit Exceeded",
                  "Attempt limit exceeded, please try again after some time");
          break;
        default:
          showErrorDialog(
                  "Error",
                  "Something went wrong, please try again later."
          );
          break;
      }
    } else {
      showErrorDialog(
              "Error",
              "Something went wrong, please try again later.");
    }
  }

  /**
   * All failure paths end here, so every error dialog uses the same AlertDialogs factory with this
   * activity as its context.
   */
  private void showErrorDialog(String title, String message) {
    AlertDialogs.create(this, title, message).show();
  }
}
