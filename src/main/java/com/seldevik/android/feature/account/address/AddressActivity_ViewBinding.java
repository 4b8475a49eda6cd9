package com.seldevik.android.feature.account.address;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seldevik.android.R;
import com.seldevik.android.views.StandardTextInputLayout;

public class AddressActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the bound views; unbind sets it to null, and that null is how a second
   * unbind call is detected.
   */
  private AddressActivity target;

  /**
   * Views that get listeners are held here apart from the activity's fields because the text
   * inputs are never stored on the activity, yet unbind needs them to remove their listeners.
   */
  private View stateSpinnerView;

  private View saveButtonView;

  private View address1InputView;

  /**
   * Each watcher is kept next to its input view because removeTextChangedListener needs the same
   * instance that was added.
   */
  private TextWatcher address1TextWatcher;

  private View cityInputView;

  private TextWatcher cityTextWatcher;

  private View zipInputView;

  private TextWatcher zipTextWatcher;

  private View phoneInputView;

  private TextWatcher phoneTextWatcher;

  private View address2InputView;

  private TextWatcher address2TextWatcher;

  public AddressActivity_ViewBinding(final AddressActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted description names the field in that error, so binding fails at once on a layout
    // mismatch.
    target.address1View = Utils.findRequiredViewAsType(source, R.id.address_address1_layout, "field 'address1View'", StandardTextInputLayout.class);
    target.address2View = Utils.findRequiredViewAsType(source, R.id.address_address2_layout, "field 'address2View'", StandardTextInputLayout.class);
    target.cityView = Utils.findRequiredViewAsType(source, R.id.address_city_layout, "field 'cityView'", StandardTextInputLayout.class);
    target.zipView = Utils.findRequiredViewAsType(source, R.id.address_zip_layout, "field 'zipView'", StandardTextInputLayout.class);
    target.phoneView = Utils.findRequiredViewAsType(source, R.id.address_phone_layout, "field 'phoneView'", StandardTextInputLayout.class);
    // The spinner is found once as a plain View, cast for the activity's field, and kept for
    // unbind, because it needs both a field and a listener.
    view = Utils.findRequiredView(source, R.id.address_state, "field 'stateSpinner' and method 'onFormUpdated'");
    target.stateSpinner = Utils.castView(view, R.id.address_state, "field 'stateSpinner'", Spinner.class);
    stateSpinnerView = view;
    ((AdapterView<?>) view).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> p0, View p1, int p2, long p3) {
        // Every selection event refreshes the form, while losing the selection does nothing.
        target.onFormUpdated();
      }

      @Override
      public void onNothingSelected(AdapterView<?> p0) {
      }
    });
    view = Utils.findRequiredView(source, R.id.form_save_button, "field 'saveButton' and method 'saveForm'");
    target.saveButton = Utils.castView(view, R.id.form_save_button, "field 'saveButton'", Button.class);
    saveButtonView = view;
    // The debouncing listener drops repeated clicks that arrive before the main thread re-enables
    // it, so a quick double tap does not call saveForm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveForm();
      }
    });
    // Only a listener is bound to the inner input; the activity's field holds the surrounding
    // layout, so this view reference exists only for unbind.
    view = Utils.findRequiredView(source, R.id.address_address1, "method 'address1Changed'");
    address1InputView = view;
    address1TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // Only afterTextChanged forwards, so each change, including one made by setText, produces
        // a single callback once the new text is in place.
        target.address1Changed();
      }
    };
    ((TextView) view).addTextChangedListener(address1TextWatcher);
    view = Utils.findRequiredView(source, R.id.address_city, "method 'cityChanged'");
    cityInputView = view;
    cityTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.cityChanged();
      }
    };
    ((TextView) view).addTextChangedListener(cityTextWatcher);
    view = Utils.findRequiredView(source, R.id.address_zip, "method 'zipChanged'");
    zipInputView = view;
    zipTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.zipChanged();
      }
    };
    ((TextView) view).addTextChangedListener(zipTextWatcher);
    view = Utils.findRequiredView(source, R.id.address_phone, "method 'phoneChanged'");
    phoneInputView = view;
    phoneTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.phoneChanged();
      }
    };
    ((TextView) view).addTextChangedListener(phoneTextWatcher);
    // Unlike the other inputs, the second address line has no handler of its own and reuses
    // onFormUpdated, the same callback as the spinner.
    view = Utils.findRequiredView(source, R.id.address_address2, "method 'onFormUpdated'");
    address2InputView = view;
    address2TextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        target.onFormUpdated();
      }
    };
    ((TextView) view).addTextChangedListener(address2TextWatcher);
  }

  @Override
  public void unbind() {
    AddressActivity target = this.target;
    // The field is read into a local and nulled first, so a repeated unbind throws instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared so it no longer holds the hierarchy, and activity
    // code that reads them afterwards sees null.
    target.address1View = null;
    target.address2View = null;
    target.cityView = null;
    target.zipView = null;
    target.phoneView = null;
    target.stateSpinner = null;
    target.saveButton = null;

    ((AdapterView<?>) stateSpinnerView).setOnItemSelectedListener(null);
    stateSpinnerView = null;
    saveButtonView.setOnClickListener(null);
    saveButtonView = null;
    ((TextView) address1InputView).removeTextChangedListener(address1TextWatcher);
    address1TextWatcher = null;
    address1InputView = null;
    ((TextView) cityInputView).removeTextChangedListener(cityTextWatcher);
    cityTextWatcher = null;
    cityInputView = null;
    ((TextView) zipInputView).removeTextChangedListener(zipTextWatcher);
    zipTextWatcher = null;
    zipInputView = null;
    ((TextView) phoneInputView).removeTextChangedListener(phoneTextWatcher);
    phoneTextWatcher = null;
    phoneInputView = null;
    ((TextView) address2InputView).removeTextChangedListener(address2TextWatcher);
    address2TextWatcher = null;
    address2InputView = null;
  }
}
