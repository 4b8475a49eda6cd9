/*
 * Binds the pickup editor's views into a ShopPickUpActivity and attaches click listeners that call
 * commitChanges, checkIfTextsEnabled and checkIfAlternateEnabled. The three clickable views are
 * kept in private fields so unbind can detach their listeners. unbind then nulls every bound field
 * and throws if run a second time.
 */
package com.seldevik.android.feature.shop;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldevik.android.R;

public class ShopPickUpActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a repeated call is detected.
   */
  private ShopPickUpActivity target;

  private View viewPickUpDone;

  private View viewTextCheckbox;

  private View viewAlternatePerson;

  /**
   * Each lookup throws IllegalStateException naming the field if the id is missing or the view has
   * another type, so the layout must contain all thirteen ids. target is final because the
   * listeners capture it.
   */
  public ShopPickUpActivity_ViewBinding(final ShopPickUpActivity target, View source) {
    this.target = target;

    View view;
    target.pickUpFirstName = Utils.findRequiredViewAsType(source, R.id.pick_up_editor_first_name_edit, "field 'pickUpFirstName'", EditText.class);
    target.pickUpLastName = Utils.findRequiredViewAsType(source, R.id.pick_up_editor_last_name_edit, "field 'pickUpLastName'", EditText.class);
    target.pickUpEmail = Utils.findRequiredViewAsType(source, R.id.pick_up_editor_email_edit, "field 'pickUpEmail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.pick_up_done, "field 'pickUpDone' and method 'commitChanges'");
    target.pickUpDone = Utils.castView(view, R.id.pick_up_done, "field 'pickUpDone'", Button.class);
    viewPickUpDone = view;
    // DebouncingOnClickListener drops clicks that arrive before the main thread re-enables it
    // after a handled click; the flag is shared across all such listeners. A quick double tap on
    // Done therefore runs commitChanges once rather than finishing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitChanges();
      }
    });
    view = Utils.findRequiredView(source, R.id.pick_up_editor_text_checkbox, "field 'textCheckbox' and method 'checkIfTextsEnabled'");
    target.textCheckbox = Utils.castView(view, R.id.pick_up_editor_text_checkbox, "field 'textCheckbox'", CheckBox.class);
    viewTextCheckbox = view;
    // Attached as a click listener on the CheckBox, so it runs after the tap has toggled the box
    // and the target reads the new state.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkIfTextsEnabled();
      }
    });
    target.textCheckboxTerms = Utils.findRequiredViewAsType(source, R.id.pick_up_editor_text_checkbox_terms, "field 'textCheckboxTerms'", TextView.class);
    target.phoneText = Utils.findRequiredViewAsType(source, R.id.pick_up_editor_phone_text, "field 'phoneText'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.pick_up_editor_phone_number, "field 'phoneNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.pick_up_editor_alternate_person, "field 'alternatePersonCheckbox' and method 'checkIfAlternateEnabled'");
    target.alternatePersonCheckbox = Utils.castView(view, R.id.pick_up_editor_alternate_person, "field 'alternatePersonCheckbox'", CheckBox.class);
    viewAlternatePerson = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkIfAlternateEnabled();
      }
    });
    target.alternatePickupLayout = Utils.findRequiredViewAsType(source, R.id.pick_up_editor_has_alternate, "field 'alternatePickupLayout'", LinearLayout.class);
    target.alternateFirstName = Utils.findRequiredViewAsType(source, R.id.pick_up_editor_alternate_first_name_edit, "field 'alternateFirstName'", EditText.class);
    target.alternateLastName = Utils.findRequiredViewAsType(source, R.id.pick_up_editor_alternate_last_name_edit, "field 'alternateLastName'", EditText.class);
    target.alternateEmail = Utils.findRequiredViewAsType(source, R.id.pick_up_editor_alternate_email_edit, "field 'alternateEmail'", EditText.class);
  }

  @Override
  public void unbind() {
    ShopPickUpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pickUpFirstName = null;
    target.pickUpLastName = null;
    target.pickUpEmail = null;
    target.pickUpDone = null;
    target.textCheckbox = null;
    target.textCheckboxTerms = null;
    target.phoneText = null;
    target.phoneNumber = null;
    target.alternatePersonCheckbox = null;
    target.alternatePickupLayout = null;
    target.alternateFirstName = null;
    target.alternateLastName = null;
    target.alternateEmail = null;

    // Listeners are detached before the views are dropped, so a click after unbind no longer
    // reaches the activity, whose fields are now null.
    viewPickUpDone.setOnClickListener(null);
    viewPickUpDone = null;
    viewTextCheckbox.setOnClickListener(null);
    viewTextCheckbox = null;
    viewAlternatePerson.setOnClickListener(null);
    viewAlternatePerson = null;
  }
}
