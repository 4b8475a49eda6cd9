/*
 * Generic envelope that Gson fills from a JSON reply: status code, message fields and errors sit
 * beside the typed payload in value, and reading value before it is set throws.
 */
package com.seldevik.android.network.generated

import com.google.gson.annotations.SerializedName

open class BaseResponse<V: Any> {

    // Status code and optional message and title
    @SerializedName("StatusCode")
    var statusCode: Int? = null
        /**
         * Private setters keep these read-only to callers, but Gson writes fields by reflection,
         * so deserialization still sets them.
         */
        private set

    @SerializedName("Message")
    var message: String? = null
        private set

    @SerializedName("Title")
    var title: String? = null
        private set

    @SerializedName("MessageCode")
    var messageCode: Int? = null
        private set

    @SerializedName("MessageData")
    var messageData: MessageData? = null
        private set

    // Errors
    @SerializedName("Errors")
    var errors: Errors? = null
        private set

    // The actual return object
    @SerializedName("Value")
    lateinit var value: V

}
