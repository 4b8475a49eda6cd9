/*
 * Builds a signed GET request for an OffersResponse. It sets the token and content type headers,
 * then hashes the request's parts into api-signature.
 */
package com.seldevik.android.api.request;

import com.android.volley.Response;
import com.seldevik.android.api.API;
import com.seldevik.android.api.FFRequest;
import com.seldevik.android.api.response.OffersResponse;

public class OffersRequest extends FFRequest<OffersResponse> {
	public OffersRequest(final Class<OffersResponse> cls, final int method, String url, final Response.Listener<OffersResponse> listener, final Response.ErrorListener errorListener, String authToken) {
		super(cls, method, url, listener, errorListener);
		
		this.headers.put("api-user-token", authToken);
		this.headers.put("Content-Type", "CONTENT-TYPE");
		
		// The signed inputs mirror the headers set above, including the api-time value read after
		// super returns, and an empty body.
		String hash = API.getHash("GET", url, "", "CONTENT-TYPE", this.headers.get("api-time"), authToken);
		this.headers.put("api-signature", hash);
	}
}
