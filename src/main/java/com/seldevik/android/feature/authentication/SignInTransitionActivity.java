/*
 * Shows the email being signed in with, formatted into an HTML string resource. Tapping continue
 * opens password authentication with the same EXTRA_EMAIL.
 */
package com.seldevik.android.feature.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldevik.android.R;
import com.seldevik.android.application.BaseActivity;
import com.seldevik.android.application.tracking.TrackingKt;
import com.seldevik.android.application.injection.ActivityComponent;

public class SignInTransitionActivity extends BaseActivity {

    @BindView(R.id.auth_signin_transition_email) TextView emailView;

    @Override
    public int getLayoutId() {
        return R.layout.auth_signin_transition;
    }

    @Override
    public void inject(ActivityComponent injector) {
        injector.inject(this);
    }

    @Override
    protected void sendScreenView() {
        analytics.trackScreen("Authentication_SignInTransition", TrackingKt.originParams(getIntent()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        String email = getIntent().getStringExtra("EXTRA_EMAIL");
        if (email != null) {
            // The email is passed as a format argument to the string resource, and the result is
            // parsed as HTML. With no extra, the view keeps its layout text.
            Spanned value = Html.fromHtml(getString(R.string.auth_signin_transition_email, email));
            emailView.setText(value);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // continueToSignIn reads the email through getIntent(), so the click forwards the email
        // from the newest intent.
        setIntent(intent);
    }

    @OnClick(R.id.auth_signin_continue)
    void continueToSignIn() {
        Intent intent = new Intent(this, AuthenticatePasswordActivity.class);
        // Forwards null when the current intent has no email extra.
        intent.putExtra("EXTRA_EMAIL", getIntent().getStringExtra("EXTRA_EMAIL"));
        startActivity(intent);
    }

}
