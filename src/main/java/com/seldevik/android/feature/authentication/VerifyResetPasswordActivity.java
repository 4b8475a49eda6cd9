/*
 * Shows a body text built from a string resource with the EXTRA_EMAIL address inserted and
 * rendered as HTML. Through AuthBaseActivity's hooks it returns true from shouldShowBack, null
 * from getActionButton and a never-emitting stream from resultObservable, so that stream yields no
 * intent to move on to.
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

import io.reactivex.Observable;

public final class VerifyResetPasswordActivity extends AuthBaseActivity {
  @BindView(R.id.auth_verify_password_reset_body)
  TextView verifyDescView;

  @Override
  public final int getLayoutResId() {
    return R.layout.auth_verify_password_reset;
  }

  @Override public final void inject(ActivityComponent component) {
    component.inject(this);
  }

  @Override public final void trackScreenView() {
    analytics.trackScreen("Authentication_VerifyResetPassword",
            TrackingKt.originParams(this.getIntent()));
  }

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    // Without the extra, the body keeps its layout text. The address is formatted into the string
    // before Html.fromHtml parses it, so markup characters in the address are parsed too.
    String email = this.getIntent().getStringExtra("EXTRA_EMAIL");
    if (email != null) {
      Spanned verifyDesc
              = Html.fromHtml(getString(R.string.auth_verify_password_reset_body, email));
      verifyDescView.setText(verifyDesc);
    }
  }

  @Override
  final boolean shouldShowBack() {
    return true;
  }

  @Override
  final Button getActionButton() {
    return null;
  }

  @Override
  final Observable<Intent> resultObservable() {
    // Observable.never() neither emits nor completes, so nothing downstream of this stream ever
    // fires.
    return Observable.never();
  }
}
