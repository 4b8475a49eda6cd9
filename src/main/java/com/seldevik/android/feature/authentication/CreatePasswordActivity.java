/*
 * Screen where a member sets a password, either to finish a password reset or to complete a
 * pending registration. onCreate binds views, reads intent extras that set the registrar, the
 * button text and terms visibility, and colors the terms part of the terms text. The
 * validatePassword, getContinueButton and confirmPasswordReset overrides supply the password
 * check, the button and the result stream to the base class. confirmPasswordReset takes the reset
 * path when a VERIFICATION extra exists and otherwise the registration path when a registrar was
 * read, and both end in an intent that opens NavigationActivity on a cleared task.
 */
package com.seldevik.android.feature.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import io.reactivex.Observable;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldevik.android.R;
import com.seldevik.android.application.tracking.TrackingKt;
import com.seldevik.android.contentprovider.user.db.ObservableDatabase;
import com.seldevik.android.contentprovider.user.db.SignInState;
import com.seldevik.android.application.injection.ActivityComponent;
import com.seldevik.android.application.navigation.NavigationActivity;
import com.seldevik.android.feature.common.WebViewActivity;
import com.seldevik.android.service.AuthenticationService;
import app.config.UrlProvider;
import app.util.ActivityUtils;
import app.webview.StaticPage;
import com.google.android.material.textfield.TextInputLayout;

final public class CreatePasswordActivity extends AuthBaseActivity {

  @BindView(R.id.auth_create_password_continue) Button continueButton;
  @BindView(R.id.auth_password) EditText passwordView;
  @BindView(R.id.auth_password_layout) TextInputLayout passwordLayout;
  @BindView(R.id.auth_terms) TextView termsView;
  @BindView(R.id.auth_password_show) Button showButton;

  @Inject public ObservableDatabase sessionStore;
  @Inject public UrlProvider appConfig;
  @Inject public CognitoAuthManager passwordResetManager;
  @Inject public AuthenticationService authenticationService;

  /**
   * Pending registration from EXTRA_REGISTRAR. Every readIntentExtras call replaces it, possibly
   * with null, and whether it is present selects the registration path in confirmPasswordReset.
   */
  private Registrar registrar;

  @Override
  public void injectDependencies(ActivityComponent activityComponent) {
    activityComponent.inject(this);
  }

  @Override
  public void trackScreenView() {
    analytics.trackScreen("Authentication_CreatePassword", TrackingKt.originParams(getIntent()));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Views must be bound before readIntentExtras runs, because it sets the continue button's text
    // and the terms view's visibility.
    ButterKnife.bind(this);
    readIntentExtras(getIntent());

    focus(passwordView);

    // create a styled string for the terms view
    String string1 = getString(R.string.auth_terms_explanation);

    // p1 marks where the terms part starts. For example, with a 30-character explanation and
    // 20-character terms, the color span covers indices 30 to 50 and the explanation keeps its
    // default color.
    int p1 = string1.length();

    String string2 = getString(R.string.auth_terms);

    SpannableString spannableString = new SpannableString(string1 + string2);
    ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(CreatePasswordActivity.this, R.color.textColorPrimary));
    spannableString.setSpan(colorSpan, p1, spannableString.length(), 0);
    termsView.setText(spannableString);
  }

  @Override
  public void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent makes later getIntent calls, in tracking and confirmPasswordReset, read the new
    // extras instead of the launching intent's.
    setIntent(intent);
    readIntentExtras(intent);
  }

  private void readIntentExtras(final Intent intent) {
    registrar = intent.getParcelableExtra("EXTRA_REGISTRAR");

    // The text changes only when the extra is present, so a new intent without it keeps the
    // previous text.
    if (intent.hasExtra("EXTRA_BUTTON_TEXT")) {
      continueButton.setText(intent.getStringExtra("EXTRA_BUTTON_TEXT"));
    }

    // The terms are shown unless the extra explicitly says false.
    boolean shouldShowTerms = intent.getBooleanExtra("EXTRA_SHOW_TERMS", true);
    termsView.setVisibility(shouldShowTerms ? View.VISIBLE : View.GONE);
  }

  @Override
  protected void onResume() {
    super.onResume();
    ActivityUtils.showKeyboard(passwordView);
  }

  @OnClick(R.id.auth_password_show) void togglePasswordVisibility() {
    ActivityUtils.togglePasswordVisibility(passwordView, showButton);
  }

  @OnClick(R.id.auth_terms) void termsClicked() {
    analytics.trackEvent("Terms_and_Conditions", TrackingKt.originParams(getIntent()));

    startActivity(WebViewActivity.createWebViewIntent(this, StaticPage.TERMS_AND_CONDITIONS));
  }

  @Override
  Button getContinueButton() {
    return continueButton;
  }

  @Override
  public final int getLayoutId() {
    return R.layout.auth_create_password;
  }

  @Override
  boolean validatePassword() {
    String error = null;

    // Ensure password is long enough
    if (passwordView.getText().toString().trim().length() < 6) {
      error = getString(R.string.password_minimum_length_message);
    }

    // Passing null clears any error left by an earlier failed check.
    passwordLayout.setError(error);

    return error == null;
  }

  @Override
  Observable<Intent> confirmPasswordReset() {
    // Without a VERIFICATION extra or a registrar this returns null instead of an Observable, so
    // callers must handle null.
    String verificationCode = getIntent().getStringExtra("VERIFICATION");
    String email = getIntent().getStringExtra("EXTRA_EMAIL");

    // The verification code takes precedence: if both it and a registrar are present, only the
    // reset path runs.
    if (verificationCode != null) {
      return passwordResetManager.confirmForgotPassword(email, passwordView.getText().toString(), verificationCode)
          .map(this::createNavigationIntent);
    }

    // A registration from the email-lookup chain is submitted with the password; the member is
    // signed in with the token it returns.
    if (registrar != null) {
      String password = passwordView.getText().toString();
      // fromCallable defers the blocking submission until the Observable is subscribed, and
      // toBlocking().first() waits for the first result of the registration call.
      return Observable.fromCallable(() -> registrar.submitRegistration(password, authenticationService).toBlocking().first())
          .map(this::keepSession);
    }

    return null;
  }

  private Intent keepSession(AuthResult result) {
    // The token is stored before the state is marked signed in, and the method then navigates as a
    // confirmed sign-in.
    sessionStore.updateApiUserToken(result.token);
    sessionStore.updateSignInState(SignInState.SIGNED_IN);
    return createNavigationIntent(true);
  }

  private Intent createNavigationIntent(Boolean confirmed) {
    Intent intent = new Intent(this, NavigationActivity.class);
    // These flags start NavigationActivity on a fresh task and clear the old one, so pressing back
    // does not return to the authentication screens.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    return intent;
  }
}
