/*
 * Connects a ResetPasswordActivity to its inflated layout. The constructor finds the four required
 * views under the source, assigns them to the activity's fields, and routes clicks on the continue
 * button to sendResetPasswordLink. unbind clears those fields and the listener, and a second call
 * throws.
 */
package com.seldevik.android.feature.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldevik.android.R;
import com.google.android.material.textfield.TextInputLayout;

public class ResetPasswordActivity_ViewBinding implements Unbinder {
  private ResetPasswordActivity target;

  /**
   * Holds the continue button separately so unbind can still remove its listener after the
   * activity's continueButton field is nulled.
   */
  private View continueButtonView;

  public ResetPasswordActivity_ViewBinding(ResetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.emailView = Utils.findRequiredViewAsType(source, R.id.auth_password_reset_email, "field 'emailView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.auth_password_reset_continue, "field 'continueButton' and method 'sendResetPasswordLink'");
    target.continueButton = Utils.castView(view, R.id.auth_password_reset_continue, "field 'continueButton'", Button.class);
    continueButtonView = view;
    // The debouncing listener ignores taps that arrive before the previous one has been handled,
    // which keeps a quick double tap from sending two reset requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendResetPasswordLink();
      }
    });
    target.emailLayout = Utils.findRequiredViewAsType(source, R.id.auth_password_reset_edit_text_layout, "field 'emailLayout'", TextInputLayout.class);
    target.emailText = Utils.findRequiredViewAsType(source, R.id.auth_password_reset_edit_text, "field 'emailText'", EditText.class);
  }

  @Override
  public void unbind() {
    ResetPasswordActivity target = this.target;
    // A null target means unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailView = null;
    target.continueButton = null;
    target.emailLayout = null;
    target.emailText = null;

    continueButtonView.setOnClickListener(null);
    continueButtonView = null;
  }
}
