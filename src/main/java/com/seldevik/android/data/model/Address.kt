package com.seldevik.android.data.model

import com.google.gson.annotations.SerializedName as JsonKey
import com.seldevik.android.network.user.common.PhoneDTO

/**
 * The IsDefaultBilling and IsDefaultShipping defaults are the string "false", not Booleans.
 * Country defaults to "US". hasChanges is the only field without a JsonKey.
 */
data class Address(
    @JsonKey("AddressName") val addressName: String,
    @JsonKey("FirstName") val firstName: String,
    @JsonKey("LastName") val lastName: String,
    @JsonKey("Line1") val line1: String,
    @JsonKey("Line2") val line2: String?,
    @JsonKey("City") val city: String,
    @JsonKey("State") val state: String,
    @JsonKey("Zip") val zip: String,
    @JsonKey("Phone") val phone: PhoneDTO,
    @JsonKey("IsDefaultBilling") val isDefaultBilling: String = "false",
    @JsonKey("IsDefaultShipping") val isDefaultShipping: String = "false",
    @JsonKey("Id") val id: String? = null,
    @JsonKey("Country") val country: String = "US",
    val hasChanges: Boolean = false,
)
