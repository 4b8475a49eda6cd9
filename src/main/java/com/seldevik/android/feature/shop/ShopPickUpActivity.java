/*
 * Lets the user edit who picks up an order: a primary person, an optional alternate person, and an
 * optional text-message opt-in with a phone number. On create it obtains a PickUpViewModel and
 * prefills the form from the pickup details whenever its responseData emits. Tapping Done
 * validates the sections in order and stops at the first failing field with an inline error.
 * Otherwise it returns RESULT_OK with the entered values as extras and as a JSON string. The two
 * checkboxes show or hide their sections and log analytics events, both when tapped and when
 * prefilled.
 */
package com.seldevik.android.feature.shop;

import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.seldevik.android.R;
import com.seldevik.android.application.BaseActivity;
import com.seldevik.android.application.injection.ActivityComponent;
import com.seldevik.android.application.tracking.TrackingKt;
import utils.DateUtils;
import com.seldevik.android.util.StringUtils;
import com.seldevik.android.network.requests.PickUpPrimaryPerson;
import com.seldevik.android.network.requests.PickUpSMS;
import com.seldevik.android.network.requests.PickUpSecondaryPerson;
import com.seldevik.android.network.response.GooglePayResponse;
import com.seldevik.android.network.response.PickupDetails;
import com.seldevik.android.network.response.PrimaryPerson;
import com.seldevik.android.network.response.SecondaryPerson;
import com.seldevik.android.network.requests.GooglePayRepository;
import app.config.UrlProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopPickUpActivity extends BaseActivity {

    @BindView(R.id.pick_up_editor_first_name_edit)
    EditText pickUpFirstName;

    @BindView(R.id.pick_up_editor_last_name_edit)
    EditText pickUpLastName;

    @BindView(R.id.pick_up_editor_email_edit)
    EditText pickUpEmail;

    @BindView(R.id.pick_up_done)
    Button pickUpDone;

    @BindView(R.id.pick_up_editor_text_checkbox)
    CheckBox textCheckbox;

    @BindView(R.id.pick_up_editor_text_checkbox_terms)
    TextView textCheckboxTerms;

    @BindView(R.id.pick_up_editor_phone_text)
    TextView phoneText;

    @BindView(R.id.pick_up_editor_phone_number)
    EditText phoneNumber;

    @BindView(R.id.pick_up_editor_alternate_person)
    CheckBox alternatePersonCheckbox;

    @BindView(R.id.pick_up_editor_has_alternate)
    LinearLayout alternatePickupLayout;

    @BindView(R.id.pick_up_editor_alternate_first_name_edit)
    EditText alternateFirstName;

    @BindView(R.id.pick_up_editor_alternate_last_name_edit)
    EditText alternateLastName;

    @BindView(R.id.pick_up_editor_alternate_email_edit)
    EditText alternateEmail;

    PickUpViewModel viewModel;
    /**
     * Passed to the view-model factory in onCreate; the factory receives whatever these three
     * fields hold at that moment.
     */
    public GooglePayRepository pickupRepository;
    public GooglePayRepository checkoutRepository;
    public UrlProvider orderRepository;

    String pickupInfo = "";

    @Override
    public final int getLayoutResId() {
        return R.layout.shop_pick_up_editor;
    }

    @Override
    public final void injectComponent(ActivityComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProvider keeps one PickUpViewModel per activity scope. The factory therefore
        // builds one only when none exists yet, for example on first creation but not after a
        // configuration change.
        viewModel = new ViewModelProvider(this,
            new PickUpViewModelFactory(getApplication(), pickupRepository, checkoutRepository, orderRepository))
            .get(PickUpViewModel.class);

        // With this activity as lifecycle owner, populateFromResponse runs only while the activity
        // is active and receives the latest value once it becomes active.
        viewModel.responseData.observe(this, response -> populateFromResponse(response));
        pickupInfo = getIntent().getStringExtra("PickupInfo");

        setTitle("Review Order");
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    public final void trackScreenView() {
        analytics.trackScreen("Review_Order_Pickup_Editor", TrackingKt.originParams(getIntent()));
    }


    /**
     * Copies in the primary person's fields, then the alternate and phone sections only when their
     * flags are set. setChecked does not fire the checkbox OnClickListener, so each section's
     * visibility method is called by hand to show it, which also logs the same analytics event as
     * a tap. Any exception, such as a null delivery, details or person, ends the copy at that
     * step; fields already set keep their text and nothing is reported.
     */
    private void populateFromResponse(GooglePayResponse response) {
        try {
            PickupDetails details = response.getGooglePayDelivery().getPickupDetails();
            PrimaryPerson primary = details.getPrimaryPerson();
            pickUpFirstName.setText(primary.getFirstName());
            pickUpLastName.setText(primary.getLastName());
            pickUpEmail.setText(primary.getEmail());
            if (details.isHasSecondaryPerson()) {
                alternatePersonCheckbox.setChecked(true);
                checkIfAlternateEnabled();
                SecondaryPerson secondary = details.getSecondaryPerson();
                alternateFirstName.setText(secondary.getFirstName());
                alternateLastName.setText(secondary.getLastName());
                alternateEmail.setText(secondary.getEmail());
            }
            if (details.isSmsOptIn()) {
                textCheckbox.setChecked(true);
                checkIfTextsEnabled();
                // The stored phone is reformatted for display; commitChanges later sends the
                // trimmed field text as it stands.
                String phone = DateUtils.formatPhoneNumber(details.getSmsPhone());
                phoneNumber.setText(phone);
            }

        } catch (Exception e) {

        }
    }

    /**
     * Checks run in three stages: primary person, SMS, then alternate. Any failing stage returns
     * without setResult, leaving the activity open with the error shown on the field. Within a
     * stage, || short-circuits, so only the first failing field gets an error: with a blank first
     * name and a bad email, only the first name is marked.
     */
    @OnClick(R.id.pick_up_done)
    public void commitChanges() {
        Intent intent = new Intent();
        if (validateRequired(pickUpFirstName, R.string.profile_error_prefix_first_name) ||
            validateNameLength(pickUpFirstName) ||
            validateRequired(pickUpLastName, R.string.profile_error_prefix_last_name) ||
            validateNameLength(pickUpLastName) ||
            validateEmail(pickUpEmail)
        )
            return;
        // The phone is checked only for being non-blank, not for format, and only when the SMS box
        // is checked; an unchecked box passes this stage.
        boolean smsValidated = false;
        if (textCheckbox.isChecked()) {
            if (!validateRequired(phoneNumber, R.string.profile_error_prefix_phone_number)) {
                smsValidated = true;
                intent.putExtra("phoneNumber", phoneNumber.getText().toString());
            }
        } else {
            smsValidated = true;
        }

        if (!smsValidated) {
            return;
        }

        boolean alternateValidated = false;
        if (alternatePersonCheckbox.isChecked()) {
            // Same checks as for the primary person, applied only when the alternate box is
            // checked; text left in the hidden fields is otherwise ignored.
            if (!(validateRequired(alternateFirstName, R.string.profile_error_prefix_first_name) ||
                validateNameLength(alternateFirstName) ||
                validateRequired(alternateLastName, R.string.profile_error_prefix_last_name) ||
                validateNameLength(alternateLastName) ||
                validateEmail(alternateEmail))) {
                alternateValidated = true;
            }
        } else {
            alternateValidated = true;
        }

        if (!alternateValidated) {
            return;
        }

        // everything validated

        String firstName = pickUpFirstName.getText().toString().trim();
        String lastName = pickUpLastName.getText().toString().trim();
        String email = pickUpEmail.getText().toString().trim();

        PickUpPrimaryPerson primary = new PickUpPrimaryPerson(firstName, lastName, email);

        // When no alternate is chosen, fixed values fill the secondary person, so the JSON always
        // carries a SecondaryPickupPerson entry.
        PickUpSecondaryPerson secondary;
        if (alternatePersonCheckbox.isChecked()) {
            firstName = alternateFirstName.getText().toString().trim();
            lastName = alternateLastName.getText().toString().trim();
            email = alternateEmail.getText().toString().trim();
            secondary = new PickUpSecondaryPerson(firstName, lastName, email);
        } else {
            secondary = new PickUpSecondaryPerson("first", "last", "dummy@email.com");
        }

        String number = "";
        if (textCheckbox.isChecked()) {
            number = phoneNumber.getText().toString().trim();
            new PickUpSMS(true, number);
            analytics.trackEvent("Checkout_Pickup_Sms_Saved", TrackingKt.trackingParam("&&events", "event30"));
        } else {
            new PickUpSMS(false, "");
        }

        analytics.trackEvent("Checkout_Pickup_Save_Info", TrackingKt.trackingParam("&&events", "event29"));

        // If a put throws JSONException, jsonResult stays empty and the result is still returned
        // with RESULT_OK.
        JSONObject result = null;
        String jsonResult = "";
        try {
            result = new JSONObject();
            result.put("PrimaryPickupPerson", primary.getJSON());
            result.put("SecondaryPickupPerson", secondary.getJSON());
            result.put("PhoneNumber", number);
            result.put("IsSmsOptIn", textCheckbox.isChecked());
            jsonResult = result.toString();
        } catch (JSONException e) {
        }

        // These extras carry the untrimmed field text, while primary and the JSON use trimmed
        // values; a name typed as " Ann " arrives here with its spaces.
        intent.putExtra("firstName", pickUpFirstName.getText().toString());
        intent.putExtra("lastName", pickUpLastName.getText().toString());
        intent.putExtra("email", pickUpEmail.getText().toString());
        intent.putExtra("primaryPerson", primary);
        intent.putExtra("pickupInfoResult", jsonResult);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Runs after a tap has already toggled the box, so isChecked gives the new state. The terms
     * text, phone label and phone field are shown or hidden together, and the opt-in value is
     * logged.
     */
    @OnClick(R.id.pick_up_editor_text_checkbox)
    public void checkIfTextsEnabled() {
        if (textCheckbox.isChecked()) {
            analytics.trackEvent("Checkout_Pickup_Sms", TrackingKt.trackingParam("Pickup_Sms_Opt_In", "true"));
            textCheckboxTerms.setVisibility(View.VISIBLE);
            phoneText.setVisibility(View.VISIBLE);
            phoneNumber.setVisibility(View.VISIBLE);
        } else {
            analytics.trackEvent("Checkout_Pickup_Sms", TrackingKt.trackingParam("Pickup_Sms_Opt_In", "false"));
            textCheckboxTerms.setVisibility(View.GONE);
            phoneText.setVisibility(View.GONE);
            phoneNumber.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the new checked state, shows or hides the alternate person section, and logs event31
     * or event32 to match.
     */
    @OnClick(R.id.pick_up_editor_alternate_person)
    public void checkIfAlternateEnabled() {
        if (alternatePersonCheckbox.isChecked()) {
            analytics.trackEvent("Checkout_Pickup_Add_Secondary", TrackingKt.trackingParam("&&events", "event31"));
            alternatePickupLayout.setVisibility(View.VISIBLE);
        } else {
            analytics.trackEvent("Checkout_Pickup_Remove_Secondary", TrackingKt.trackingParam("&&events", "event32"));
            alternatePickupLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Safely check for blank input. Show an error on the passed in field and return true if blank.
     * @param field The field that should not be blank
     * @param errorPrefixId The string id of the label for error messages
     * @return True if the field was blank.
     */
    private boolean validateRequired(EditText field, int errorPrefixId) {
        String value = field.getText().toString().trim();
        if (StringUtils.anyBlank(value)) {
            field.setError(getString(R.string.profile_required_field_warning, getString(errorPrefixId)));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Fails when the trimmed name is longer than 20 characters: 20 passes and 21 fails. It does
     * not check for blank, so callers run validateRequired first.
     */
    private boolean validateNameLength(EditText field) {
        String value = field.getText().toString().trim();
        if (value.length() > 20) {
            field.setError(getString(R.string.pickup_name_length_error));
            return true;
        } else {
            return false;
        }

    }

    /**
     * Validate the proper email address formatting. Email address is required
     * @param field input field for email
     * @return True if email is invalid
     */
    private boolean validateEmail(EditText field) {
        // Blank is reported first, with the email prefix. Next comes a length over 50 after
        // trimming, then a mismatch with Patterns.EMAIL_ADDRESS. Each sets its own error, and
        // checking stops at the first failure.
        if (validateRequired(field, R.string.profile_error_prefix_email)) {
            return true;
        }
        String value = field.getText().toString().trim();
        if (value.length() > 50) {
            field.setError(getString(R.string.email_length_error));

            return true;
        }
        if (!Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
            field.setError(getString(R.string.profile_invalid_field));
            return true;
        }

        return false;
    }
}
