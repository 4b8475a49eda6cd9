/*
 * Binds the email search screen: four views stored on the activity and one click target,
 * register_account_continue, that calls launchSearchRewards without being kept in a field. unbind
 * clears only the four stored views.
 */
package com.seldevik.android.feature.authentication;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import com.google.android.material.textfield.TextInputLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;

public class SearchEmailActivity_ViewBinding<T extends SearchEmailActivity> implements Unbinder {
  private T target;

  public SearchEmailActivity_ViewBinding(final T target, View source) {
    this.target = target;
    View view;
    view = Utils.findRequiredView(source, R.id.auth_email_search, "field 'emailEditText'");
    target.emailEditText = Utils.castView(view, R.id.auth_email_search, "field 'emailEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.auth_email_search_layout, "field 'emailLayout'");
    target.emailLayout = Utils.castView(view, R.id.auth_email_search_layout, "field 'emailLayout'", TextInputLayout.class);
    view = Utils.findRequiredView(source, R.id.auth_email_continue, "field 'continueButton'");
    target.continueButton = Utils.castView(view, R.id.auth_email_continue, "field 'continueButton'", Button.class);
    // The progress bar is a required view too, so a layout without auth_search_email_progress
    // fails at bind time rather than when progress is first shown.
    view = Utils.findRequiredView(source, R.id.auth_search_email_progress, "field 'progressBar'");
    target.progressBar = Utils.castView(view, R.id.auth_search_email_progress, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.register_account_continue, "method 'launchSearchRewards'");
    // The listener captures the constructor's final target parameter, not the field, so nulling
    // this.target in unbind leaves taps still calling launchSearchRewards on the activity.
    view.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View clicked) {
        target.launchSearchRewards();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    this.target = null;
    target.emailEditText = null;
    target.emailLayout = null;
    target.continueButton = null;
    target.progressBar = null;
  }
}
