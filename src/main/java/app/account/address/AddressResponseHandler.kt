/*
 * Handles the results of the edit-address screen's asynchronous work, and the constructor's kind
 * decides which result invoke expects: place details, a validity flag, the saved address list,
 * autocomplete predictions, a delete or save state, or an address-validation reply. Each branch
 * casts the untyped response and then works inside the activity through with, reading and writing
 * its adapters, binding, addresses field and progress views directly. Responses that carry a
 * status move from LOADING, which shows progress, to ON_FAILURE or ON_RESPONSE, which hide it
 * again. The validation reply ends in a dialog that offers the service's suggested address beside
 * the one typed into the form.
 */
package app.account.address

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.layout.binding.ActivityEditAddressBinding
import app.rewards.ClickDispatcher
import com.seldevik.android.R
import com.seldevik.android.data.model.Address
import com.seldevik.android.feature.account.address.EditAddressActivity
import com.seldevik.android.network.ResponseState
import com.seldevik.android.network.ResponseStatus
import com.seldevik.android.network.user.account.AddressValidation
import com.seldevik.android.network.user.account.AddressValidationRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.model.AutocompletePrediction

/**
 * The suppression covers the whole-list notifyDataSetChanged call in kind 3. Because the kind is
 * fixed at construction, each response stream needs its own instance.
 */
