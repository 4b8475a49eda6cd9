/*
 * Finds the views of the edit-address screen by id and keeps them in public final fields. inflate
 * builds the layout without a parent and hands the root to bind, which calls the private
 * constructor. The constructor looks up each view through find, which throws a
 * NullPointerException naming the resource when an id is not found. A layout that lacks a view
 * therefore fails when the binding is created rather than on first use. The save button is wrapped
 * in a SwipeListBinding.
 */
package app.layout.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.seldevik.android.R;
import com.seldevik.android.views.StandardTextInputLayout;

/**
 * View binding of activity_edit_address (EditAddressActivity and its field listeners).
 */
public final class ActivityEditAddressBinding implements ViewBinding {
  public final LinearLayout rootView;
  public final Spinner mySavedSpinner;
  public final StandardTextInputLayout nameLayout;
  public final EditText nameInput;
  public final StandardTextInputLayout firstNameLayout;
  public final EditText firstNameInput;
  public final StandardTextInputLayout lastNameLayout;
  public final EditText lastNameInput;
  public final StandardTextInputLayout address1Layout;
  public final AutoCompleteTextView addressSuggestions;
  public final StandardTextInputLayout address2Layout;
  public final EditText address2Input;
  public final StandardTextInputLayout cityLayout;
  public final EditText cityInput;
  public final Spinner stateSpinner;
  public final StandardTextInputLayout zipLayout;
  public final EditText zipInput;
  public final StandardTextInputLayout phoneLayout;
  public final EditText phoneInput;
  public final CheckBox billingBox;
  public final CheckBox shippingBox;
  public final TextView deleteView;
  public final SwipeListBinding saveButtonBinding;

  private ActivityEditAddressBinding(View root) {
    // The cast requires the layout's root to be a LinearLayout; any other root makes bind throw a
    // ClassCastException before any view is looked up.
    this.rootView = (LinearLayout) root;
    this.mySavedSpinner = find(root, R.id.spinner_my_saved);
    this.nameLayout = find(root, R.id.layout_address_name);
    this.nameInput = find(root, R.id.input_address_name);
    this.firstNameLayout = find(root, R.id.layout_first_name);
    this.firstNameInput = find(root, R.id.input_first_name);
    this.lastNameLayout = find(root, R.id.layout_last_name);
    this.lastNameInput = find(root, R.id.input_last_name);
    this.address1Layout = find(root, R.id.layout_address1);
    // The first address line is held as an AutoCompleteTextView under the name addressSuggestions,
    // found at the id input_address1.
    this.addressSuggestions = find(root, R.id.input_address1);
    this.address2Layout = find(root, R.id.layout_address2);
    this.address2Input = find(root, R.id.input_address2);
    this.cityLayout = find(root, R.id.layout_city);
    this.cityInput = find(root, R.id.input_city);
    this.stateSpinner = find(root, R.id.spinner_state);
    this.zipLayout = find(root, R.id.layout_zip);
    this.zipInput = find(root, R.id.input_zip);
    this.phoneLayout = find(root, R.id.layout_phone);
    this.phoneInput = find(root, R.id.input_phone);
    this.billingBox = find(root, R.id.checkbox_billing);
    this.shippingBox = find(root, R.id.checkbox_shipping);
    this.deleteView = find(root, R.id.text_delete_address);
    // The save button gets no field of its own; callers reach it through saveButtonBinding, built
    // from this one Button passed twice along with the value 2.
    Button save = find(root, R.id.button_save_address);
    this.saveButtonBinding = new SwipeListBinding(save, save, 2);
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityEditAddressBinding inflate(LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root is returned unattached, and layout
    // params from a parent are not applied to it.
    return bind(inflater.inflate(R.layout.activity_edit_address, null, false));
  }

  public static ActivityEditAddressBinding bind(View root) {
    return new ActivityEditAddressBinding(root);
  }

  private static <T extends View> T find(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      // getResourceName turns the int id into its package:type/name form, so a save button not
      // found gives a message ending in id/button_save_address.
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }
}
