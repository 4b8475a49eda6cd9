/*
 * Handles the email lookup step of sign-in. The user types an email, or a Smart Lock credential
 * fills it in, and the address goes to the search-email endpoint; the server's answer picks the
 * next screen. If the credential carries a password, sign-in is tried directly and leads to the
 * main navigation or to an account-locked screen. Without a password, the credential's name is
 * kept in pendingFullName and a normal lookup is submitted. validateInput, performRequest and
 * getContinueButton override base-class hooks, and an account-locked error stops the request
 * stream and opens the locked screen instead.
 */
package com.seldevik.android.feature.authentication;

import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import androidx.appcompat.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.seldevik.android.R;
import com.seldevik.android.application.SignInManager;
import com.seldevik.android.application.tracking.TrackingKt;
import com.seldevik.android.application.injection.ActivityComponent;
import com.seldevik.android.application.navigation.NavigationActivity;
import com.seldevik.android.application.smartlock.SmartLockManager;
import com.seldevik.android.network.generated.BaseResponse;
import com.seldevik.android.network.generated.SearchEmailResponse;
import com.seldevik.android.ffuser.RequestLocateByEmail;
import com.seldevik.android.service.AuthenticationService;
import com.seldevik.android.service.ErrorParser;
import com.google.android.gms.auth.api.credentials.Credential;

import retrofit.RetrofitError;

import rx.Observable;

public final class SearchEmailActivity extends BaseActivity {
    // Message code on which the stored Smart Lock credential is deleted
    private final static Integer deleteCredentialCode = 1004;

    public SignInManager signInManager;
    public SmartLockManager smartLockManager;
    public AuthenticationService authenticationService;

    @BindView(R.id.auth_email_search_layout) TextInputLayout emailLayout;
    @BindView(R.id.auth_email_search) EditText emailEditText;
    @BindView(R.id.auth_email_continue) Button continueButton;
    @BindView(R.id.auth_search_email_progress) ProgressBar progressBar;

    /**
     * True once Smart Lock has been asked for a credential. It is saved in the instance state, so
     * recreating the activity (for example on rotation) does not show the Smart Lock prompt a
     * second time.
     */
    private boolean hasRequestedCredential = false;
    /**
     * Name from a Smart Lock credential that had no password. It is held until the next
     * create-account intent is built, where it is split into first and last name and then cleared.
     */
    private String pendingFullName;
    /**
     * Email that came with the launching intent. A non-empty value stops onStart from asking Smart
     * Lock.
     */
    private String intentEmail;

    @Override
    public int getLayoutId() {
        return R.layout.auth_search_email;
    }

    @Override
    public void inject(ActivityComponent injector) {
        injector.inject(this);
    }

