/*
 * Collects an email address for registration, checks it, asks the authentication service about
 * that address and turns the answer into the Intent for the next screen. On start it requests a
 * Smart Lock credential hint. A hint fills the email field and keeps the credential's name in
 * pendingFullName, which the register path later splits into first and last name and then clears.
 * The registrar passed in the EXTRA_REGISTRAR extra is re-read on each new intent and handed,
 * wrapped in a RewardsRegistrar, to CreateAccountActivity. The login, confirm and support outcomes
 * pass only the looked-up email to their screens.
 */
package com.seldevik.android.feature.authentication;

import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import android.util.Log;
import android.util.Pair;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.seldevik.android.R;
import com.seldevik.android.application.tracking.TrackingKt;
import com.seldevik.android.application.injection.ActivityComponent;
import com.seldevik.android.application.smartlock.SmartLockManager;
import com.seldevik.android.network.generated.PreRegisterLookupResponse;
import com.seldevik.android.ffuser.RequestLocateByEmail;
import com.seldevik.android.service.AuthenticationService;
import com.google.android.gms.auth.api.credentials.Credential;

import javax.inject.Inject;

import rx.Observable;

public final class RegisterEmailActivity extends BaseActivity {
  /**
   * Registrar carried in by the launching Intent; it is replaced on each onNewIntent and becomes
   * the source of the RewardsRegistrar built for account creation.
   */
  private Registrar registrar;
  /**
   * Name from a Smart Lock hint, waiting to be applied on the register path; null when no hint
   * gave a name, or once it has been used.
   */
  private String pendingFullName;

  @BindView(R.id.auth_register_email) EditText emailView;
  @BindView(R.id.auth_register_email_layout) TextInputLayout emailLayout;
  @BindView(R.id.auth_register_email_continue) Button continueButton;

  @Inject public AuthenticationService authenticationService;
  @Inject public SmartLockManager credentialProvider;

  @Override
  public int getLayoutResId() {
    return R.layout.auth_register_email;
  }

  @Override
  public void injectDependencies(ActivityComponent component) {
    component.inject(this);
  }

  @Override
  public void trackScreenView() {
    analytics.trackScreen("Authentication_RegisterEmail", TrackingKt.originParams(getIntent()));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    registerInput(emailView);
    readRegistrarExtra(getIntent());
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // setIntent keeps getIntent in step with the latest intent, so trackScreenView reads origin
    // parameters from it rather than from the first launch.
    setIntent(intent);
    readRegistrarExtra(intent);
  }


  private void readRegistrarExtra(Intent intent) {
    registrar = intent.getParcelableExtra("EXTRA_REGISTRAR");
  }

  @Override protected void onStart() {
    super.onStart();
    // A hint is requested on every start; a failure is only logged and reported, and the field is
    // left as typed.
    addSubscription(credentialProvider.requestCredentialHint(this)
            .subscribe(this::handleSmartLockCredential,
                       this::logError));
  }

  private void handleSmartLockCredential(Credential credential) {
    if (credential == null) {
      Log.e(RegisterEmailActivity.class.getSimpleName(), "Smartlock credential was NULL");
    }
    else {
      Log.d(RegisterEmailActivity.class.getSimpleName(),
            "Smartlock credential provided: " + credential.getId());
      analytics.trackEvent("Smartlock_Hint", TrackingKt.trackingParam("Origin", "RegisterEmail"));
      // Only the credential's id fills the field; the name is held back until the lookup says to
      // register, so it never reaches the login or confirm screens.
      emailView.setText(credential.getId());
      pendingFullName = credential.getName();
    }
  }

  private void logError(Throwable throwable) {
    Log.e(getClass().getSimpleName(), throwable.getLocalizedMessage(), throwable);
    Crashlytics.logException(throwable);
  }

  @Override
  Button getContinueButton() {
    return continueButton;
  }

