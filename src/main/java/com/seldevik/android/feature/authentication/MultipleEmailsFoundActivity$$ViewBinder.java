package com.seldevik.android.feature.authentication;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seldevik.android.R;

/**
 * Binds the views and click listeners of a {@link MultipleEmailsFoundActivity}.
 */
public class MultipleEmailsFoundActivity$$ViewBinder<T extends com.seldevik.android.feature.authentication.MultipleEmailsFoundActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Both ids must exist in auth_multiple_emails, or findRequiredView throws.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    android.view.View view;
    view = finder.findRequiredView(source, R.id.auth_multiple_emails_desc, "field 'emailView'");
    target.emailView = finder.castView(view, R.id.auth_multiple_emails_desc, "field 'emailView'");
    view = finder.findRequiredView(source, R.id.auth_call_support, "method 'callSupport'");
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
  public void unbind(T target) {
    // The call-support listener is not removed; only the stored field is cleared.
    target.emailView = null;
  }
}
