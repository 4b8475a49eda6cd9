/*
 * Builds a signed GET request for a HeroResponse. The user token and content type are placed in
 * the inherited headers, and a signature over the request's parts is added last.
 */
package com.seldevik.android.api.request;

import com.android.volley.Response;
import com.seldevik.android.api.API;
import com.seldevik.android.api.FFRequest;
import com.seldevik.android.api.response.HeroResponse;

public class HeroRequest extends FFRequest<HeroResponse> {
	public HeroRequest(final Class<HeroResponse> cls, final int method, String url, final Response.Listener<HeroResponse> listener, final Response.ErrorListener errorListener, String authToken) {
		super(cls, method, url, listener, errorListener);
		
		this.headers.put("api-user-token", authToken);
		this.headers.put("Content-Type", "CONTENT-TYPE");
		
		// The hash takes authToken directly rather than reading back the header, so it does not
		// depend on the header having been put first.
		String hash = API.getHash("GET", url, "", "CONTENT-TYPE", this.headers.get("api-time"), authToken);
		this.headers.put("api-signature", hash);
	}
}