  @Override
  boolean validateInput() {
    // Trimmed before checking, and performRequest trims the same way, so leading or trailing
    // spaces neither fail validation nor reach the lookup.
    String email = emailView.getText().toString().trim();
    String error = null;
    if (email.isEmpty() || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
      error = getString(R.string.auth_email_invalid_message);
    }
    // Passing null clears an error left over from an earlier attempt.
    emailLayout.setError(error);
    return error == null;
  }

  @Override
  Observable<Intent> performRequest() {
    return authenticationService.preRegisterLookup(
            new RequestLocateByEmail(emailView.getText().toString().trim()))
            .map(this::createNextIntent);
  }

  private Intent createNextIntent(PreRegisterLookupResponse lookup) {
    Intent intent = null;
    // A missing response or missing value becomes UNKNOWN before the switch.
    LookupAction action = getLookupAction(lookup);

    switch (action) {
      case REGISTER:
        intent = createRegisterIntent(lookup);
        break;
      case LOGIN:
        intent = createLoginIntent(lookup);
        break;
      case CONFIRM:
        intent = createConfirmIntent(lookup);
        break;
      case CUSTOMER_SUPPORT:
        intent = createCustomerSupportIntent(lookup);
        break;
      case UNKNOWN:
      // For UNKNOWN or any unlisted action no Intent is built: a Snackbar reports the failure and
      // null is returned.
      default:
        Snackbar.make(findViewById(android.R.id.content), getString(R.string.error_completing_request),
                   Snackbar.LENGTH_LONG).show();
        break;
    }

    return intent;
  }

  private Intent createRegisterIntent(PreRegisterLookupResponse lookup) {
    Intent intent = new Intent(this, CreateAccountActivity.class);

    RewardsRegistrar nextRegistrar = new RewardsRegistrar(lookup.getValue().getEmail(), this.registrar);
    // The hinted name overrides any names copied from the incoming registrar, and is then cleared
    // so a later lookup does not apply it again.
    if (pendingFullName != null) {
      Pair<String,String> split = splitFullName(pendingFullName);
      nextRegistrar.setFirstName(split.first);
      nextRegistrar.setLastName(split.second);
      pendingFullName = null;
    }

    intent.putExtra("EXTRA_REGISTRAR", nextRegistrar);
    return intent;
  }

  // Splits at the first space into first and last name; without a space the last name is empty.
  private Pair<String,String> splitFullName(String fullName) {
    String fullNameTrimmed = fullName.trim();
    int lastSpace = fullNameTrimmed.indexOf(" ");
    if(lastSpace >= 0) {
      // Example: "Ann Marie Lee" gives ("Ann", "Marie Lee"); the pre-increment moves past the
      // space so it is not part of the last name.
      return new Pair<>(fullNameTrimmed.substring(0,lastSpace), fullNameTrimmed.substring(++lastSpace));
    } else {
      return new Pair<>(fullNameTrimmed, "");
    }
  }

  private Intent createLoginIntent(PreRegisterLookupResponse lookup) {
    Intent intent = new Intent(this, SignInTransitionActivity.class);
    // The next screen gets the email from the lookup response, not the text typed into the field.
    intent.putExtra("EXTRA_EMAIL", lookup.getValue().getEmail());
    return intent;
  }

  private Intent createConfirmIntent(PreRegisterLookupResponse lookup) {
    Intent intent = new Intent(this, VerifyEmailActivity.class);
    intent.putExtra("EXTRA_EMAIL", lookup.getValue().getEmail());
    return intent;
  }

  private Intent createCustomerSupportIntent(PreRegisterLookupResponse lookup) {
    Intent intent = new Intent(this, MultipleEmailsFoundActivity.class);
    intent.putExtra("EXTRA_EMAIL", lookup.getValue().getEmail());
    return intent;
  }


  private LookupAction getLookupAction(PreRegisterLookupResponse lookup) {
    LookupAction retVal = null;
    if (lookup != null && lookup.getValue() != null) {
      retVal = LookupAction.fromValue(lookup.getValue().getAction());
    } else {
      retVal = LookupAction.UNKNOWN;
    }
    return retVal;
  }
}
