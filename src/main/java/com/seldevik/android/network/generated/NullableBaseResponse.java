package com.seldevik.android.network.generated;

import json.JsonKey;

import androidx.compose.runtime.internal.StabilityInferred;

/**
 * Read-only envelope: fields have getters only and are filled through their JSON keys, never by
 * this class.
 */
@StabilityInferred(parameters = 1)
public class NullableBaseResponse<V> {

    public static final int $stable = 0;

    @JsonKey("Errors")
    private Errors errors;

    public final Errors getErrors() {
        return errors;
    }

    @JsonKey("Message")
    private String message;

    public final String getMessage() {
        return message;
    }

    /**
     * Boxed Integer, so an absent code stays null instead of reading as 0. The same holds for
     * StatusCode.
     */
    @JsonKey("MessageCode")
    private Integer messageCode;

    public final Integer getMessageCode() {
        return messageCode;
    }

    @JsonKey("MessageData")
    private MessageData messageData;

    public final MessageData getMessageData() {
        return messageData;
    }

    @JsonKey("StatusCode")
    private Integer statusCode;

    public final Integer getStatusCode() {
        return statusCode;
    }

    @JsonKey("Title")
    private String title;

    public final String getTitle() {
        return title;
    }

    /**
     * V may be null, so callers such as the orders history call must check it before use.
     */
    @JsonKey("Value")
    private V value;

    public final V getValue() {
        return value;
    }
}
