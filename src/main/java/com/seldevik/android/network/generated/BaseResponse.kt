package com.seldevik.android.network.generated

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * value is lateinit, so reading it before it is assigned throws
 * UninitializedPropertyAccessException; the other fields simply stay null.
 */
open class BaseResponse<V: Any> {

    // Status code and optional message and title
    @JsonKey("StatusCode")
    var statusCode: Int? = null
        private set

    @JsonKey("Message")
    var message: String? = null
        private set

    @JsonKey("Title")
    var title: String? = null
        private set

    @JsonKey("MessageCode")
    var messageCode: Int? = null
        private set

    @JsonKey("MessageData")
    var messageData: MessageData? = null
        private set

    // Errors
    @JsonKey("Errors")
    var errors: Errors? = null
        private set

    // The actual return object
    @JsonKey("Value")
    lateinit var value: V

}
