/*
 * Gson target for the error body that APIV2ErrorListener parses; each field maps from the
 * capitalized JSON key named in its annotation.
 */
package com.seldevik.android.api;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

public class APIV2Response extends APIResponse {
	@SerializedName("Errors")
	public HashMap<String, String> errors;

	@SerializedName("Message")
	public String message;
	
	@SerializedName("MessageCode")
	public int messageCode;
	
	@SerializedName("StatusCode")
	public int statusCode;
	
	@SerializedName("Title")
	public String title;
	
	@SerializedName("Value")
	public HashMap<String, String> values;
}
