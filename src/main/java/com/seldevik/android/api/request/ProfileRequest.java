/*
 * Builds a signed GET request for a ProfileResponse. The user token goes into the headers, and the
 * same token, the URL and the api-time header are hashed into api-signature.
 */
package com.seldevik.android.api.request;

import com.android.volley.Response;
import com.seldevik.android.api.API;
import com.seldevik.android.api.FFRequest;
import com.seldevik.android.api.response.ProfileResponse;

public class ProfileRequest extends FFRequest<ProfileResponse> {

  public ProfileRequest(final Class<ProfileResponse> cls, final int method, String url, final Response.Listener<ProfileResponse> listener, final Response.ErrorListener errorListener, String authToken) {
    super(cls, method, url, listener, errorListener);
    
    this.headers.put("api-user-token", authToken);
    this.headers.put("Content-Type", "CONTENT-TYPE");
    
    // The body is hashed as empty, and the content type string matches the header set just above.
    String hash = API.getHash("GET", url, "", "CONTENT-TYPE", this.headers.get("api-time"), authToken);
    this.headers.put("api-signature", hash);
  }
}
