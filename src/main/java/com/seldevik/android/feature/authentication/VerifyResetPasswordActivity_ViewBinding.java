/*
 * Binds the single required body TextView of a VerifyResetPasswordActivity and clears it again in
 * unbind. No click handlers are attached, and unbinding twice throws.
 */
package com.seldevik.android.feature.authentication;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;

public final class VerifyResetPasswordActivity_ViewBinding implements Unbinder {
  private VerifyResetPasswordActivity target;

  public VerifyResetPasswordActivity_ViewBinding(VerifyResetPasswordActivity target, View source) {
    this.target = target;

    target.verifyDescView = Utils.findRequiredViewAsType(source, R.id.auth_verify_password_reset_body, "field 'verifyDescView'", TextView.class);
  }

  @Override
  public void unbind() {
    VerifyResetPasswordActivity target = this.target;
    // A null target means the binding was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verifyDescView = null;
  }
}
