/*
 * Binds one TextView, the verify-email description, from source and nulls it in unbind; the layout
 * must hold auth_verify_email_desc as a TextView or binding throws, and unbind must run at most
 * once since it dereferences target.
 */
package com.seldevik.android.feature.authentication;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;

public class VerifyEmailActivity_ViewBinding<T extends com.seldevik.android.feature.authentication.VerifyEmailActivity> implements Unbinder {
  private T target;

  public VerifyEmailActivity_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.auth_verify_email_desc, "field \'verifyDescView\'");
    target.verifyDescView = Utils.castView(view, R.id.auth_verify_email_desc, "field \'verifyDescView\'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    this.target = null;
    target.verifyDescView = null;
  }
}
