/*
 * Looks up an account by rewards number and last name, then turns the server's action into the
 * next screen. validateInput, performRequest and getContinueButton override base-class hooks.
 * performRequest sends the lookup and maps the response to an Intent: LOGIN opens password entry,
 * and the two register actions wrap the response value in a RewardsRegistrar for email
 * registration or account creation. A NONE action shows a dialog instead of navigating, and an
 * unknown action shows a Snackbar.
 */
package com.seldevik.android.feature.authentication;

import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import androidx.appcompat.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldevik.android.R;
import com.seldevik.android.application.tracking.TrackingKt;
import com.seldevik.android.application.injection.ActivityComponent;
import com.seldevik.android.network.generated.SearchRewardsResponse;
import com.seldevik.android.ffuser.RequestLocateByNumber;
import com.seldevik.android.service.AuthenticationService;

import rx.Observable;

public final class SearchRewardsActivity extends BaseActivity {

    public AuthenticationService authenticationService;

    @BindView(R.id.auth_rewards_number_layout) TextInputLayout rewardsLayout;
    @BindView(R.id.auth_rewards_number) EditText rewardsNumberView;
    @BindView(R.id.auth_last_name_layout) TextInputLayout lastNameLayout;
    @BindView(R.id.auth_last_name) EditText lastNameView;
    @BindView(R.id.auth_rewards_continue) Button continueButton;

    @Override
    public int getLayoutId() {
        return R.layout.auth_search_rewards;
    }

    @Override
    public void inject(ActivityComponent injector) {
        injector.inject(this);
    }

    @Override
    protected void sendScreenView() {
        analytics.trackScreen("Authentication_RewardsSearch", TrackingKt.originParams(getIntent()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        registerInput(rewardsNumberView, false);
        registerInput(lastNameView);
    }

    @Override
    Button getContinueButton() {
        return continueButton;
    }

    @Override
    boolean validateInput() {
        boolean valid = true;
        // Each validator call sits before the &&, so both always run and both fields show their
        // errors together. For example, a nine-character number and a one-letter name mark both
        // layouts.
        valid = validateRewardsNumber() && valid;
        valid = validateLastName() && valid;
        return valid;
    }

    private boolean validateRewardsNumber() {
        boolean valid = false;
        String value = rewardsNumberView.getText().toString().trim();
        // Exactly ten characters are required after trimming: "1234567890" passes and "123456789"
        // fails.
        if (value.length() == 10) {
            rewardsLayout.setError(null);
            valid = true;
        } else {
            rewardsLayout.setError(getString(R.string.auth_rewards_number_error));
        }
        return valid;
    }

    private boolean validateLastName() {
        boolean valid = false;
        String value = lastNameView.getText().toString().trim();
        // At least two characters are required after trimming: "Li" passes and " L " fails.
        if (value.length() >= 2) {
            lastNameLayout.setError(null);
            valid = true;
        } else {
            lastNameLayout.setError(getString(R.string.auth_last_name_error));
        }
        return valid;
    }

    @Override
    Observable<Intent> performRequest() {
        RequestLocateByNumber req =
                new RequestLocateByNumber(lastNameView.getText().toString().trim(),
                        rewardsNumberView.getText().toString());
        return authenticationService.searchRewards(req)
                .map(this::buildIntentForResponse);
    }

    private Intent buildIntentForResponse(SearchRewardsResponse response) {
        Intent intent;

        // A null response or a null value resolves to UNKNOWN and takes the default branch.
        switch (resolveAction(response)) {
            case NONE:
                // NONE returns a null intent; onNoRewards posts the dialog to the UI thread.
                intent = null;
                onNoRewards();
                break;
            case LOGIN:
                intent = buildLoginIntent(response);
                break;
            case REGISTER_WITH_EMAIL:
                intent = buildRegisterWithEmailIntent(response);
                break;
            case REGISTER:
                intent = buildRegisterIntent(response);
                break;
            default:
                intent = null;
                Snackbar.make(findViewById(android.R.id.content),
                        getString(R.string.error_completing_request), Snackbar.LENGTH_LONG).show();
                break;
        }

        return intent;
    }

    private void onNoRewards() {
        runOnUiThread(this::showNoRewardsDialog);
    }

    final void showNoRewardsDialog() {
        finishRequest();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.auth_search_rewards_none_title));
        builder.setMessage(getString(R.string.auth_search_rewards_none_message));
        builder.setPositiveButton(R.string.dialog_ok, null);

        builder.show();
    }

    private Intent buildLoginIntent(SearchRewardsResponse response) {
        Intent intent;
        intent = new Intent(this, AuthenticatePasswordActivity.class);
        intent.putExtra("EXTRA_EMAIL", response.getValue().getEmail());
        return intent;
    }

    private Intent buildRegisterWithEmailIntent(SearchRewardsResponse response) {
        Intent intent;
        intent = new Intent(this, RegisterEmailActivity.class);
        // Both register paths wrap the same response value and differ only in the activity they
        // open.
        intent.putExtra("EXTRA_REGISTRAR", new RewardsRegistrar(response.getValue()));
        return intent;
    }

    private Intent buildRegisterIntent(SearchRewardsResponse response) {
        Intent intent;
        intent = new Intent(this, CreateAccountActivity.class);
        intent.putExtra("EXTRA_REGISTRAR", new RewardsRegistrar(response.getValue()));
        return intent;
    }

    private LookupAction resolveAction(SearchRewardsResponse response) {
        return (response != null && response.getValue() != null) ?
                LookupAction.fromValue(response.getValue().getAction()) : LookupAction.UNKNOWN;
    }

}
