/*
 * Connects the profile layout to ProfileActivity. It stores the name input layouts, the birthday
 * field and the save button in the activity. It forwards birthday clicks and text changes, save
 * clicks, and first- and last-name text changes to the activity's methods. The first- and
 * last-name edit texts are watched but not stored in any activity field. unbind clears the fields
 * and detaches every listener once; a second call throws.
 */
package com.seldevik.android.feature.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldevik.android.R;
import com.seldevik.android.views.StandardTextInputLayout;

public class ProfileActivity_ViewBinding implements Unbinder {
  private ProfileActivity target;

  private View birthdayView;

  private TextWatcher birthdayWatcher;

  private View saveButtonView;

  private View firstNameInputView;

  private TextWatcher firstNameWatcher;

  private View lastNameInputView;

  private TextWatcher lastNameWatcher;

  public ProfileActivity_ViewBinding(ProfileActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds and casts in one step, failing if the id is missing or the view
    // has another type.
    target.firstNameView = Utils.findRequiredViewAsType(source, R.id.profile_first_name_layout, "field 'firstNameView'", StandardTextInputLayout.class);
    target.lastNameView = Utils.findRequiredViewAsType(source, R.id.profile_last_name_layout, "field 'lastNameView'", StandardTextInputLayout.class);

    View view;
    TextWatcher watcher;
    // The birthday field gets both a click listener, which calls selectBirthday, and a text
    // watcher, so both tapping it and any change to its text reach the activity.
    view = Utils.findRequiredView(source, R.id.profile_birthday, "field 'birthday', method 'selectBirthday', and method 'birthdayChanged'");
    target.birthday = Utils.castView(view, R.id.profile_birthday, "field 'birthday'", EditText.class);
    birthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.selectBirthday();
      }
    });
    watcher = new TextWatcher() {
      @Override
      public final void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public final void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public final void afterTextChanged(Editable p0) {
        target.birthdayChanged();
      }
    }
    ;
    // Watchers are kept so unbind can pass the same instances to removeTextChangedListener.
    birthdayWatcher = watcher;
    ((TextView) view).addTextChangedListener(watcher);
    view = Utils.findRequiredView(source, R.id.form_save_button, "field 'saveButton' and method 'saveForm'");
    target.saveButton = Utils.castView(view, R.id.form_save_button, "field 'saveButton'", Button.class);
    saveButtonView = view;
    // Debounced, so a quick double tap on save calls saveForm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.saveForm();
      }
    });
    // These inputs only report changes; no activity field receives them.
    view = Utils.findRequiredView(source, R.id.profile_first_name, "method 'firstNameChanged'");
    firstNameInputView = view;
    watcher = new TextWatcher() {
      @Override
      public final void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public final void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public final void afterTextChanged(Editable p0) {
        target.firstNameChanged();
      }
    }
    ;
    firstNameWatcher = watcher;
    ((TextView) view).addTextChangedListener(watcher);
    view = Utils.findRequiredView(source, R.id.profile_last_name, "method 'lastNameChanged'");
    lastNameInputView = view;
    watcher = new TextWatcher() {
      @Override
      public final void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public final void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public final void afterTextChanged(Editable p0) {
        target.lastNameChanged();
      }
    }
    ;
    lastNameWatcher = watcher;
    ((TextView) view).addTextChangedListener(watcher);
  }

  @Override
  public void unbind() {
    ProfileActivity target = this.target;
    // Clearing target first means a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstNameView = null;
    target.lastNameView = null;
    target.birthday = null;
    target.saveButton = null;

    // The birthday view carries two listeners, so both its click listener and its watcher are
    // removed.
    birthdayView.setOnClickListener(null);
    ((TextView) birthdayView).removeTextChangedListener(birthdayWatcher);
    birthdayWatcher = null;
    birthdayView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    ((TextView) firstNameInputView).removeTextChangedListener(firstNameWatcher);
    firstNameWatcher = null;
    firstNameInputView = null;
    ((TextView) lastNameInputView).removeTextChangedListener(lastNameWatcher);
    lastNameWatcher = null;
    lastNameInputView = null;
  }
}