    @Override
    protected void sendScreenView() {
        analytics.trackScreen("Authentication_EmailSearch", TrackingKt.originParams(getIntent()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the flag that onSaveInstanceState writes under the same key; on a first
            // launch it defaults to false.
            hasRequestedCredential = savedInstanceState.getBoolean("HAS_REQUESTED_CREDENTIAL", false);
        }

        // Views must be bound before registerInput and populateEmail use emailEditText.
        ButterKnife.bind(this);
        registerInput(emailEditText);

        populateEmail();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("HAS_REQUESTED_CREDENTIAL", hasRequestedCredential);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent matters because populateEmail and onStart read their extras
        // through getIntent(), not from the argument.
        setIntent(intent);

        populateEmail();
    }

    private void populateEmail() {
        // A missing extra gives null, which clears the field and leaves intentEmail empty, so
        // onStart may still query Smart Lock.
        intentEmail = getIntent().getStringExtra("EXTRA_EMAIL");
        emailEditText.setText(intentEmail);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // An error handed in by the caller takes priority over the Smart Lock request. showError
        // removes the extra, so a later onStart does not show the same dialog again.
        String errorMessage = getIntent().getStringExtra("EXTRA_DISPLAY_ERROR");

        if (!TextUtils.isEmpty(errorMessage)) {
            progressBar.setVisibility(View.GONE);
            showError(errorMessage);
        } else if (!hasRequestedCredential && TextUtils.isEmpty(intentEmail)) {
            addOnStartSubscription(smartLockManager.requestCredential(this)
                    .subscribe(this::handleSmartLockCredential, this::handleSmartLockFailure));
            hasRequestedCredential = true;
        }
    }

    @Override
    protected void showError(String errorMessage) {
        getIntent().removeExtra("EXTRA_DISPLAY_ERROR");

        new AlertDialog.Builder(this).setTitle(R.string.sorry).setMessage(errorMessage)
                .setPositiveButton(android.R.string.ok, null).create().show();
    }

    private void handleSmartLockCredential(Credential credential) {
        progressBar.setVisibility(View.GONE);

        // A null credential is only logged; the user is left to type the email by hand.
        if (credential == null) {
            Log.e(RegisterEmailActivity.class.getSimpleName(), "Smartlock credential was NULL");
        } else {
            Log.d(RegisterEmailActivity.class.getSimpleName(),
                "Smartlock credential provided: " + credential.getId());
            emailEditText.setText(credential.getId());
            // A credential with a password skips the lookup and signs in directly. A credential
            // with only an id goes through submit(), which runs the normal lookup on the email
            // just placed in the field.
            if (!TextUtils.isEmpty(credential.getPassword())) {
                signInWithCredential(credential);
            } else {
                pendingFullName = credential.getName();
                submit();
            }
        }
    }

    private void signInWithCredential(Credential credential) {
        // Failures go to CredentialSignInErrorHandler, which receives this activity, the shared
        // errorHandler, handleSearchError and the credential.
        addSubscription(signInManager.signIn(credential.getId(), credential.getPassword())
                .subscribe(signInResult -> handleSignInResult(credential, signInResult),
                        new CredentialSignInErrorHandler(this, this, errorHandler, this::handleSearchError,
                                credential)));
    }

    private void handleSignInResult(Credential credential, SignInManager.SignInResult signInResult) {
        navigateAfterSignIn(signInResult, credential.getId());
    }

    /**
     * Checks a failed credential sign-in. When the parsed error body's message code equals
     * deleteCredentialCode, the event is tracked and the stored Smart Lock credential is deleted.
     * Any other code, a body that cannot be parsed, or a non-Retrofit error is ignored here.
     */
    void handleCredentialError(Throwable error, Credential credential) {
        Throwable parsed = ErrorParser.unwrap(error);
        if (parsed instanceof RetrofitError) {
            BaseResponse response =
                    ErrorParser.parseBody((RetrofitError) parsed, BaseResponse.class);
            if (response != null && deleteCredentialCode.equals(response.getMessageCode())) {
                analytics.trackEvent("Smartlock_DeleteCredentials",
                        TrackingKt.trackingParam("Origin", "SearchEmail"));
                addSubscription(smartLockManager.deleteCredential(credential).subscribe());
            }
        }
    }

    private void navigateAfterSignIn(SignInManager.SignInResult signInResult, String email) {
        Intent intent;
        // Any result other than SIGNED_IN is treated as a locked account and passes the
        // credential's email on.
        if (signInResult == SignInManager.SignInResult.SIGNED_IN) {
            analytics.trackEvent("Smartlock_SignIn",
                    TrackingKt.trackingParam("Origin", "SearchEmail"));
            intent = new Intent(this, NavigationActivity.class);
            // NavigationActivity becomes the root of a fresh task and the screens below it are
            // cleared, so Back does not return into authentication.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            analytics.trackEvent("Smartlock_AccountLocked",
                    TrackingKt.trackingParam("Origin", "SearchEmail"));
            intent = new Intent(this, AccountLockedActivity.class);
            intent.putExtra("EXTRA_EMAIL", email);
        }
        startActivity(intent);
    }

    private void handleSmartLockFailure(Throwable error) {
        progressBar.setVisibility(View.GONE);
        Log.e(RegisterEmailActivity.class.getSimpleName(), "Smartlock unable to provide credential",
                error);
        Crashlytics.logException(error);
    }

    @OnClick(R.id.register_account_continue)
    void launchSearchRewards() {
        startActivity(new Intent(this, SearchRewardsActivity.class));
    }

    @Override
    Button getContinueButton() {
        return continueButton;
    }

    @Override
    boolean validateInput() {
        String email = emailEditText.getText().toString().trim();
        String error = null;

        if (email.isEmpty()
                || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            error = getString(R.string.auth_email_invalid_message);
        }
        // Passing null clears any error message left from an earlier attempt.
        emailLayout.setError(error);
        return error == null;
    }

    @Override
    Observable<Intent> performRequest() {
        // onErrorResumeNext comes before map, so a locked-account error never reaches
        // buildIntentForResponse. The email sent is the same trimmed text that validateInput
        // checked.
        return authenticationService.searchEmail(new RequestLocateByEmail(emailEditText.getText().toString().trim()))
                .onErrorResumeNext(this::handleSearchError).map(this::buildIntentForResponse);
    }

