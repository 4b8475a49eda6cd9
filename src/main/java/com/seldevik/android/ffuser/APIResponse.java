package com.seldevik.android.ffuser;

import com.google.gson.annotations.SerializedName;

/**
 * Envelope of the v3 rewards API replies: status code, message and a Value.
 */
public class APIResponse {

	@SerializedName("StatusCode")
	private Integer statusCode;

	@SerializedName("Message")
	private String message;

	@SerializedName("Value")
	private Value value;

	public Integer getStatusCode() {
		return statusCode;
	}

	public String getMessage() {
		return message;
	}

	public Value getValue() {
		return value;
	}

	@Override
	public String toString() {
		return "APIResponse{StatusCode=" + statusCode + ", Message=" + message + ", Value=" + value + "}";
	}
}
