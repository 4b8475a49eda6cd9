/*
 * Builds a signed GET request for a PointsResponse. It adds the token and content type headers,
 * then signs the request's parts with the api-time header into api-signature.
 */
package com.seldevik.android.api.request;

import com.android.volley.Response;
import com.seldevik.android.api.API;
import com.seldevik.android.api.FFRequest;
import com.seldevik.android.api.response.PointsResponse;

public class PointsRequest extends FFRequest<PointsResponse> {

	public PointsRequest(final Class<PointsResponse> cls, final int method, String url, final Response.Listener<PointsResponse> listener, final Response.ErrorListener errorListener, String authToken) {
		super(cls, method, url, listener, errorListener);
		
		this.headers.put("api-user-token", authToken);
		this.headers.put("Content-Type", "CONTENT-TYPE");
		
		// No body is sent, so an empty string stands for it in the hash.
		String hash = API.getHash("GET", url, "", "CONTENT-TYPE", this.headers.get("api-time"), authToken);
		this.headers.put("api-signature", hash);
	}
}
