package com.seldevik.android.network.user.account

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * addressLine1, city, state and zipPostalCode have no default and must always be supplied; the
 * rest may be null.
 */
data class AddressValidation (

    @JsonKey("AddressLine1")
    val addressLine1: String,

    @JsonKey("AddressLine2")
    val addressLine2: String? = null,

    @JsonKey("City")
    val city: String,

    @JsonKey("State")
    val state: String,

    @JsonKey("ZipPostalCode")
    val zipPostalCode: String,

    @JsonKey("Country")
    val country: String? = null,

    @JsonKey("ZipPlus4")
    val zipPlus4: String? = null,

    @JsonKey("AddressValidationStatus")
    val addressValidationStatus: ValidationStatus? = null
)
