/*
 * Wires a CreatePasswordActivity to its inflated layout. The constructor finds each required view
 * under the source view and stores it in the activity's fields. It also attaches debounced click
 * listeners that forward to togglePasswordVisibility and termsClicked. unbind reverses this by
 * nulling those fields and detaching the listeners, and it may run once per binding, since a
 * second call throws.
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

public final class CreatePasswordActivity_ViewBinding implements Unbinder {
  private CreatePasswordActivity target;

  /**
   * Kept apart from the activity's showButton field so unbind can still detach the listener after
   * that field has been nulled.
   */
  private View showButtonView;

  private View termsView;

  public CreatePasswordActivity_ViewBinding(CreatePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.auth_password_layout, "field 'passwordLayout'", TextInputLayout.class);
    target.passwordView = Utils.findRequiredViewAsType(source, R.id.auth_password, "field 'passwordView'", EditText.class);
    // Looked up first as a plain View because the same view feeds both the typed field and the
    // click listener; the description string names both, so a missing id reports which binding
    // failed.
    view = Utils.findRequiredView(source, R.id.auth_password_show, "field 'showButton' and method 'togglePasswordVisibility'");
    target.showButton = Utils.castView(view, R.id.auth_password_show, "field 'showButton'", Button.class);
    showButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.togglePasswordVisibility();
      }
    });
    target.continueButton = Utils.findRequiredViewAsType(source, R.id.auth_create_password_continue, "field 'continueButton'", Button.class);
    view = Utils.findRequiredView(source, R.id.auth_terms, "field 'termsView' and method 'termsClicked'");
    target.termsView = Utils.castView(view, R.id.auth_terms, "field 'termsView'", TextView.class);
    termsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.termsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CreatePasswordActivity target = this.target;
    // A null target marks a binding that was already released, so a second unbind fails loudly
    // instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.passwordLayout = null;
    target.passwordView = null;
    target.showButton = null;
    target.continueButton = null;
    target.termsView = null;

    // Listeners are removed through the saved views, because the activity's matching fields were
    // set to null just above.
    showButtonView.setOnClickListener(null);
    showButtonView = null;
    termsView.setOnClickListener(null);
    termsView = null;
  }
}
