/*
 * Builds a POST that completes a password reset with an email, a security code and a new password,
 * expecting an APIV2Response. The JSON body is signed with an empty token, and the request gets a
 * longer retry policy.
 */
package com.seldevik.android.api.request;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.seldevik.android.api.API;
import com.seldevik.android.api.APIV2Response;
import com.seldevik.android.api.FFRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordRequest extends FFRequest<APIV2Response> {
	
	public ResetPasswordRequest(final Class<APIV2Response> cls, final int method, String url, final Response.Listener<APIV2Response> listener, final Response.ErrorListener errorListener, String email, String code, String password) {
		super(cls, method, url, listener, errorListener);
		
		final JSONObject json = new JSONObject();
		
		try {
			json.put("Email", email);
			json.put("SecurityCode", code);
			json.put("Password", password);
			// Password is copied into ConfirmPassword, so the two always match in the body.
			json.put("ConfirmPassword", password);
		} catch (final JSONException e) {}
		
		this.setBody(json.toString());
		
		this.headers.put("api-user-token", "");
		this.headers.put("Content-Type", "application/json");
		
		final String hash = API.getHash("POST", url, json.toString(), "application/json", this.headers.get("api-time"), "");
		this.headers.put("api-signature", hash);
		
		// Volley's DefaultRetryPolicy with a 10000 ms timeout, 3 retries and a backoff multiplier
		// of 1 doubles the timeout on each retry: 10 s, 20 s, 40 s and then 80 s, for up to four
		// sends of the same POST.
		this.setRetryPolicy(new DefaultRetryPolicy(10000, 3, 1f));
	}

}
