package com.seldevik.android.network.user.orders

import com.seldevik.android.network.user.common.PhoneDTO
import com.google.gson.annotations.SerializedName as JsonField

/**
 * Only Line2 may be null. The two default flags have no JsonField key, unlike every other field,
 * and are typed as strings, not booleans.
 */
data class AddressDTO(
    @field:JsonField("Id") val id: String,
    @field:JsonField("AddressName") val addressName: String,
    @field:JsonField("FirstName")  val firstName: String,
    @field:JsonField("LastName") val lastName: String,
    @field:JsonField("Line1") val line1 : String,
    @field:JsonField("Line2") val line2: String?,
    @field:JsonField("City") val city : String,
    @field:JsonField("State") val state : String,
    @field:JsonField("Zip") val zip : String,
    @field:JsonField("Country") val country : String,
    @field:JsonField("Phone") val phone : PhoneDTO,
    val isDefaultBilling: String,
    val isDefaultShipping: String,

    )
