/*
 * Shows a message built from the email in EXTRA_EMAIL and offers a call to customer support.
 * Tapping the support button either dials straight away or, when SupportContactHelper.canCall
 * holds, subscribes to the helper's call result and asks it for the phone permission. The
 * permission outcome reaches the helper through onRequestPermissionsResult, and a result that says
 * to dial starts the call. Subscriptions live in a CompositeSubscription created in onCreate and
 * ended in onDestroy.
 */
package com.seldevik.android.feature.authentication;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldevik.android.R;
import com.seldevik.android.application.BaseActivity;
import com.seldevik.android.application.IntentLauncher;
import com.seldevik.android.application.SupportContactHelper;
import com.seldevik.android.application.SupportContactHelper.SupportCallResult;
import com.seldevik.android.application.SupportContactHelper.SupportContactType;
import com.seldevik.android.application.tracking.TrackingKt;
import com.seldevik.android.application.injection.ActivityComponent;

import javax.inject.Inject;

import rx.subscriptions.CompositeSubscription;

public class MultipleEmailsFoundActivity extends BaseActivity {

  @BindView(R.id.auth_multiple_emails_desc) TextView emailView;

  @Inject public SupportContactHelper supportContactHelper;
  @Inject public IntentLauncher intentLauncher;

  private CompositeSubscription subscriptions;

  @Override public int getLayoutId() {
    return R.layout.auth_multiple_emails;
  }

  @Override public void inject(ActivityComponent component) {
    component.inject(this);
  }

  @Override public void trackScreen() {
    analytics.trackScreen("Authentication_MultipleEmailsFound", TrackingKt.originParams(getIntent()));
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);

    // Without EXTRA_EMAIL the view keeps its layout text. Otherwise the email is placed in the
    // string resource and parsed as HTML.
    String email = getIntent().getStringExtra("EXTRA_EMAIL");
    if (email != null) {
      Spanned emailMessage = Html.fromHtml(getString(R.string.auth_multiple_emails_email, email));
      emailView.setText(emailMessage);
    }

    subscriptions = new CompositeSubscription();
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Unsubscribing drops any pending call result, so handleCallResult cannot run after the
    // activity is destroyed; setting the field to null marks it released.
    if (subscriptions != null) {
      subscriptions.unsubscribe();
      subscriptions = null;
    }
  }

  @Override protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    setIntent(intent);
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    supportContactHelper.onPermissionResult(requestCode, grantResults);
  }

  @OnClick(R.id.auth_call_support)
  void callSupport() {
    if (supportContactHelper.canCall(this, SupportContactType.PHONE)) {
      // The result subscription is registered before the permission is requested, and it is added
      // to subscriptions so onDestroy ends it.
      subscriptions.add(supportContactHelper.requestCall(SupportContactType.PHONE)
          .subscribe(this::handleCallResult));

      supportContactHelper.requestPermission(this, SupportContactType.PHONE);
    }
    else {
      dialSupportNumber();
    }
  }

  private void handleCallResult(SupportCallResult result) {
    if (result.shouldDial()) {
      dialSupportNumber();
    }
  }

  private void dialSupportNumber() {
    // ACTION_CALL places the call directly rather than opening the dialler, which Android allows
    // only with the CALL_PHONE permission.
    Intent dialIntent = new Intent(Intent.ACTION_CALL);
    String supportNumber = getString(R.string.customer_support_number);
    dialIntent.setData(Uri.parse("tel:" + supportNumber));
    intentLauncher.launch(this, dialIntent);
    analytics.trackEvent("Call_Phone_Number", TrackingKt.trackingParam("Number", supportNumber));
  }
}
