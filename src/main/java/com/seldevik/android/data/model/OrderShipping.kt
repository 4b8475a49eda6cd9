package com.seldevik.android.data.model

import com.google.gson.annotations.SerializedName as JsonKey

data class OrderShipping(
    var Method: String? = null,
    @field:JsonKey("Address") val address: Address? = null
)
