/*
 * Builds an unsigned-in POST that sends an email address as JSON and expects an APIV2Response. The
 * JSON text is both the body and part of the signature.
 */
package com.seldevik.android.api.request;

import com.android.volley.Response;
import com.seldevik.android.api.API;
import com.seldevik.android.api.APIV2Response;
import com.seldevik.android.api.FFRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class PasswordResetRequest extends FFRequest<APIV2Response> {
	
	public PasswordResetRequest(final Class<APIV2Response> cls, final int method, final String url, final Response.Listener<APIV2Response> listener, final Response.ErrorListener errorListener, final String email) {
		super(cls, method, url, listener, errorListener);
		
		JSONObject json = new JSONObject();
		
		try {
			// If the email is null, the org.json put removes the key instead of storing it, so the
			// body becomes {}.
			json.put("Email", email);
		} catch (JSONException e) {}

		this.setBody(json.toString());

		this.headers.put("api-user-token", "");
		this.headers.put("Content-Type", "application/json");
		
		// The hash uses json.toString() from the same object as the body, so the signed text
		// matches what is sent, with an empty token.
		String hash = API.getHash("POST", url, json.toString(), "application/json", this.headers.get("api-time"), "");
		this.headers.put("api-signature", hash);
	}
	
}
