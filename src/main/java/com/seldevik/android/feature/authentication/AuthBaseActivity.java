package com.seldevik.android.feature.authentication;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.seldevik.android.R;
import com.seldevik.android.application.BaseActivity;
import com.seldevik.android.dialogs.AlertDialogs;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the auth screens with one action button: a tap validates the input, runs the screen's
 * request and opens the screen it yields; a failed request shows its error. The era's screens name
 * the hooks two ways (getActionButton/getContinueButton, resultObservable/confirmPasswordReset).
 */
abstract class AuthBaseActivity extends BaseActivity {

  @Override
  public void onLoaded() {
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(shouldShowBack());
    }
    Button action = getActionButton();
    if (action != null) {
      action.setOnClickListener(v -> submit());
    }
  }

  void submit() {
    if (!validatePassword()) return;
    Observable<Intent> result = resultObservable();
    if (result == null) return;
    disposables.add(result.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(this::startActivity,
            e -> AlertDialogs.create(this, getString(R.string.error), e.getMessage()).show()));
  }

  void focus(View view) {
    view.requestFocus();
  }

  boolean shouldShowBack() {
    return false;
  }

  Button getActionButton() {
    return getContinueButton();
  }

  Button getContinueButton() {
    return null;
  }

  /** A screen with nothing to check keeps this as it is. */
  boolean validatePassword() {
    return true;
  }

  Observable<Intent> resultObservable() {
    return confirmPasswordReset();
  }

  Observable<Intent> confirmPasswordReset() {
    return Observable.never();
  }
}
