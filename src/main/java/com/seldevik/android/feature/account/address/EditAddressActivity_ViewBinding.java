/*
 * Wires the address-editing screen's views to its activity and later detaches them. The
 * constructor looks up each view by id in the source hierarchy, stores many of them in the
 * activity's fields and attaches one small listener per interactive view. Each listener holds the
 * activity and forwards its event to a single activity method. Views that carry listeners are also
 * kept here, along with every text watcher, so that unbind can remove exactly what was added.
 * unbind clears the activity's fields, then detaches every listener, and succeeds only once.
 */
package com.seldevik.android.feature.account.address;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seldevik.android.R;
import com.seldevik.android.views.StandardTextInputLayout;

public final class EditAddressActivity_ViewBinding implements Unbinder {
  /**
   * This is set by the constructor and nulled by unbind, and that null is how a second unbind is
   * detected.
   */
  public EditAddressActivity target;

  /**
   * Views that get listeners are kept apart from the activity's fields, because unbind nulls those
   * fields first and still needs these references to detach the listeners.
   */
  public View viewMySaved;

  public View viewPhone;

  /**
   * The exact watcher instance is kept because removeTextChangedListener removes by identity. A
   * new instance would leave the original one attached.
   */
  public EditAddressActivity_ViewBinding$PhoneTextWatcher viewPhoneTextWatcher;

  public View viewBilling;

  public View viewShipping;

  public View viewSave;

  public View viewDelete;

  /**
   * The name, address2, city and zip views are bound only for their watchers, so the activity gets
   * no field for them.
   */
  public View viewAddressName;

  public EditAddressActivity_ViewBinding$AddressNameTextWatcher viewAddressNameTextWatcher;

  public View viewFirstName;

  public EditAddressActivity_ViewBinding$FirstNameTextWatcher viewFirstNameTextWatcher;

  public View viewLastName;

  public EditAddressActivity_ViewBinding$LastNameTextWatcher viewLastNameTextWatcher;

  public View viewAddress2;

  public EditAddressActivity_ViewBinding$Address2TextWatcher viewAddress2TextWatcher;

  public View viewCity;

  public EditAddressActivity_ViewBinding$CityTextWatcher viewCityTextWatcher;

  public View viewZip;

