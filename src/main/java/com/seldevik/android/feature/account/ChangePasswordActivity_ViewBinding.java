/*
 * Binds the change-password screen of a ChangePasswordActivity. The screen has three password
 * EditTexts, a StandardTextInputLayout wrapper for each, a show toggle for each, and a save view.
 * Each toggle is stored as a TextView, and a click calls its matching togglePasswordVisibility
 * method; the save view is bound only to savePassword. unbind nulls the nine activity fields, then
 * detaches the four listeners through the binder's own references, and throws if called again.
 */
package com.seldevik.android.feature.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldevik.android.R;
import com.seldevik.android.views.StandardTextInputLayout;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  /**
   * Same view as target.currentPasswordShow, kept so its listener can be removed after unbind
   * nulls that field; the next two fields do the same for the other toggles.
   */
  private View currentPasswordShowView;

  private View newPasswordShowView;

  private View verifyPasswordShowView;

  /**
   * Held only here, because the activity has no field for the save view.
   */
  private View saveButtonView;

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.currentPassword = Utils.findRequiredViewAsType(source, R.id.profile_current_password, "field 'currentPassword'", EditText.class);
    // The description names the field and the handler, so a missing toggle id reports both in the
    // thrown exception.
    view = Utils.findRequiredView(source, R.id.profile_current_password_show, "field 'currentPasswordShow' and method 'togglePasswordVisibilityForCurrent'");
    // Cast to TextView, so the toggle may be any TextView subclass such as a Button. A plain View
    // or ImageView at this id makes castView throw.
    target.currentPasswordShow = Utils.castView(view, R.id.profile_current_password_show, "field 'currentPasswordShow'", TextView.class);
    currentPasswordShowView = view;
    // Debounced, so a quick double tap toggles once rather than showing and then immediately
    // hiding the password again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.togglePasswordVisibilityForCurrent();
      }
    });
    target.newPassword = Utils.findRequiredViewAsType(source, R.id.profile_new_password, "field 'newPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.profile_new_password_show, "field 'newPasswordShow' and method 'togglePasswordVisibilityForNew'");
    target.newPasswordShow = Utils.castView(view, R.id.profile_new_password_show, "field 'newPasswordShow'", TextView.class);
    newPasswordShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.togglePasswordVisibilityForNew();
      }
    });
    target.verifyPassword = Utils.findRequiredViewAsType(source, R.id.profile_verify_new_password, "field 'verifyPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.profile_verify_new_password_show, "field 'verifyPasswordShow' and method 'togglePasswordVisibilityForVerify'");
    target.verifyPasswordShow = Utils.castView(view, R.id.profile_verify_new_password_show, "field 'verifyPasswordShow'", TextView.class);
    verifyPasswordShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.togglePasswordVisibilityForVerify();
      }
    });
    // The layouts are only stored, never clicked, so the binder keeps no copy of them and unbind
    // only nulls the activity's fields.
    target.currentPasswordLayout = Utils.findRequiredViewAsType(source, R.id.profile_current_password_layout, "field 'currentPasswordLayout'", StandardTextInputLayout.class);
    target.newPasswordLayout = Utils.findRequiredViewAsType(source, R.id.profile_new_password_layout, "field 'newPasswordLayout'", StandardTextInputLayout.class);
    target.verifyNewPasswordLayout = Utils.findRequiredViewAsType(source, R.id.profile_verify_new_password_layout, "field 'verifyNewPasswordLayout'", StandardTextInputLayout.class);
    // Not cast and not stored on the activity; any View type at this id can act as the save
    // control.
    view = Utils.findRequiredView(source, R.id.change_password_save, "method 'savePassword'");
    saveButtonView = view;
    // A quick second tap on save is dropped by the debounce, so savePassword runs once for the
    // pair.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.savePassword();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second unbind fails here, before the already-null listener references below would be
    // dereferenced.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentPassword = null;
    target.currentPasswordShow = null;
    target.newPassword = null;
    target.newPasswordShow = null;
    target.verifyPassword = null;
    target.verifyPasswordShow = null;
    target.currentPasswordLayout = null;
    target.newPasswordLayout = null;
    target.verifyNewPasswordLayout = null;

    // Each listener captures the activity, so removing all four releases it from these views.
    currentPasswordShowView.setOnClickListener(null);
    currentPasswordShowView = null;
    newPasswordShowView.setOnClickListener(null);
    newPasswordShowView = null;
    verifyPasswordShowView.setOnClickListener(null);
    verifyPasswordShowView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
  }
}
