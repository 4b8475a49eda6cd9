/*
 * Handles the edit-address screen's button clicks, and kind picks the action. Kind 0 deletes the
 * current address, but only when addressId is set. Any other kind checks the form and, if every
 * check passes, asks the view model to validate the address with the service. Both actions first
 * mark their response as loading and read the user's API token, then run the network call on the
 * IO dispatcher.
 */
package app.account.address

import android.view.View
import app.layout.binding.ActivityEditAddressBinding
import utils.DateUtils
import com.seldevik.android.R
import com.seldevik.android.feature.account.address.EditAddressActivity
import com.seldevik.android.network.user.account.AddressValidationRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.regex.Pattern

class AddressSubmitListener(
    private val kind: Int,
    private val activity: EditAddressActivity,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        with(this.activity) {
            when (this@AddressSubmitListener.kind) {
                // With no addressId the click does nothing.
                0 ->
                    addressId?.let {
                        val vm = viewModel()
                        // The loading state is posted before the background call starts, so it
                        // comes ahead of any result that call posts.
                        vm.deleteResponse.postLoading()
                        val apiUserToken = vm.database.getApiUserToken()
                        // deleteAddress runs on the IO dispatcher with the id and with a token
                        // that was read on the clicking thread.
                        CoroutineScope(Dispatchers.IO).launch { vm.deleteAddress(it, apiUserToken) }
                    }
                else -> {
                    with(binding<ActivityEditAddressBinding>()) {
                        // Every check runs even after one fails, so all missing fields get their
                        // errors at once. valid only records whether any check failed.
                        var valid = true
                        if (readAddressName().isEmpty()) {
                            nameLayout.error = getString(
                                R.string.profile_required_address_field,
                                getString(R.string.profile_address_name),
                            )
                            valid = false
                        }
                        if (readFirstName().isEmpty()) {
                            firstNameLayout.error =
                                getString(
                                    R.string.profile_required_address_field,
                                    getString(R.string.profile_first_name),
                                )
                            valid = false
                        } else if (readFirstName().length > 20) {
                            firstNameLayout.error = getString(R.string.no_more_than_twenty)
                            valid = false
                        }
                        if (readLastName().isEmpty()) {
                            lastNameLayout.error =
                                getString(
                                    R.string.profile_required_address_field,
                                    getString(R.string.profile_last_name),
                                )
                            valid = false
                        } else if (readLastName().length > 20) {
                            lastNameLayout.error = getString(R.string.no_more_than_twenty)
                            valid = false
                        }
                        if (readLine1().isEmpty()) {
                            address1Layout.error = getString(
                                R.string.profile_required_address_field,
                                getString(R.string.profile_address1_field),
                            )
                            valid = false
                        }
                        if (readCity().isEmpty()) {
                            cityLayout.error = getString(
                                R.string.profile_required_address_field,
                                getString(R.string.profile_city_field),
                            )
                            valid = false
                        }
                        if (readZip().isEmpty()) {
                            zipLayout.error = getString(
                                R.string.profile_required_address_field,
                                getString(R.string.profile_zip_field),
                            )
                            valid = false
                        }
                        // Phone is only checked for emptiness here. Its format is checked later,
                        // and only after the ZIP passes.
                        if (readPhone().isEmpty()) {
                            phoneLayout.error = getString(
                                R.string.profile_required_address_field,
                                "Phone",
                            )
                            valid = false
                        }
                        // Spinner row 0 counts as no state chosen. This failure shows a message
                        // dialog instead of a field error.
                        if (stateSpinner.selectedItemPosition == 0) {
                            showMessageOnUiThread(
                                getString(R.string.profile_required_field_title),
                                getString(
                                    R.string.profile_required_address_field,
                                    getString(R.string.profile_state_field),
                                ),
                            )
                            valid = false
                        }
                        // ZIP and phone formats are checked only once every required field is
                        // filled.
                        if (valid) {
                            val zip = readZip()
                            val zipRegex = Pattern.compile("\\d{5}")
                            val plusfourregex = Pattern.compile("\\d{5}-\\d{4}")
                            // matches() needs the whole string to fit the pattern. So "12345"
                            // passes here, while "12345-6789" fails and is then tried against the
                            // plus-four form.
                            var zipIsValid =
                                zipRegex
                                    .matcher(zip)
                                    .matches() && zip.length == 5
                            if (!zipIsValid) {
                                zipIsValid =
                                    plusfourregex
                                        .matcher(zip)
                                        .matches() && zip.length == 10
                            }
                            // A ZIP such as "1234" or "123456" fails both patterns and gets the
                            // invalid ZIP error, and the phone is then not checked.
                            if (!zipIsValid) {
                                zipLayout.error = getString(R.string.profile_invalid_zip)
                            }
                            if (zipIsValid) {
                                if (!DateUtils.isValidPhone(readPhone())) {
                                    // zipIsValid also serves as the overall pass flag, so an
                                    // invalid phone stops the request too.
                                    zipIsValid = false
                                    phoneLayout.error = getString(R.string.profile_invalid_phone)
                                }
                                if (zipIsValid) {
                                    val vm = viewModel()
                                    // The request is built from the same form readers that the
                                    // response handler uses for its entered-address option.
                                    val mAddress = AddressValidationRequest(readLine1(), readLine2(), readCity(), readState(), readZip())

                                    vm.validationResponse.postLoading()
                                    val apiUserToken = vm.database.getApiUserToken()
                                    // validateAddress runs on the IO dispatcher after the loading
                                    // state has been posted.
                                    CoroutineScope(Dispatchers.IO).launch { vm.validateAddress(mAddress, apiUserToken) }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