@SuppressLint("NotifyDataSetChanged")
class AddressResponseHandler(
    private val kind: Int,
    private val activity: EditAddressActivity,
) : (Any?) -> Unit {
    /**
     * Every branch casts the response with as, so a value of the wrong type for this kind throws
     * ClassCastException. In every kind except 3 the cast target is non-null, so a null response
     * also throws.
     */
    override fun invoke(response: Any?) {
        when (this.kind) {
            0 -> {
                with(this.activity) {
                    val zip = "postal_code".lowercase()
                    val state = "administrative_area_level_1"
                    val fetchResponse = response as FetchPlaceResponse
                    // When the component list is null the loop is skipped and the form stays as it
                    // was. Each component is tested against both rules separately.
                    fetchResponse.place.addressComponents?.asList()?.let { comps ->
                        for (comp in comps) {
                            // Only two-character state codes are applied. For example, a component
                            // typed administrative_area_level_1 with short name "CA" selects the
                            // spinner row that stateAdapter reports for "CA".
                            if (state in comp.types && comp.shortName?.length == 2) {
                                val position = stateAdapter.getPosition(comp.shortName)
                                binding<ActivityEditAddressBinding>().stateSpinner.setSelection(position)
                            }
                            // Only five-character postal short names fill the ZIP field, so
                            // "94107" is copied and any other length is ignored.
                            if (zip in comp.types && comp.shortName?.length == 5) {
                                binding<ActivityEditAddressBinding>().zipLayout.setText(comp.shortName)
                            }
                        }
                    }
                }
            }
            1 -> {
                with(this.activity) {
                    // Progress is hidden before either outcome. A true result saves the address
                    // built from the current form, and false leaves the form open and shows the
                    // error dialog.
                    val isValid = response as Boolean
                    setProgressVisible(R.string.progress_title, false)
                    if (isValid) {
                        saveAddress(buildAddress())
                    } else {
                        showMessageOnUiThread("Address", "Your address is invalid. Please review and correct.")
                    }
                }
            }
            2 -> {
                with(this.activity) {
                    val res = response as ResponseState<*>
                    when (res.status) {
                        ResponseStatus.LOADING -> showProgress(true)
                        ResponseStatus.ON_FAILURE -> showProgress(false)
                        ResponseStatus.ON_RESPONSE -> {
                            // A null list is stored as it is. populateForm and then
                            // validateForm(null) run against whatever addresses now holds.
                            val data = res.data as List<Address>?
                            setProgressVisible(R.string.progress_title, false)
                            addresses = data
                            populateForm()
                            validateForm(null)
                        }
                    }
                }
            }
            3 -> {
                with(this.activity) {
                    val predictions = response as List<AutocompletePrediction>?
                    if (!predictions.isNullOrEmpty()) {
                        // The raw predictions are kept in the same order as the display strings
                        // added below, so adapter row i matches prediction i for every prediction
                        // row.
                        placePredictions = predictions
                        autoCompleteAdapter.clear()
                        for (prediction in predictions) {
                            // Every ", USA" in the full text is removed. For example, "1 Main St,
                            // Austin, TX, USA" is shown as "1 Main St, Austin, TX".
                            autoCompleteAdapter.add(
                                prediction
                                    .getFullText(null)
                                    .toString()
                                    .replace(", USA", ""),
                            )
                        }
                        // A blank row is appended after the predictions, so the adapter holds one
                        // more item than placePredictions.
                        autoCompleteAdapter.add("")
                        autoCompleteAdapter.notifyDataSetChanged()
                    }
                }
            }
            4 -> {
                with(this.activity) {
                    val res = response as ResponseState<*>
                    when (res.status) {
                        ResponseStatus.LOADING -> {
                            setProgressVisible(R.string.label_deleting, true)
                        }
                        ResponseStatus.ON_FAILURE -> {
                            // On failure the progress is hidden and a retry message is shown, and
                            // onSaveResult is not called.
                            setProgressVisible(R.string.progress_title, false)
                            showMessageOnUiThread("Error!", "Try again later")
                        }
                        ResponseStatus.ON_RESPONSE -> {
                            // The delete result goes to onSaveResult with true, while the save
                            // branch below passes false for the same kind of Boolean result.
                            onSaveResult(res.data as Boolean?, true)
                        }
                    }
                }
            }
            5 -> {
                with(this.activity) {
                    val res = response as ResponseState<*>
                    when (res.status) {
                        ResponseStatus.LOADING -> {
                            setProgressVisible(R.string.label_saving, true)
                        }
                        ResponseStatus.ON_FAILURE -> {
                            setProgressVisible(R.string.progress_title, false)
                            showMessageOnUiThread("Error!", "Try again later")
                        }
                        ResponseStatus.ON_RESPONSE -> {
                            // Same flow as the delete branch, but with the saving label and false
                            // passed to onSaveResult.
                            onSaveResult(res.data as Boolean?, false)
                        }
                    }
                }
            }
            else -> {
                with(this.activity) {
                    // Every kind outside 0 to 5 lands here and treats the response as an
                    // address-validation state.
                    val res = response as ResponseState<*>
                    when (res.status) {
                        ResponseStatus.LOADING -> {
                            setProgressVisible(R.string.label_validating, true)
                        }
                        ResponseStatus.ON_FAILURE -> {
                            // Failure here only hides progress and shows no message, unlike the
                            // delete and save branches.
                            showProgress(false)
                        }
                        ResponseStatus.ON_RESPONSE -> {
                            // Progress is hidden before the null check, so a null validation
                            // result ends with no dialog and no spinner.
                            setProgressVisible(R.string.progress_title, false)
                            (res.data as AddressValidation?)
                                ?.let { validation ->
                                    val validationRequest =
                                        AddressValidationRequest.mapToRequest(validation)
                                    // Two candidates are compared. validationRequest is mapped
                                    // from the service's reply, and request is rebuilt from the
                                    // form fields as they read now.
                                    val request =
                                        AddressValidationRequest(
                                            readLine1(),
                                            readLine2(),
                                            readCity(),
                                            readState(),
                                            readZip(),
                                        )

                                    // The form's address is built once, before the dialog opens,
                                    // and is handed to the choose listener together with the
                                    // service's version.
                                    val mAddress = buildAddress()
                                    val validateAddressDialogView =
                                        layoutInflater.inflate(R.layout.address_validation_dialog, null)
                                    val validateAddressRadioGroup =
                                        validateAddressDialogView.findViewById<RadioGroup>(R.id.radioGroup)
                                    // The first radio button, which shows the service's
                                    // suggestion, starts checked. The second shows the address as
                                    // entered.
                                    validateAddressRadioGroup.check(R.id.address1RadioButton)
                                    val address1RadioButton =
                                        validateAddressDialogView.findViewById<RadioButton>(R.id.address1RadioButton)
                                    val address2RadioButton =
                                        validateAddressDialogView.findViewById<RadioButton>(R.id.address2RadioButton)
                                    address1RadioButton.text = validationRequest.getAddressString()
                                    address2RadioButton.text = request.getAddressString()
                                    val seeValidationAddressView =
                                        validateAddressDialogView.findViewById<TextView>(R.id.editTextView)
                                    val spanString = SpannableString(seeValidationAddressView.text.toString())

                                    // The span runs from 0 to the full length with flags 0, so the
                                    // whole current text of that view is underlined.
                                    spanString.setSpan(UnderlineSpan(), 0, spanString.length, 0)
                                    seeValidationAddressView.text = spanString
                                    val chooseButton = validateAddressDialogView.findViewById<Button>(R.id.chooseButton)
                                    val dialog =
                                        AlertDialog.Builder(this)
                                            .setView(validateAddressDialogView)
                                            .setCancelable(true)
                                            .create()
                                    // Both listeners need the dialog object, which exists only
                                    // after create(). That is why they are attached after the
                                    // builder runs and before show().
                                    seeValidationAddressView.setOnClickListener(ClickDispatcher(dialog, 7))
                                    chooseButton.setOnClickListener(
                                        DispatchingClickListener(
                                            dialog,
                                            validateAddressRadioGroup,
                                            mAddress,
                                            validationRequest,
                                            this,
                                            0,
                                        ),
                                    )
                                    dialog.show()
                                }
                        }
                    }
                }
            }
        }
    }
}
