/*
 * Connects a MultipleEmailsFoundActivity to its layout. The constructor stores the description
 * view in the activity's emailView field and sends clicks on the support button to callSupport;
 * unbind clears the field and the stored target.
 */
package com.seldevik.android.feature.authentication;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;

/**
 * Binds the views and click listeners of a {@link MultipleEmailsFoundActivity}.
 */
public class MultipleEmailsFoundActivity_ViewBinding<T extends MultipleEmailsFoundActivity> implements Unbinder {
  private T target;

  public MultipleEmailsFoundActivity_ViewBinding(final T target, View source) {
    this.target = target;
    android.view.View view;
    view = Utils.findRequiredView(source, R.id.auth_multiple_emails_desc, "field 'emailView'");
    target.emailView = Utils.castView(view, R.id.auth_multiple_emails_desc, "field 'emailView'", TextView.class);
    // A missing support button id throws here, at bind time, rather than leaving the click handler
    // unattached.
    view = Utils.findRequiredView(source, R.id.auth_call_support, "method 'callSupport'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.callSupport();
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
