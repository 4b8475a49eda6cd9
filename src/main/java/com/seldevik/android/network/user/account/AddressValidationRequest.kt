package com.seldevik.android.network.user.account

import com.google.gson.annotations.SerializedName as JsonKey

data class AddressValidationRequest(

    @JsonKey("AddressLine1")
    val addressLine1: String,

    @JsonKey("AddressLine2")
    val addressLine2: String?,

    @JsonKey("City")
    val city: String,

    @JsonKey("State")
    val state: String,

    @JsonKey("ZipPostalCode")
    val zipPostalCode: String,

    @JsonKey("Country")
    val country: String = "US"
) {
    fun getAddressString(): String {
        val streetAddress = "$addressLine1${if(!addressLine2.isNullOrEmpty()) "\n$addressLine2" else ""}"
        val cityStateZip = "$city, $state $zipPostalCode"
        return "$streetAddress\n$cityStateZip"
    }

    companion object {
        /**
         * Country is not copied and falls back to "US"; zipPlus4 and the validation status are
         * dropped.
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
