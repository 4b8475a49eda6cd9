/*
 * Builds a GET request for a LookbookResponse that carries no user. The token is sent as an empty
 * string and signed as one.
 */
package com.seldevik.android.api.request;

import com.android.volley.Response;
import com.seldevik.android.api.API;
import com.seldevik.android.api.FFRequest;
import com.seldevik.android.api.response.LookbookResponse;

public class LookbookRequest extends FFRequest<LookbookResponse> {

	public LookbookRequest(final Class<LookbookResponse> cls, final int method, String url, final Response.Listener<LookbookResponse> listener, final Response.ErrorListener errorListener) {
		super(cls, method, url, listener, errorListener);
		
		this.headers.put("Content-Type", "CONTENT-TYPE");
		this.headers.put("api-user-token", "");
		
		// An empty token and an empty body go into the hash, along with whatever api-time the
		// superclass left in headers.
		String hash = API.getHash("GET", url, "", "CONTENT-TYPE", this.headers.get("api-time"), "");
		this.headers.put("api-signature", hash);
	}

}
