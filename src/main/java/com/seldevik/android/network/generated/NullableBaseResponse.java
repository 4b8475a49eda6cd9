/*
 * Generic Gson envelope around a JSON payload of type V, alongside status, message and error
 * details. It has getters but no setters, so its state comes only from deserialization, and any
 * field whose key is absent stays null.
 */
package com.seldevik.android.network.generated;

import com.google.gson.annotations.SerializedName;


public class NullableBaseResponse<V> {


    @SerializedName("Errors")
    private Errors errors;

    public final Errors getErrors() {
        return errors;
    }

    @SerializedName("Message")
    private String message;

    public final String getMessage() {
        return message;
    }

    /**
     * Boxed Integer, so a missing code stays null instead of reading as 0.
     */
    @SerializedName("MessageCode")
    private Integer messageCode;

    public final Integer getMessageCode() {
        return messageCode;
    }

    @SerializedName("MessageData")
    private MessageData messageData;

    public final MessageData getMessageData() {
        return messageData;
    }

    @SerializedName("StatusCode")
    private Integer statusCode;

    public final Integer getStatusCode() {
        return statusCode;
    }

    @SerializedName("Title")
    private String title;

    public final String getTitle() {
        return title;
    }

    /**
     * Gson can fill V with a concrete type only when it is given a resolved parameterized type.
     */
    @SerializedName("Value")
    private V value;

    public final V getValue() {
        return value;
    }
}
