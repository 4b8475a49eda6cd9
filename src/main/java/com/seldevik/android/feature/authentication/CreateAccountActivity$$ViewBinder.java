package com.seldevik.android.feature.authentication;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.seldevik.android.R;

/**
 * Binds the views of a {@link CreateAccountActivity}.
 */
public class CreateAccountActivity$$ViewBinder<T extends com.seldevik.android.feature.authentication.CreateAccountActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Views only: nothing here gets a click listener, and every id must exist in auth_create_account
   * or binding throws.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    android.view.View view;
    view = finder.findRequiredView(source, R.id.auth_create_email, "field 'emailView'");
    target.emailView = finder.castView(view, R.id.auth_create_email, "field 'emailView'");
    view = finder.findRequiredView(source, R.id.auth_first_name_layout, "field 'firstNameLayout'");
    target.firstNameLayout = finder.castView(view, R.id.auth_first_name_layout, "field 'firstNameLayout'");
    view = finder.findRequiredView(source, R.id.auth_first_name, "field 'firstNameView'");
    target.firstNameView = finder.castView(view, R.id.auth_first_name, "field 'firstNameView'");
    view = finder.findRequiredView(source, R.id.auth_last_name_layout, "field 'lastNameLayout'");
    target.lastNameLayout = finder.castView(view, R.id.auth_last_name_layout, "field 'lastNameLayout'");
    view = finder.findRequiredView(source, R.id.auth_last_name, "field 'lastNameView'");
    target.lastNameView = finder.castView(view, R.id.auth_last_name, "field 'lastNameView'");
    view = finder.findRequiredView(source, R.id.auth_create_continue, "field 'continueButton'");
    target.continueButton = finder.castView(view, R.id.auth_create_continue, "field 'continueButton'");
  }

  /**
   * This clears every field that bind set, so no view outlives the activity through them.
   */
  @Override
  public void unbind(T target) {
    target.emailView = null;
    target.firstNameLayout = null;
    target.firstNameView = null;
    target.lastNameLayout = null;
    target.lastNameView = null;
    target.continueButton = null;
  }
}
