package com.seldevik.android.feature.account.address

import app.analytics2.AnalyticsEvent
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import androidx.activity.viewModels
import app.account.address.AddressActivityCheckListener
import app.account.address.AddressFieldWatcher
import app.account.address.AddressResponseHandler
import app.account.address.AddressSelectionListener
import app.account.address.AddressSubmitListener
import app.account.address.AddressSuggestionAdapter
import app.account.address.AddressViewModel
import app.account.address.InjectedActivityBase
import app.autocomplete.QueryWatcher
import com.seldevik.android.R
import com.seldevik.android.data.model.Address
import com.seldevik.android.network.user.common.PhoneDTO
import com.seldevik.android.views.StandardTextInputLayout
import com.google.android.libraries.places.api.Places
import account.ui.DialogClickHandler
import account.ui.ObserverFunctionWrapper
import app.layout.binding.ActivityEditAddressBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import com.google.android.libraries.places.api.model.AutocompletePrediction as PlacePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place.Field as PlaceField
import com.google.android.libraries.places.api.net.FetchPlaceRequest

class EditAddressActivity : InjectedActivityBase(), AdapterView.OnItemClickListener {

    /**
     * Coroutine scope on Dispatchers.Main, so any work launched in it may touch views directly.
     */
    val scope = CoroutineScope(Dispatchers.Main)
    /**
     * The Places client is created on the first read of placesClient.value, which in this class
     * happens only in onItemClick.
     */
    val placesClient = lazy {
        Places.createClient(this)
    }
    /**
     * One autocomplete session token per activity instance, created in onCreate; reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var requestUuid: AutocompleteSessionToken
    lateinit var autoCompleteAdapter: AddressSuggestionAdapter
    /**
     * Position 0 is the "New address ..." entry, so the saved address at index i of addresses sits
     * at spinner position i + 1.
     */
    lateinit var mySavedAdapter: ArrayAdapter<String>
    lateinit var stateAdapter: ArrayAdapter<CharSequence>
    @JvmField var addressId: String? = null
    /**
     * May be null; populateForm and findSavedAddress then treat it as having no saved entries.
     */
    @JvmField var addresses: List<Address>? = emptyList()
    /**
     * Indexed like the suggestion dropdown positions in onItemClick; null counts as size 0, so no
     * click is handled.
     */
    var placePredictions: List<PlacePrediction>? = null
    var coroutineJob: Job? = null
    val addressViewModel: AddressViewModel by viewModels()
    override fun trackScreen() {
        analyticsManager.trackEvent(AnalyticsEvent.ADDRESS_EDIT, buildOriginExtras())
    }

    override fun inflateBinding() = ActivityEditAddressBinding.inflate(layoutInflater)

    /**
     * Expects onCreate to have assigned both spinner adapters. With addresses [Home, Work] and
     * Work's id in addressId, the spinner holds ["New address ...", "Home", "Work"] and selects
     * position 2.
     */
    fun populateForm() {
        with(binding<ActivityEditAddressBinding>()) {
            mySavedAdapter.clear()
            mySavedAdapter.add("New address ...")
            addresses?.forEach {
                mySavedAdapter.add(it.addressName)
            }
            findSavedAddress()?.let {
                mySavedSpinner.setSelection(mySavedAdapter.getPosition(it.addressName))
                nameLayout.setText(it.addressName)
                firstNameLayout.setText(it.firstName)
                lastNameLayout.setText(it.lastName)
                address1Layout.setText(it.line1)
                address2Layout.setText(it.line2 ?: "")
                cityLayout.setText(it.city)
                stateSpinner.setSelection(stateAdapter.getPosition(it.state))
                zipLayout.setText(it.zip)
                phoneLayout.setText(it.phone.primary)
                // The flags are stored as strings; toBoolean is true only for "true", ignoring
                // case.
                billingBox.isChecked = it.isDefaultBilling.toBoolean()
                shippingBox.isChecked = it.isDefaultShipping.toBoolean()
            } ?: run {
                // Only direct children of layout_form are reset, so inputs or check boxes nested
                // deeper keep their values.
                stateSpinner.setSelection(0)
                // new address, clear the form
                val form: ViewGroup = findViewById(R.id.layout_form)
                for (i in 0 until form.childCount) {
                    val view = form.getChildAt(i)
                    if (view is StandardTextInputLayout) {
                        view.setText("")
                    }
                    if (view is CheckBox) {
                        view.isChecked = false
                    }
                }
            }
        }

    }