    /**
     * Turns a lookup failure into either a silent stop or the original error. For the
     * account-locked message code, it posts the locked screen to the UI thread and returns
     * Observable.never(), so nothing is emitted and no error reaches the subscriber. Every other
     * failure, including one whose body cannot be parsed, is re-emitted unchanged.
     */
    private Observable<SearchEmailResponse> handleSearchError(Throwable error) {
        Throwable parsed = ErrorParser.unwrap(error);
        if (parsed instanceof RetrofitError) {
            BaseResponse response =
                    ErrorParser.parseBody((RetrofitError) parsed, BaseResponse.class);
            if (response != null && AuthenticatePasswordActivity.ACCOUNT_LOCKED_CODE
                    .equals(response.getMessageCode())) {
                runOnUiThread(this::showAccountLocked);
                return Observable.never();
            }
        }
        return Observable.error(error);
    }

    private void showAccountLocked() {
        finishRequest();

        Intent intent = new Intent(this, AccountLockedActivity.class);
        // The email comes from the field, because a failed lookup returns no response value to
        // read it from.
        intent.putExtra("EXTRA_EMAIL", emailEditText.getText().toString().trim());
        startActivity(intent);
    }

    private Intent buildIntentForResponse(SearchEmailResponse response) {
        Intent intent;
        // resolveAction maps a null response or a null value to UNKNOWN. That case falls to the
        // default branch, which returns a null intent and shows a Snackbar.
        switch (resolveAction(response)) {
            case LOGIN:
                intent = buildLoginIntent(response);
                break;
            case CREATE:
                intent = buildRegisterIntent(response);
                break;
            case CONFIRM:
                intent = buildVerifyEmailIntent(response);
                break;
            case CUSTOMER_SUPPORT:
                intent = buildMultipleEmailsIntent(response);
                break;
            default:
                intent = null;
                Snackbar
                        .make(findViewById(android.R.id.content), getString(R.string.error_completing_request),
                                Snackbar.LENGTH_LONG).show();
                break;
        }
        return intent;
    }

    private Intent buildVerifyEmailIntent(SearchEmailResponse response) {
        Intent intent;
        intent = new Intent(this, VerifyEmailActivity.class);
        intent.putExtra("EXTRA_EMAIL", response.getValue().getEmail());
        return intent;
    }

    private Intent buildLoginIntent(SearchEmailResponse response) {
        Intent intent;
        intent = new Intent(this, AuthenticatePasswordActivity.class);
        intent.putExtra("EXTRA_EMAIL", response.getValue().getEmail());
        return intent;
    }

    private Intent buildRegisterIntent(SearchEmailResponse response) {
        Intent intent = new Intent(this, CreateAccountActivity.class);
        EmailRegistrar registrar = new EmailRegistrar(response.getValue().getEmail());
        // Set only when the lookup was started by a Smart Lock credential without a password.
        // Clearing it after use keeps a later manual lookup from reusing that name.
        if (pendingFullName != null) {
            Pair<String, String> split = splitFullName(pendingFullName);
            registrar.setFirstName(split.first);
            registrar.setLastName(split.second);
            pendingFullName = null;
        }
        intent.putExtra("EXTRA_REGISTRAR", registrar);
        return intent;
    }

    private Intent buildMultipleEmailsIntent(SearchEmailResponse response) {
        Intent intent;
        intent = new Intent(this, MultipleEmailsFoundActivity.class);
        intent.putExtra("EXTRA_EMAIL", response.getValue().getEmail());
        return intent;
    }

    private LookupAction resolveAction(SearchEmailResponse response) {
        return (response != null && response.getValue() != null) ?
                LookupAction.fromValue(response.getValue().getAction()) : LookupAction.UNKNOWN;
    }

    // Splits at the first space into first and last name
    private Pair<String, String> splitFullName(String fullName) {
        // Surrounding spaces are trimmed first. "Ana Maria Diaz" gives ("Ana", "Maria Diaz"),
        // "Cher" gives ("Cher", ""), and "Ana  Diaz" with two spaces gives ("Ana", " Diaz").
        fullName = fullName.trim();
        String firstName;
        String lastName;
        int spaceIndex = fullName.indexOf(" ");
        if (spaceIndex >= 0) {
            firstName = fullName.substring(0, spaceIndex);
            lastName = fullName.substring(spaceIndex + 1);
        } else {
            firstName = fullName;
            lastName = "";
        }
        return new Pair<>(firstName, lastName);
    }
}
