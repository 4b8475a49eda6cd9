/*
 * Builds a signed GET request for a ProductPageResponse. The token and content type headers are
 * set, and a hash over method, URL, empty body, content type, api-time and token becomes
 * api-signature.
 */
package com.seldevik.android.api.request;

import com.android.volley.Response;
import com.seldevik.android.api.API;
import com.seldevik.android.api.FFRequest;
import com.seldevik.android.api.response.ProductPageResponse;

public class ProductPageRequest extends FFRequest<ProductPageResponse> {

	public ProductPageRequest(final Class<ProductPageResponse> cls, final int method, String url, final Response.Listener<ProductPageResponse> listener, final Response.ErrorListener errorListener,  String authToken) {
		super(cls, method, url, listener, errorListener);
		
		this.headers.put("api-user-token", authToken);
		this.headers.put("Content-Type", "CONTENT-TYPE");
		
		// The api-time input is whatever the superclass put in headers during the super call.
		String hash = API.getHash("GET", url, "", "CONTENT-TYPE", this.headers.get("api-time"), authToken);
		this.headers.put("api-signature", hash);
	}

}
