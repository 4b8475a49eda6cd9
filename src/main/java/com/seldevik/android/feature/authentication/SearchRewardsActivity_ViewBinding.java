/*
 * Binds the rewards-number search: the rewards number field and the last-name field, each with its
 * TextInputLayout, plus the continue button; unbind nulls all five. No click handler is wired
 * here.
 */
package com.seldevik.android.feature.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;

public class SearchRewardsActivity_ViewBinding<T extends SearchRewardsActivity> implements Unbinder {
  private T target;

  public SearchRewardsActivity_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.auth_rewards_number_layout, "field 'rewardsLayout'");
    target.rewardsLayout = Utils.castView(view, R.id.auth_rewards_number_layout, "field 'rewardsLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.auth_rewards_number, "field 'rewardsNumberView'");
    target.rewardsNumberView = Utils.castView(view, R.id.auth_rewards_number, "field 'rewardsNumberView'", EditText.class);
    // These last-name ids are the same ones CreateAccountActivity_ViewBinding looks up, so both
    // screens' layouts must define auth_last_name_layout and auth_last_name with these types.
    view = Utils.findRequiredView(source, R.id.auth_last_name_layout, "field 'lastNameLayout'");
    target.lastNameLayout = Utils.castView(view, R.id.auth_last_name_layout, "field 'lastNameLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.auth_last_name, "field 'lastNameView'");
    target.lastNameView = Utils.castView(view, R.id.auth_last_name, "field 'lastNameView'", EditText.class);
    view = Utils.findRequiredView(source, R.id.auth_rewards_continue, "field 'continueButton'");
    target.continueButton = Utils.castView(view, R.id.auth_rewards_continue, "field 'continueButton'", Button.class);
  }

  @Override
  public void unbind() {
    // unbind assumes a live binding: target is read before being nulled, so calling it twice fails
    // on the second call's first field write.
    T target = this.target;
    this.target = null;
    target.rewardsLayout = null;
    target.rewardsNumberView = null;
    target.lastNameLayout = null;
    target.lastNameView = null;
    target.continueButton = null;
  }
}