    /**
     * Returns null when addresses is null or no id matches; if several entries share the id, the
     * last one wins.
     */
    fun findSavedAddress() = addresses?.filter { it.id == addressId }?.run {
        if (isNotEmpty()) last() else null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setScreenTitle(R.string.account_address_edit)

        with(binding<ActivityEditAddressBinding>()) {
            mySavedSpinner.onItemSelectedListener = AddressSelectionListener(this@EditAddressActivity)
            // Each watcher gets its own code, 0 to 6; address1Input gets no watcher here, and its
            // text is written by onItemClick.
            nameInput.addTextChangedListener(AddressFieldWatcher(this@EditAddressActivity, this, 0))
            firstNameInput.addTextChangedListener(AddressFieldWatcher(this@EditAddressActivity, this, 1))
            lastNameInput.addTextChangedListener(AddressFieldWatcher(this@EditAddressActivity, this, 2))
            address2Input.addTextChangedListener(AddressFieldWatcher(this@EditAddressActivity, this, 3))
            cityInput.addTextChangedListener(AddressFieldWatcher(this@EditAddressActivity, this, 4))
            zipInput.addTextChangedListener(AddressFieldWatcher(this@EditAddressActivity, this, 5))
            phoneInput.addTextChangedListener(AddressFieldWatcher(this@EditAddressActivity, this, 6))
            // The delete view gets submit code 0 and the save button gets code 1.
            deleteView.setOnClickListener(AddressSubmitListener(0, this@EditAddressActivity))
            shippingBox.setOnCheckedChangeListener(AddressActivityCheckListener(this@EditAddressActivity, 0))
            billingBox.setOnCheckedChangeListener(AddressActivityCheckListener(this@EditAddressActivity, 1))

            saveButtonBinding.contentView.setOnClickListener(AddressSubmitListener(1, this@EditAddressActivity))
        }
        // Null when the extra is absent, which makes the form behave as a new address.
        addressId = intent.getStringExtra("ADDRESS_ID")
        requestUuid = AutocompleteSessionToken.newInstance()

        // Create an autocomplete (Google Places) adapter
        autoCompleteAdapter = AddressSuggestionAdapter(this, R.layout.suggested_address_item, R.id.text_address)
        // With notify-on-change off, adding to or clearing the adapter does not refresh the
        // dropdown until notifyDataSetChanged is called.
        autoCompleteAdapter.setNotifyOnChange(false)

        mySavedAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item)
        stateAdapter = ArrayAdapter.createFromResource(this, R.array.us_states, android.R.layout.simple_spinner_item)
        // Specify the layout to use when the drop-down list appears
        mySavedAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        with(binding<ActivityEditAddressBinding>()) {
            mySavedSpinner.adapter = mySavedAdapter
            stateSpinner.adapter = stateAdapter
        }

        // Formats the number with US rules as it is typed, so readPhone returns the formatted
        // text, not bare digits.
        binding<ActivityEditAddressBinding>().phoneInput.addTextChangedListener(PhoneNumberFormattingTextWatcher("US"))

        binding<ActivityEditAddressBinding>().addressSuggestions.apply {
            addTextChangedListener(QueryWatcher(this@EditAddressActivity, 2))
            onItemClickListener = this@EditAddressActivity
            // The suggestion dropdown appears only after at least three characters are typed.
            threshold = 3
            setAdapter(autoCompleteAdapter)
        }

