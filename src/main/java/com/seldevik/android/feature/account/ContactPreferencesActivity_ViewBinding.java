/*
 * Connects the contact-preferences layout to ContactPreferencesActivity. The constructor looks up
 * each view by id, stores the widgets in the activity's fields, and attaches listeners that
 * forward text, checked and click events to the activity's methods. Every text or checked change
 * on the form widgets funnels into onFormUpdated, and the texting checkbox calls
 * handleContactViaText first. unbind undoes this once, clearing the activity's fields and
 * detaching every listener. Views and watchers are kept in private fields so that unbind can
 * detach them.
 */
package com.seldevik.android.feature.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldevik.android.R;

public class ContactPreferencesActivity_ViewBinding implements Unbinder {
  private ContactPreferencesActivity target;

  private View emailView;

  private TextWatcher emailWatcher;

  private View contactViaEmailView;

  private View mobileNumberView;

  private TextWatcher mobileNumberWatcher;

  private View contactViaTextView;

  private View pushNotificationsView;

  private View saveButtonView;

  private View privacyPolicyView;

  private View emailInfoView;

  private View mobileNumberInfoView;

  public ContactPreferencesActivity_ViewBinding(ContactPreferencesActivity target, View source) {
    this.target = target;

    View view;
    TextWatcher watcher;
    // findRequiredView throws if the id is missing from the layout, and the quoted description
    // names the field and methods in that error message.
    view = Utils.findRequiredView(source, R.id.contact_preferences_email, "field 'emailEditText' and method 'onFormUpdated'");
    target.emailEditText = Utils.castView(view, R.id.contact_preferences_email, "field 'emailEditText'", EditText.class);
    emailView = view;
    // Only afterTextChanged does work, so onFormUpdated sees the final text of each edit.
    watcher = new TextWatcher() {
      @Override
      public final void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public final void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public final void afterTextChanged(Editable p0) {
        target.onFormUpdated();
      }
    }
    ;
    // The watcher instance is kept because removeTextChangedListener in unbind needs the same
    // object.
    emailWatcher = watcher;
    ((TextView) view).addTextChangedListener(watcher);
    view = Utils.findRequiredView(source, R.id.contact_preferences_contact_via_email, "field 'emailCheckBox' and method 'onFormUpdated'");
    target.emailCheckBox = Utils.castView(view, R.id.contact_preferences_contact_via_email, "field 'emailCheckBox'", CheckBox.class);
    contactViaEmailView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public final void onCheckedChanged(CompoundButton view, boolean value) {
        target.onFormUpdated();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_preferences_mobile_number, "field 'mobileEditText' and method 'onFormUpdated'");
    target.mobileEditText = Utils.castView(view, R.id.contact_preferences_mobile_number, "field 'mobileEditText'", EditText.class);
    mobileNumberView = view;
    watcher = new TextWatcher() {
      @Override
      public final void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public final void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public final void afterTextChanged(Editable p0) {
        target.onFormUpdated();
      }
    }
    ;
    mobileNumberWatcher = watcher;
    ((TextView) view).addTextChangedListener(watcher);
    view = Utils.findRequiredView(source, R.id.contact_preferences_contact_via_text, "field 'mobileCheckbox', method 'handleContactViaText', and method 'onFormUpdated'");
    target.mobileCheckbox = Utils.castView(view, R.id.contact_preferences_contact_via_text, "field 'mobileCheckbox'", CheckBox.class);
    contactViaTextView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public final void onCheckedChanged(CompoundButton view, boolean value) {
        // handleContactViaText runs before onFormUpdated, so the disclaimer dialog is shown before
        // the save button is re-evaluated; when its cancel unchecks the box, this listener fires
        // again with false.
        target.handleContactViaText(value);
        target.onFormUpdated();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_preferences_push_notifications, "field 'pushNotificationsSwitch' and method 'onFormUpdated'");
    target.pushNotificationsSwitch = Utils.castView(view, R.id.contact_preferences_push_notifications, "field 'pushNotificationsSwitch'", Switch.class);
    pushNotificationsView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public final void onCheckedChanged(CompoundButton view, boolean value) {
        target.onFormUpdated();
      }
    });
    view = Utils.findRequiredView(source, R.id.form_save_button, "field 'saveButton' and method 'saveForm'");
    target.saveButton = Utils.castView(view, R.id.form_save_button, "field 'saveButton'", Button.class);
    saveButtonView = view;
    // DebouncingOnClickListener suppresses a repeat click that arrives before the main thread
    // re-arms it, so a quick double tap calls saveForm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.saveForm();
      }
    });
    // The containers are only assigned, with no listener, because showAccountVisibility just
    // toggles their visibility.
    target.emailContainer = Utils.findRequiredView(source, R.id.contact_preferences_email_container, "field 'emailContainer'");
    target.mobileContainer = Utils.findRequiredView(source, R.id.contact_preferences_mobile_container, "field 'mobileContainer'");
    view = Utils.findRequiredView(source, R.id.contact_preferences_privacy_policy, "field 'privacyPolicyTV' and method 'launchPrivacyPolicy'");
    target.privacyPolicyTV = Utils.castView(view, R.id.contact_preferences_privacy_policy, "field 'privacyPolicyTV'", TextView.class);
    privacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.launchPrivacyPolicy();
      }
    });
    // The info icons get click handlers but no activity field, so the view is remembered here only
    // for unbind.
    view = Utils.findRequiredView(source, R.id.contact_preferences_email_info, "method 'profileEmailInfoClicked'");
    emailInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.profileEmailInfoClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.contact_preferences_mobile_number_info, "method 'profileMobileInfoClicked'");
    mobileNumberInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.profileMobileInfoClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ContactPreferencesActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the activity's view fields so they no longer refer to the unbound views.
    target.emailEditText = null;
    target.emailCheckBox = null;
    target.mobileEditText = null;
    target.mobileCheckbox = null;
    target.pushNotificationsSwitch = null;
    target.saveButton = null;
    target.emailContainer = null;
    target.mobileContainer = null;
    target.privacyPolicyTV = null;

    ((TextView) emailView).removeTextChangedListener(emailWatcher);
    emailWatcher = null;
    emailView = null;
    ((CompoundButton) contactViaEmailView).setOnCheckedChangeListener(null);
    contactViaEmailView = null;
    ((TextView) mobileNumberView).removeTextChangedListener(mobileNumberWatcher);
    mobileNumberWatcher = null;
    mobileNumberView = null;
    ((CompoundButton) contactViaTextView).setOnCheckedChangeListener(null);
    contactViaTextView = null;
    ((CompoundButton) pushNotificationsView).setOnCheckedChangeListener(null);
    pushNotificationsView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    privacyPolicyView.setOnClickListener(null);
    privacyPolicyView = null;
    emailInfoView.setOnClickListener(null);
    emailInfoView = null;
    mobileNumberInfoView.setOnClickListener(null);
    mobileNumberInfoView = null;
  }
}
