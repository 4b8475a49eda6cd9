/*
 * Describes an address as a JSON object with capitalized keys, adding optional country, ZIP+4 and
 * validation status; AddressValidationRequest.mapToRequest copies its core fields into a new
 * request.
 */
package com.seldevik.android.network.user.account

import com.google.gson.annotations.SerializedName

data class AddressValidation (

    @SerializedName("AddressLine1")
    val addressLine1: String,

    @SerializedName("AddressLine2")
    val addressLine2: String? = null,

    @SerializedName("City")
    val city: String,

    @SerializedName("State")
    val state: String,

    @SerializedName("ZipPostalCode")
    val zipPostalCode: String,

    @SerializedName("Country")
    val country: String? = null,

    @SerializedName("ZipPlus4")
    val zipPlus4: String? = null,

    @SerializedName("AddressValidationStatus")
    val addressValidationStatus: ValidationStatus? = null
)
