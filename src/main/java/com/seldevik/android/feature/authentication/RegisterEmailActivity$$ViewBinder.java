package com.seldevik.android.feature.authentication;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.seldevik.android.R;

public class RegisterEmailActivity$$ViewBinder<T extends RegisterEmailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.auth_register_email, "field 'emailView'");
    target.emailView = finder.castView(view, R.id.auth_register_email, "field 'emailView'");
    view = finder.findRequiredView(source, R.id.auth_register_email_layout, "field 'emailLayout'");
    target.emailLayout = finder.castView(view, R.id.auth_register_email_layout, "field 'emailLayout'");
    view = finder.findRequiredView(source, R.id.auth_register_email_continue, "field 'continueButton'");
    target.continueButton = finder.castView(view, R.id.auth_register_email_continue, "field 'continueButton'");
  }

  @Override public void unbind(T target) {
    target.emailView = null;
    target.emailLayout = null;
    target.continueButton = null;
  }
}
