package com.seldevik.android.feature.authentication;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seldevik.android.R;

/**
 * Binds the views and click listeners of an {@link AccountLockedActivity}.
 */
public class AccountLockedActivity$$ViewBinder<T extends com.seldevik.android.feature.authentication.AccountLockedActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws if the layout lacks either id, so both views must exist in
   * auth_account_locked.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    android.view.View view;
    view = finder.findRequiredView(source, R.id.auth_account_locked_message, "field 'emailView'");
    target.emailView = finder.castView(view, R.id.auth_account_locked_message, "field 'emailView'");
    view = finder.findRequiredView(source, R.id.auth_account_locked_continue, "method 'continueToResetPassword'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.continueToResetPassword();
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the field is cleared here; the click listener set in bind stays on the view.
    target.emailView = null;
  }
}
