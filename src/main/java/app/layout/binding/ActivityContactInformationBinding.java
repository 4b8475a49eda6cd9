/*
 * Gathers the contact-information screen's views: the save button, the email opt-in checkbox and
 * its text, a birthday field, the scroll view, and four text fields for email, first name, last
 * name and phone. The constructor just assigns each argument to a public final field, so the
 * binding never looks views up itself and checks nothing for null. Every holder of the binding
 * shares the same view instances, so a handler reads or fills the very fields the screen set up.
 */
package app.layout.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.seldevik.android.views.DateInputField;
import com.seldevik.android.views.TextField;

/**
 * View binding of activity_contact_information (ContactInformationActivity builds it;
 * ContactInformationHandler and ClickDispatcher 2 read it).
 */
public final class ActivityContactInformationBinding implements ViewBinding {
  public final FrameLayout rootView;
  public final Button buttonSave;
  public final CheckBox checkboxEmailOpt;
  public final DateInputField dateInputField;
  public final ScrollView scrollViewInfo;
  public final TextField textFieldEmailAddress;
  public final TextField textFieldFirstName;
  public final TextField textFieldLastName;
  public final TextField textFieldPhone;
  public final TextView tvEmailOpt;

  public ActivityContactInformationBinding(FrameLayout rootView, Button buttonSave, CheckBox checkboxEmailOpt,
      DateInputField dateInputField, ScrollView scrollViewInfo, TextField textFieldEmailAddress,
      TextField textFieldFirstName, TextField textFieldLastName, TextField textFieldPhone, TextView tvEmailOpt) {
    this.rootView = rootView;
    this.buttonSave = buttonSave;
    this.checkboxEmailOpt = checkboxEmailOpt;
    this.dateInputField = dateInputField;
    this.scrollViewInfo = scrollViewInfo;
    this.textFieldEmailAddress = textFieldEmailAddress;
    this.textFieldFirstName = textFieldFirstName;
    this.textFieldLastName = textFieldLastName;
    this.textFieldPhone = textFieldPhone;
    this.tvEmailOpt = tvEmailOpt;
  }

  @Override
  public View getRoot() {
    return rootView;
  }
}
