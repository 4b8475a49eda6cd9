/*
 * Connects an AccountLockedActivity to its layout. The constructor finds the message view and the
 * continue button under source, stores the first in the activity's emailView field and routes
 * clicks on the second to continueToResetPassword; unbind releases the field and the stored
 * target.
 */
package com.seldevik.android.feature.authentication;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;

/**
 * Binds the views and click listeners of an {@link AccountLockedActivity}.
 */
public class AccountLockedActivity_ViewBinding<T extends AccountLockedActivity> implements Unbinder {
  private T target;

  public AccountLockedActivity_ViewBinding(final T target, View source) {
    this.target = target;
    android.view.View view;
    // findRequiredView throws when the id is absent under source, and castView throws when the
    // view is not a TextView, so a layout mismatch fails here, at bind time.
    view = Utils.findRequiredView(source, R.id.auth_account_locked_message, "field 'emailView'");
    target.emailView = Utils.castView(view, R.id.auth_account_locked_message, "field 'emailView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.auth_account_locked_continue, "method 'continueToResetPassword'");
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
  public void unbind() {
    T target = this.target;
    this.target = null;
    target.emailView = null;
  }
}