  public EditAddressActivity_ViewBinding$ZipTextWatcher viewZipTextWatcher;

/**
 * Every lookup here is required: a missing id throws, and the quoted description in the message
 * names the field or method that needed it.
 */
@UiThread
  public EditAddressActivity_ViewBinding(final EditAddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and castView then checks the type. A view that
    // is not a Spinner fails here rather than at the AdapterView cast below.
    view = Utils.findRequiredView(source, R.id.address_my_saved, "field 'mySavedSpinner' and method 'mySavedItemSelected'");
    target.mySavedSpinner = Utils.castView(view, R.id.address_my_saved, "field 'mySavedSpinner'", Spinner.class);
    viewMySaved = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new EditAddressActivity_ViewBinding$MySavedItemSelectedListener(target));
    // findRequiredViewAsType does the lookup and type check in one step, for views that need no
    // listener.
    target.addressNameView = Utils.findRequiredViewAsType(source, R.id.address_name_layout, "field 'addressNameView'", StandardTextInputLayout.class);
    target.firstNameView = Utils.findRequiredViewAsType(source, R.id.address_first_name_layout, "field 'firstNameView'", StandardTextInputLayout.class);
    target.lastNameView = Utils.findRequiredViewAsType(source, R.id.address_last_name_layout, "field 'lastNameView'", StandardTextInputLayout.class);
    target.address1View = Utils.findRequiredViewAsType(source, R.id.address_address1_layout, "field 'address1View'", StandardTextInputLayout.class);
    target.address2View = Utils.findRequiredViewAsType(source, R.id.address_address2_layout, "field 'address2View'", StandardTextInputLayout.class);
    target.cityView = Utils.findRequiredViewAsType(source, R.id.address_city_layout, "field 'cityView'", StandardTextInputLayout.class);
    target.stateSpinner = Utils.findRequiredViewAsType(source, R.id.address_state, "field 'stateSpinner'", Spinner.class);
    target.zipView = Utils.findRequiredViewAsType(source, R.id.address_zip_layout, "field 'zipView'", StandardTextInputLayout.class);
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.address_phone_layout, "field 'phoneView'", StandardTextInputLayout.class);
    // The phone layout above and its inner EditText are bound separately, and only the EditText
    // gets a watcher.
    view = Utils.findRequiredView(source, R.id.address_phone, "field 'phone' and method 'phoneChanged'");
    target.phone = Utils.castView(view, R.id.address_phone, "field 'phone'", EditText.class);
    viewPhone = view;
    viewPhoneTextWatcher = new EditAddressActivity_ViewBinding$PhoneTextWatcher(target);
    ((TextView) view).addTextChangedListener(viewPhoneTextWatcher);
    // Both checkboxes forward to onFormUpdated, so toggling either one has the same effect on the
    // form.
    view = Utils.findRequiredView(source, R.id.address_primary_billing, "field 'billingCheckbox' and method 'onFormUpdated'");
    target.billingCheckbox = Utils.castView(view, R.id.address_primary_billing, "field 'billingCheckbox'", CheckBox.class);
    viewBilling = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new EditAddressActivity_ViewBinding$BillingCheckedListener(target));
    view = Utils.findRequiredView(source, R.id.address_primary_shipping, "field 'shippingCheckbox' and method 'onFormUpdated'");
    target.shippingCheckbox = Utils.castView(view, R.id.address_primary_shipping, "field 'shippingCheckbox'", CheckBox.class);
    viewShipping = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new EditAddressActivity_ViewBinding$ShippingCheckedListener(target));
    // Save and delete use debounced click listeners, which are not stored because unbind clears
    // them by setting null.
    view = Utils.findRequiredView(source, R.id.form_save_button, "field 'saveButton' and method 'saveForm'");
    target.saveButton = Utils.castView(view, R.id.form_save_button, "field 'saveButton'", Button.class);
    viewSave = view;
    view.setOnClickListener(new EditAddressActivity_ViewBinding$SaveClickListener(target));
    view = Utils.findRequiredView(source, R.id.address_delete, "field 'deleteView' and method 'deleteAddress'");
    target.deleteView = Utils.castView(view, R.id.address_delete, "field 'deleteView'", TextView.class);
    viewDelete = view;
    view.setOnClickListener(new EditAddressActivity_ViewBinding$DeleteClickListener(target));
    // The first address line is bound as an AutoCompleteTextView field and gets no text watcher
    // from this binding.
    target.addressAutoCompleteTv = Utils.findRequiredViewAsType(source, R.id.address_address1, "field 'addressAutoCompleteTv'", AutoCompleteTextView.class);
    // From here on, views get only a watcher. Each watcher is kept in a field so that unbind can
    // remove that same instance.
    view = Utils.findRequiredView(source, R.id.address_name, "method 'addressNameChanged'");
    viewAddressName = view;
    viewAddressNameTextWatcher = new EditAddressActivity_ViewBinding$AddressNameTextWatcher(target);
    ((TextView) view).addTextChangedListener(viewAddressNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.address_first_name, "method 'firstNameChanged'");
    viewFirstName = view;
    viewFirstNameTextWatcher = new EditAddressActivity_ViewBinding$FirstNameTextWatcher(target);
    ((TextView) view).addTextChangedListener(viewFirstNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.address_last_name, "method 'lastNameChanged'");
    viewLastName = view;
    viewLastNameTextWatcher = new EditAddressActivity_ViewBinding$LastNameTextWatcher(target);
    ((TextView) view).addTextChangedListener(viewLastNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.address_address2, "method 'address2Changed'");
    viewAddress2 = view;
    viewAddress2TextWatcher = new EditAddressActivity_ViewBinding$Address2TextWatcher(target);
    ((TextView) view).addTextChangedListener(viewAddress2TextWatcher);
    view = Utils.findRequiredView(source, R.id.address_city, "method 'cityChanged'");
    viewCity = view;
    viewCityTextWatcher = new EditAddressActivity_ViewBinding$CityTextWatcher(target);
    ((TextView) view).addTextChangedListener(viewCityTextWatcher);
    view = Utils.findRequiredView(source, R.id.address_zip, "method 'zipChanged'");
    viewZip = view;
    viewZipTextWatcher = new EditAddressActivity_ViewBinding$ZipTextWatcher(target);
    ((TextView) view).addTextChangedListener(viewZipTextWatcher);
  }

  @Override
  public final void unbind() {
    // A local copy lets the field be cleared up front while the activity is still reachable for
    // nulling its views.
    EditAddressActivity target = this.target;
    // A second call finds target null and throws, so each binding is unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the view hierarchy it no longer
    // uses.
    target.mySavedSpinner = null;
    target.addressNameView = null;
    target.firstNameView = null;
    target.lastNameView = null;
    target.address1View = null;
    target.address2View = null;
    target.cityView = null;
    target.stateSpinner = null;
    target.zipView = null;
    target.phoneView = null;
    target.phone = null;
    target.billingCheckbox = null;
    target.shippingCheckbox = null;
    target.saveButton = null;
    target.deleteView = null;
    target.addressAutoCompleteTv = null;

    ((AdapterView<?>) viewMySaved).setOnItemSelectedListener(null);
    viewMySaved = null;
    ((TextView) viewPhone).removeTextChangedListener(viewPhoneTextWatcher);
    viewPhoneTextWatcher = null;
    viewPhone = null;
    ((CompoundButton) viewBilling).setOnCheckedChangeListener(null);
    viewBilling = null;
    ((CompoundButton) viewShipping).setOnCheckedChangeListener(null);
    viewShipping = null;
    // Click listeners are replaced with null, so no listener instance has to be kept for them.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
    ((TextView) viewAddressName).removeTextChangedListener(viewAddressNameTextWatcher);
    viewAddressNameTextWatcher = null;
    viewAddressName = null;
    ((TextView) viewFirstName).removeTextChangedListener(viewFirstNameTextWatcher);
    viewFirstNameTextWatcher = null;
    viewFirstName = null;
    ((TextView) viewLastName).removeTextChangedListener(viewLastNameTextWatcher);
    viewLastNameTextWatcher = null;
    viewLastName = null;
    ((TextView) viewAddress2).removeTextChangedListener(viewAddress2TextWatcher);
    viewAddress2TextWatcher = null;
    viewAddress2 = null;
    ((TextView) viewCity).removeTextChangedListener(viewCityTextWatcher);
    viewCityTextWatcher = null;
    viewCity = null;
    ((TextView) viewZip).removeTextChangedListener(viewZipTextWatcher);
    viewZipTextWatcher = null;
    // After this line all of the binding's fields are null, and any later call to unbind fails at
    // the target check.
    viewZip = null;
  }
}
