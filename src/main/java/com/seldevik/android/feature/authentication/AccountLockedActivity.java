/*
 * Shows a locked-account screen built from the email in the EXTRA_EMAIL extra. When the continue
 * button is tapped, it forwards that same extra to ResetPasswordActivity.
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

public class AccountLockedActivity extends BaseActivity {

  @BindView(R.id.auth_account_locked_message) TextView emailView;

  @Override public int getLayoutId() {
    return R.layout.auth_account_locked;
  }

  @Override public void inject(ActivityComponent component) {
    component.inject(this);
  }

  @Override public void trackScreen() {
    analytics.trackScreen("Authentication_AccountLocked", TrackingKt.originParams(getIntent()));
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);

    // Without EXTRA_EMAIL the message view keeps the text from the layout. Otherwise the email is
    // formatted into the string resource and the result is parsed as HTML.
    String email = getIntent().getStringExtra("EXTRA_EMAIL");
    if (email != null) {
      Spanned accountLockedMessage = Html.fromHtml(getString(R.string.auth_account_locked_message, email));
      emailView.setText(accountLockedMessage);
    }
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Replacing the stored intent makes trackScreen and continueToResetPassword read the new
    // extras; the message built in onCreate is not rebuilt here.
    setIntent(intent);
  }

  @OnClick(R.id.auth_account_locked_continue)
  void continueToResetPassword() {
    Intent intent = new Intent(this, ResetPasswordActivity.class);
    intent.putExtra("EXTRA_EMAIL", getIntent().getStringExtra("EXTRA_EMAIL"));
    startActivity(intent);
  }
}
