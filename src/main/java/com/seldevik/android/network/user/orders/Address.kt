/*
 * Gson model of an order address, with each property bound to its JSON key through SerializedName,
 * imported here as JsonField. The default-billing and default-shipping flags are strings
 * defaulting to "false". hasChanges has no annotation, so Gson uses its property name as the key.
 */
package com.seldevik.android.network.user.orders

import com.seldevik.android.network.user.common.PhoneDTO
import com.google.gson.annotations.SerializedName as JsonField

data class Address(
    @JsonField("AddressName") val addressName: String,
    @JsonField("FirstName") val firstName: String,
    @JsonField("LastName") val lastName: String,
    @JsonField("Line1") val line1: String,
    @JsonField("Line2") val line2: String?,
    @JsonField("City") val city: String,
    @JsonField("State") val state: String,
    @JsonField("Zip") val zip: String,
    @JsonField("Phone") val phone: PhoneDTO,
    @JsonField("IsDefaultBilling") val isDefaultBilling: String = "false",
    @JsonField("IsDefaultShipping") val isDefaultShipping: String = "false",
    @JsonField("Id") val id: String? = null,
    @JsonField("Country") val country: String = "US",
    val hasChanges: Boolean = false,
)
