/*
 * Collects the first and last name for an account being registered and hands them on to
 * CreatePasswordActivity. The Registrar arrives in the EXTRA_REGISTRAR extra and fills the email,
 * first-name and last-name views. Once both names validate, performRequest writes the trimmed
 * names back into that Registrar and puts it into a new intent for the password step. No network
 * call is made on this screen.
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

import com.seldevik.android.R;
import com.seldevik.android.application.SignInManager;
import com.seldevik.android.application.tracking.TrackingKt;
import com.seldevik.android.application.injection.ActivityComponent;
import com.seldevik.android.service.AuthenticationService;

import javax.inject.Inject;

import rx.Observable;

public final class CreateAccountActivity extends BaseActivity {

  @Inject public SignInManager signInController;
  @Inject public AuthenticationService authenticationService;

  @BindView(R.id.auth_create_email) TextView emailView;
  @BindView(R.id.auth_first_name_layout) TextInputLayout firstNameLayout;
  @BindView(R.id.auth_first_name) EditText firstNameView;
  @BindView(R.id.auth_last_name_layout) TextInputLayout lastNameLayout;
  @BindView(R.id.auth_last_name) EditText lastNameView;
  @BindView(R.id.auth_create_continue) Button continueButton;

  private Registrar registrar;

  @Override public int getLayoutId() {
    return R.layout.auth_create_account;
  }

  @Override public void inject(ActivityComponent component) {
    component.inject(this);
  }

  @Override public void trackScreen() {
    analytics.trackScreen("Authentication_CreateAccount", TrackingKt.originParams(getIntent()));
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    registerInput(firstNameView, false);
    registerInput(lastNameView);
    loadRegistrar(getIntent());
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
    loadRegistrar(intent);
  }

  private void loadRegistrar(Intent intent) {
    // Every intent that reaches this activity must carry EXTRA_REGISTRAR; a missing extra leaves
    // registrar null and the next line throws.
    registrar = intent.getParcelableExtra("EXTRA_REGISTRAR");
    emailView.setText(registrar.getEmail());
    firstNameView.setText(registrar.getFirstName());
    lastNameView.setText(registrar.getLastName());
  }

  @Override Button getContinueButton() {
    return continueButton;
  }

  @Override boolean validateInput() {
    // Both fields are validated before the results are combined, so each field shows its own error
    // even when the first one already failed.
    boolean firstNameValid = validateField(firstNameView, firstNameLayout, R.string.auth_first_name_error);
    boolean lastNameValid = validateField(lastNameView, lastNameLayout, R.string.auth_last_name_error);
    return firstNameValid && lastNameValid;
  }

  private boolean validateField(EditText editText, TextInputLayout inputLayout, int errorMessageId) {
    String field = editText.getText().toString().trim();
    // The rule counts characters after trimming: " A " becomes "A" with length 1 and fails, while
    // "Al" passes and clears any earlier error.
    if (field.length() >= 2) {
      inputLayout.setError(null);
      return true;
    }
    else {
      inputLayout.setError(getString(errorMessageId));
      return false;
    }
  }

  @Override Observable<Intent> performRequest() {
    // The trimmed text is stored, and the same registrar instance is changed before it is
    // parcelled into the next intent.
    registrar.setFirstName(firstNameView.getText().toString().trim());
    registrar.setLastName(lastNameView.getText().toString().trim());

    Intent intent = new Intent(this, CreatePasswordActivity.class);
    intent.putExtra("EXTRA_REGISTRAR", registrar);
    // Wrapped in Observable.just to meet the same Observable<Intent> return type as the sign-in
    // screen's request; the intent is emitted as soon as it is subscribed.
    return Observable.just(intent);
  }
}
