package com.seldevik.android.network.user.orders

import com.seldevik.android.network.user.common.PhoneDTO
import com.google.gson.annotations.SerializedName

/**
 * Only Line2 may be null. The two default flags have no SerializedName key, unlike every other field,
 * and are typed as strings, not booleans.
 */
data class AddressDTO(
    @field:SerializedName("Id") val id: String,
    @field:SerializedName("AddressName") val addressName: String,
    @field:SerializedName("FirstName")  val firstName: String,
    @field:SerializedName("LastName") val lastName: String,
    @field:SerializedName("Line1") val line1 : String,
    @field:SerializedName("Line2") val line2: String?,
    @field:SerializedName("City") val city : String,
    @field:SerializedName("State") val state : String,
    @field:SerializedName("Zip") val zip : String,
    @field:SerializedName("Country") val country : String,
    @field:SerializedName("Phone") val phone : PhoneDTO,
    val isDefaultBilling: String,
    val isDefaultShipping: String,

    )