        // Observers are registered before loadAddresses, so the loaded list has a handler (code 2)
        // when it arrives; code 0 is kept for the Places fetch in onItemClick.
        with(viewModel()) {
            deleteResponse.observe(this@EditAddressActivity, ObserverFunctionWrapper(AddressResponseHandler(4, this@EditAddressActivity), 1))
            saveResponse.observe(this@EditAddressActivity, ObserverFunctionWrapper(AddressResponseHandler(5, this@EditAddressActivity), 1))
            validationResponse.observe(this@EditAddressActivity, ObserverFunctionWrapper(AddressResponseHandler(6, this@EditAddressActivity), 1))
            isValidated.observe(this@EditAddressActivity, ObserverFunctionWrapper(AddressResponseHandler(1, this@EditAddressActivity), 1))
            addressesResponse.observe(this@EditAddressActivity, ObserverFunctionWrapper(AddressResponseHandler(2, this@EditAddressActivity), 1))
            toggleResult.observe(this@EditAddressActivity, ObserverFunctionWrapper(AddressResponseHandler(3, this@EditAddressActivity), 1))
            loadAddresses()
        }
    }

    // region View Actions
    fun saveAddress(address: Address) {
        // A null addressId here means the form describes a new address.
        viewModel().save(addressId, address)
    }

    /**
     * The default flags are written as "true" or "false", the same form populateForm and
     * validateForm read back with toBoolean.
     */
    fun buildAddress(): Address {
        return Address(
                addressName = readAddressName(),
                firstName = readFirstName(),
                lastName = readLastName(),
                line1 = readLine1(),
                line2 = readLine2(),
                city = readCity(),
                state = readState(),
                zip = readZip(),
                phone = PhoneDTO(readPhone()),
                isDefaultBilling = binding<ActivityEditAddressBinding>().billingBox.isChecked.toString(),
                isDefaultShipping = binding<ActivityEditAddressBinding>().shippingBox.isChecked.toString()
        )
    }

    fun readAddressName() = binding<ActivityEditAddressBinding>().nameLayout.text.toString().trim()

    fun readFirstName() = binding<ActivityEditAddressBinding>().firstNameLayout.text.toString().trim()

    fun readLastName() = binding<ActivityEditAddressBinding>().lastNameLayout.text.toString().trim()

    fun readLine1() = binding<ActivityEditAddressBinding>().address1Layout.text.toString().trim()

    fun readLine2() = binding<ActivityEditAddressBinding>().address2Layout.text.toString().trim()

    fun readCity() = binding<ActivityEditAddressBinding>().cityLayout.text.toString().trim()

    /**
     * The cast needs the selected state to be a String; with nothing selected, selectedItem is
     * null and the cast throws.
     */
    fun readState() = binding<ActivityEditAddressBinding>().stateSpinner.selectedItem as String

    fun readZip() = binding<ActivityEditAddressBinding>().zipLayout.text.toString().trim()

    fun readPhone() = binding<ActivityEditAddressBinding>().phoneLayout.text.toString().trim()
    // endregion View Actions

    fun viewModel() = addressViewModel

    // region Observers
    fun onSaveResult(success: Boolean?, isDelete: Boolean) {
        // The progress indicator is hidden for any result; a null success then does nothing more.
        setProgressVisible(R.string.progress_title, false)
        success?.let {
            if (it) {
                val message = if (isDelete) R.string.address_deleted else R.string.address_updated
                val onClick = DialogClickHandler(this, 2)
                // No dialog is shown once the activity is finishing.
                if (!isFinishing) {
                    runOnUiThread { showAlert(R.string.account_address_edit, message, onClick) }
                }
            } else {
                showMessageOnUiThread("Error!", "Try again later")
            }
        }
    }
    // endregion Observers

    override fun onItemClick(adapterView: AdapterView<*>?, view: View?, index: Int, id: Long) {
        // Passing null re-checks the save button without clearing any field error.
        validateForm(null)
        // Clicks past the end of placePredictions, or when it is null, are ignored.
        if (index < (placePredictions?.size ?: 0)) {
            placePredictions?.get(index)?.let {
                val placeFields = listOf(PlaceField.LOCATION, PlaceField.ADDRESS_COMPONENTS)

                // Construct a request object, passing the place ID and fields list.
                val fetchPlaceRequest = FetchPlaceRequest.builder(it.placeId, placeFields).build()

                // Add a listener to handle the response.
                placesClient.value.fetchPlace(fetchPlaceRequest)
                        .addOnSuccessListener { response -> AddressResponseHandler(0, this@EditAddressActivity)(response) }

                // A null style returns the text without highlight spans.
                val address1 = it.getPrimaryText(null)
                binding<ActivityEditAddressBinding>().address1Layout.setText(address1.toString())

                val addressLine = it.getSecondaryText(null).toString()
                // The text before the first comma becomes the city: "Springfield, IL, USA" gives
                // "Springfield". An empty line leaves the city field unchanged.
                val parts = addressLine.split(',')
                // split always returns at least one element, so parts.first() is safe once the
                // line is known to be non-empty.
                if (addressLine.isNotEmpty()) {
                    val city = parts.first()
                    binding<ActivityEditAddressBinding>().cityLayout.setText(city)
                }
            }
        }
    }

    fun setSaveEnabled(isSaveEnabled: Boolean) {
        binding<ActivityEditAddressBinding>().saveButtonBinding.contentView.isEnabled = isSaveEnabled
    }

    /**
     * Clears the error on the given field, then compares every form value with the saved entry.
     * For a new address the saved entry is null, and every trimmed string differs from null, so
     * Save is enabled. A stored line2 of null counts as "", so an empty second line does not
     * enable Save by itself.
     */
    fun validateForm(field: StandardTextInputLayout?) {
        field?.let { it.error = null }
        val address = findSavedAddress()
        // the save button is enabled as soon as any field differs from the saved address
        if (readAddressName() != address?.addressName ||
                    readFirstName() != address?.firstName ||
                    readLastName() != address?.lastName ||
                    readLine1() != address?.line1 ||
                    readLine2() != address?.let { it.line2 ?: "" } ||
                    readCity() != address?.city ||
                    readState() != address?.state ||
                    readZip() != address?.zip ||
                    readPhone() != address?.phone?.primary ||
                    binding<ActivityEditAddressBinding>().billingBox.isChecked != address?.isDefaultBilling.toBoolean() ||
                    binding<ActivityEditAddressBinding>().shippingBox.isChecked != address?.isDefaultShipping.toBoolean()) {
            setSaveEnabled(true)
        } else {
            setSaveEnabled(false)
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
