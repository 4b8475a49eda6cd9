/*
 * Looks up six views of the account-creation screen by id in source, casts each to the type its
 * field needs and stores it on the activity; unbind nulls the same six fields. The email view is
 * cast to a plain TextView while both names are EditTexts inside their own TextInputLayout, so the
 * activity's field types must match these casts or castView throws.
 */
package com.seldevik.android.feature.authentication;

import com.google.android.material.textfield.TextInputLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;

/**
 * Binds the views of a {@link CreateAccountActivity}.
 */
public class CreateAccountActivity_ViewBinding<T extends CreateAccountActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a second unbind finds it null and fails on the
   * first field write.
   */
  private T target;

  /**
   * Views only: nothing here gets a click listener, and every id must exist in auth_create_account
   * or binding throws.
   */
  public CreateAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;
    android.view.View view;
    view = Utils.findRequiredView(source, R.id.auth_create_email, "field 'emailView'");
    target.emailView = Utils.castView(view, R.id.auth_create_email, "field 'emailView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.auth_first_name_layout, "field 'firstNameLayout'");
    target.firstNameLayout = Utils.castView(view, R.id.auth_first_name_layout, "field 'firstNameLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.auth_first_name, "field 'firstNameView'");
    target.firstNameView = Utils.castView(view, R.id.auth_first_name, "field 'firstNameView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.auth_last_name_layout, "field 'lastNameLayout'");
    target.lastNameLayout = Utils.castView(view, R.id.auth_last_name_layout, "field 'lastNameLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.auth_last_name, "field 'lastNameView'");
    target.lastNameView = Utils.castView(view, R.id.auth_last_name, "field 'lastNameView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.auth_create_continue, "field 'continueButton'");
    target.continueButton = Utils.castView(view, R.id.auth_create_continue, "field 'continueButton'", Button.class);
  }

  /**
   * This clears every field that bind set, so no view outlives the activity through them.
   */
  @Override
  public void unbind() {
    // Read into a local first because the field is nulled on the next line, yet the six view
    // fields still have to be cleared through it.
    T target = this.target;
    this.target = null;
    target.emailView = null;
    target.firstNameLayout = null;
    target.firstNameView = null;
    target.lastNameLayout = null;
    target.lastNameView = null;
    target.continueButton = null;
  }
}
