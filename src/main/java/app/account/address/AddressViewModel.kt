/*
 * Runs the account address operations and exposes their outcomes as LiveData for screens to
 * observe. Loading, saving, deleting and validating each start a coroutine on the IO dispatcher,
 * call UserService, and post a response or an error to their own LiveData. Loading also mirrors
 * the result into the ObservableDatabase, which supplies the user token for loading and for save.
 * Places autocomplete callbacks feed toggleResult through handler and failure.
 */
package app.account.address

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.data.model.Address
import com.seldevik.android.network.ResponseLiveData
import com.seldevik.android.network.user.account.AddressValidation
import com.seldevik.android.network.user.account.AddressValidationRequest
import com.seldevik.android.network.user.account.ValidationStatus
import com.seldevik.android.service.UserService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AddressViewModel(
    val database: ObservableDatabase,
    private val userService: UserService
) : ViewModel() {

    val addressesResponse = ResponseLiveData<List<Address>>()
    val validationResponse = ResponseLiveData<AddressValidation>()
    val isValidated = MutableLiveData<Boolean>()
    val saveResponse = ResponseLiveData<Boolean>()
    val deleteResponse = ResponseLiveData<Boolean>()

    /** Places autocomplete suggestions for the address line being typed (empty after a failure). */
    val toggleResult = MutableLiveData<List<AutocompletePrediction>>()

    /**
     * postValue lets the Places callbacks call this from any thread; observers get the update on
     * the main thread.
     */
    fun handler(response: FindAutocompletePredictionsResponse) = toggleResult.postValue(response.autocompletePredictions)

    fun failure(e: Exception) = toggleResult.postValue(emptyList())

    /** Saves with the signed-in member's token (EditAddressActivity and the suggestion dialog). */
    fun save(addressId: String?, address: Address) = saveAddress(addressId, address, database.apiUserToken)

    fun loadAddresses() {
        // Only loading posts a loading state first. Save, delete and validate post nothing until
        // their call finishes.
        addressesResponse.postLoading()
        // The token is read before the coroutine starts, so the request uses the token as it is at
        // call time.
        val tok = database.apiUserToken
        // Fetches the addresses and mirrors them into the local database
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = userService.getAddresses(tok)
                val addressesFound = response.value
                // An empty server list clears the local addresses instead of updating them, and
                // the empty list is still posted as a normal response.
                if (addressesFound.isEmpty()) {
                    database.clearAddresses()
                } else {
                    database.updateAddresses(addressesFound)
                }
                addressesResponse.postResponse(addressesFound)
            } catch (e: Exception) {
                addressesResponse.postError(e)
            }
        }
    }

    fun deleteAddress(addressId: String, apiUserToken: String) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = userService.deleteAddress(addressId, apiUserToken)
                // A delete whose response value is null posts false rather than an error. Only a
                // thrown exception reaches postError.
                val deleteResult = response.value != null
                deleteResponse.postResponse(deleteResult)
            } catch (e: Exception) {
                deleteResponse.postError(e)
            }
        }
    }

    fun saveAddress(addressId: String?, address: Address, apiUserToken: String) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // A null addressId means a new address, so it is created; any id updates that
                // stored address instead.
                val response = if (addressId == null) userService.createAddress(
                    address,
                    apiUserToken
                ) else userService.updateProfileAddress(addressId, address, apiUserToken)
                saveResponse.postResponse(response.value != null)
            } catch (e: Exception) {
                saveResponse.postError(e)
            }
        }
    }

    fun validateAddress(validationRequest: AddressValidationRequest, apiUserToken: String) {
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val response = userService.validateAddress(
                    validationRequest,
                    apiUserToken
                )
                val addressValidation = response.value
                val status = addressValidation.addressValidationStatus
                // A missing status is reported as an error whose message is the response's errors
                // text.
                if (status == null) {
                    validationResponse.postError(Throwable("${response.errors}"))
                } else {
                    // Only ADDRESS_CHANGED reaches validationResponse, carrying the changed
                    // address. VALIDATED posts true and NOT_VALIDATED posts false to isValidated,
                    // so callers must observe both LiveData objects.
                    when (status) {
                        ValidationStatus.ADDRESS_CHANGED -> validationResponse.postResponse(addressValidation)
                        ValidationStatus.NOT_VALIDATED, ValidationStatus.VALIDATED -> isValidated.postValue(status == ValidationStatus.VALIDATED)
                    }
                }
            } catch (e: Exception) {
                validationResponse.postError(e)
            }
        }
    }
}
