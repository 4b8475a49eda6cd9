/*
 * Shows a screen asking the user to verify their email, filling the description with the address
 * from the launching intent's "EXTRA_EMAIL" extra. The layout, injection, screen tracking, toolbar
 * and request hooks are supplied to BaseActivity through overrides.
 */
package com.seldevik.android.feature.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldevik.android.R;
import com.seldevik.android.application.tracking.TrackingKt;
import com.seldevik.android.application.injection.ActivityComponent;

import rx.Observable;

public final class VerifyEmailActivity extends BaseActivity {

    @BindView(R.id.auth_verify_email_desc)
    TextView verifyDescView;

    @Override
    public int getLayoutResId() {
        return R.layout.auth_verify_email;
    }

    @Override
    public void injectComponent(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    public void trackScreen() {
        // Screen views are reported together with origin parameters taken from the launching
        // intent.
        analytics.trackScreen("Authentication_VerifyEmail", TrackingKt.originParams(getIntent()));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding after super.onCreate fills verifyDescView, which the lines below use.
        ButterKnife.bind(this);

        String email = getIntent().getStringExtra("EXTRA_EMAIL");
        // Without the extra, the description keeps whatever text the layout gives it.
        if (email != null) {
            // The address is inserted into the string resource and the result is parsed as HTML,
            // so markup in the resource is rendered as styled text.
            Spanned message = Html.fromHtml(getString(R.string.email_verify_desc, email));
            verifyDescView.setText(message);
        }
    }

    @Override
    Button getContinueButton() {
        return null;
    }

    @Override
    boolean shouldShowToolbar() {
        return true;
    }

    @Override
    Observable<Intent> performRequest() {
        // Observable.never() emits nothing and never completes, so this screen produces no
        // follow-up intent.
        return Observable.never();
    }
}
