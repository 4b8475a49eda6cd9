package com.seldevik.android.data.model

import json.JsonKey

data class OrderShipping(
    var Method: String? = null,
    @field:JsonKey("Address") val address: Address? = null
)
