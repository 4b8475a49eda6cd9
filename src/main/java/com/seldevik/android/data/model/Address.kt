package com.seldevik.android.data.model

import com.google.gson.annotations.SerializedName
import com.seldevik.android.network.user.common.PhoneDTO

/**
 * The IsDefaultBilling and IsDefaultShipping defaults are the string "false", not Booleans.
 * Country defaults to "US". hasChanges is the only field without a SerializedName.
 */
data class Address(
    @SerializedName("AddressName") val addressName: String,
    @SerializedName("FirstName") val firstName: String,
    @SerializedName("LastName") val lastName: String,
    @SerializedName("Line1") val line1: String,
    @SerializedName("Line2") val line2: String?,
    @SerializedName("City") val city: String,
    @SerializedName("State") val state: String,
    @SerializedName("Zip") val zip: String,
    @SerializedName("Phone") val phone: PhoneDTO,
    @SerializedName("IsDefaultBilling") val isDefaultBilling: String = "false",
    @SerializedName("IsDefaultShipping") val isDefaultShipping: String = "false",
    @SerializedName("Id") val id: String? = null,
    @SerializedName("Country") val country: String = "US",
    val hasChanges: Boolean = false,
)
