/*
 * Builds a GET request for a VersionResponse that carries no user. It sets the content type header
 * and a signature with an empty token, and logs the parsed response before passing it on.
 */
package com.seldevik.android.api.request;

import com.android.volley.Response;
import com.seldevik.android.api.API;
import com.seldevik.android.api.FFRequest;
import com.seldevik.android.api.response.VersionResponse;
import com.dorririx.android.utils.Logger;

public class VersionRequest extends FFRequest<VersionResponse> {

	public VersionRequest(final Class<VersionResponse> cls, final int method, String url, final Response.Listener<VersionResponse> listener, final Response.ErrorListener errorListener) {
		super(cls, method, url, listener, errorListener);
		
		// No api-user-token header is added here, though the hash below still uses an empty token.
		this.headers.put("Content-Type", "CONTENT-TYPE");
		
		String hash = API.getHash("GET", url, "", "CONTENT-TYPE", this.headers.get("api-time"), "");
		this.headers.put("api-signature", hash);
	}
	
	/**
	 * Logs isCurrentVersion and message from the parsed response, then hands it to the superclass
	 * for delivery. A null response would fail in the log line before reaching super.
	 */
	@Override
	protected void deliverResponse(VersionResponse response) {
		Logger.debug("Version Request response: isCurrentVersion = "+response.isCurrentVersion+", message = "+response.message);
		
		super.deliverResponse(response);
	}

}
