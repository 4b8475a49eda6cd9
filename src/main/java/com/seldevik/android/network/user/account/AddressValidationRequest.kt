/*
 * Builds the address sent for validation and formats it as multi-line text, and mapToRequest turns
 * a returned AddressValidation back into one.
 */
package com.seldevik.android.network.user.account

import com.google.gson.annotations.SerializedName

data class AddressValidationRequest(

    @SerializedName("AddressLine1")
    val addressLine1: String,

    @SerializedName("AddressLine2")
    val addressLine2: String?,

    @SerializedName("City")
    val city: String,

    @SerializedName("State")
    val state: String,

    @SerializedName("ZipPostalCode")
    val zipPostalCode: String,

    @SerializedName("Country")
    val country: String = "US"
) {
    fun getAddressString(): String {
        val streetAddress = "$addressLine1${if(!addressLine2.isNullOrEmpty()) "\n$addressLine2" else ""}"
        val cityStateZip = "$city, $state $zipPostalCode"
        return "$streetAddress\n$cityStateZip"
    }

    companion object {
        /**
         * Country, ZIP+4 and validation status are not copied, so the request's country falls back
         * to "US".
         */
        fun mapToRequest(response: AddressValidation): AddressValidationRequest {
            return AddressValidationRequest(
                addressLine1 = response.addressLine1,
                addressLine2 = response.addressLine2,
                city = response.city,
                state = response.state,
                zipPostalCode = response.zipPostalCode
            )
        }
    }
}
