/*
 * Handles the password step of sign-in for an email received in the EXTRA_EMAIL extra.
 * validateInput checks the password length. performRequest then signs in through SignInManager,
 * saves the credential with Smart Lock on success, and turns the result into an intent: the
 * navigation screen on success, or AccountLockedActivity for any other result. loadEmail sets the
 * email field from onCreate and onNewIntent, and the reset-password link, the sign-in request, the
 * saved credential and the locked-account intent all read it.
 */
package com.seldevik.android.feature.authentication;

import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.textfield.TextInputLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldevik.android.R;
import com.seldevik.android.application.SignInManager;
import com.seldevik.android.application.SignInManager.SignInResult;
import com.seldevik.android.application.tracking.TrackingKt;
import com.seldevik.android.application.injection.ActivityComponent;
import com.seldevik.android.application.navigation.NavigationActivity;
import com.seldevik.android.application.smartlock.SmartLockManager;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.Status;

import javax.inject.Inject;

import rx.Observable;

public final class AuthenticatePasswordActivity extends BaseActivity {

  static final Integer RC_SAVE_CREDENTIAL = 1002;
  // Message code of a lookup or sign-in refused because the account is locked
  static final Integer ACCOUNT_LOCKED_CODE = 1009;

  @Inject public SignInManager signInController;
  @Inject public SmartLockManager credentialClient;

  @BindView(R.id.auth_password_email) TextView emailView;
  @BindView(R.id.auth_password_layout) TextInputLayout passwordLayout;
  @BindView(R.id.auth_password) EditText passwordView;
  @BindView(R.id.auth_password_show) Button showButton;
  @BindView(R.id.auth_signin) Button signinButton;

  private String email;

  @Override public int getLayoutId() {
    return R.layout.auth_verify_password;
  }

  @Override public void inject(ActivityComponent component) {
    component.inject(this);
  }

  @Override public void trackScreen() {
    analytics.trackScreen("Authentication_Password", TrackingKt.originParams(getIntent()));
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    loadEmail(getIntent());
    registerInput(passwordView);
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
    loadEmail(intent);
  }

  private void loadEmail(Intent intent) {
    // Called from both onCreate and onNewIntent, so the field and the shown email follow the
    // latest intent.
    email = intent.getStringExtra("EXTRA_EMAIL");
    emailView.setText(email);
  }

  @Override protected void onResume() {
    super.onResume();
    FieldUtils.restore(passwordView);
  }

  @OnClick(R.id.auth_password_show)
  void togglePasswordVisibility() {
    FieldUtils.toggle(passwordView, showButton);
  }

  @OnClick(R.id.auth_forgot_password)
  void forgotPassword() {
    Intent intent = new Intent(this, ResetPasswordActivity.class);
    intent.putExtra("EXTRA_EMAIL", email);
    startActivity(intent);
  }

  @Override Button getContinueButton() {
    return signinButton;
  }

  @Override boolean validateInput() {
    String password = getPasswordText();
    // Length is counted after trimming: " abc12 " trims to five characters and gets the error,
    // while "abc123" passes; a null error clears any error shown before.
    String passwordError = password.length() < 6
        ? getString(R.string.password_minimum_length_message)
        : null;
    passwordLayout.setError(passwordError);
    return passwordError == null;
  }

  private String getPasswordText() {
    return passwordView.getText().toString().trim();
  }

  @Override Observable<Intent> performRequest() {
    // The password is read again here, untrimmed, and the same string is later stored in the Smart
    // Lock credential.
    String password = passwordView.getText().toString();
    return signInController.signIn(email, password)
        .flatMap(signInResult -> handleSignInResult(password, signInResult))
        .map(this::createResultIntent);
  }

  private Observable<SignInResult> handleSignInResult(String password, SignInResult signInResult) {
    // The credential is saved only for a successful sign-in, and the result itself is passed on
    // unchanged.
    return signInResult == SignInResult.SIGNED_IN
        ? saveCredential(signInResult, password)
        : Observable.just(signInResult);
  }


  private Intent createResultIntent(SignInResult signInResult) {
    // Every result other than SIGNED_IN, whatever its value, leads to the locked-account screen.
    return signInResult == SignInResult.SIGNED_IN
        ? createNavigationIntent()
        : createAccountLockedIntent();
  }

  // Saves the credential via Smart Lock; the sign-in result is passed on whether saving succeeds or fails.
  private Observable<SignInResult> saveCredential(SignInResult signInResult, String password) {
    // The email is the credential's id and the password is the one sent to signIn.
    Credential credential = new Credential.Builder(email)
        .setPassword(password)
        .build();

    // Tracked when the save is set up, before its outcome is known.
    analytics.trackEvent("Smartlock_Save", TrackingKt.trackingParam("Origin", "PasswordSignin"));

    // onErrorReturn turns a failed save into the original result, so a Smart Lock error never
    // fails the sign-in stream.
    return credentialClient.save(this, credential)
        .map(status -> selectResultOnStatus(signInResult, status))
        .onErrorReturn(error -> selectResultOnError(signInResult, error));
  }

  private static SignInResult selectResultOnStatus(SignInResult signInResult, Status status) {
    return signInResult;
  }

  private static SignInResult selectResultOnError(SignInResult signInResult, Throwable error) {
    return signInResult;
  }

  private Intent createNavigationIntent() {
    Intent navigationIntent = new Intent(this, NavigationActivity.class);
    // NEW_TASK with CLEAR_TASK clears the current task before NavigationActivity starts, so Back
    // does not return to the sign-in screens.
    navigationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    return navigationIntent;
  }

  private Intent createAccountLockedIntent() {
    Intent intent = new Intent(this, AccountLockedActivity.class);
    // Passes the email on so the locked-account screen can show it and hand it to the
    // reset-password screen.
    intent.putExtra("EXTRA_EMAIL", email);
    return intent;
  }
}
