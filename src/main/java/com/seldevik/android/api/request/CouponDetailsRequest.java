/*
 * Builds a signed GET request for a CouponDetailsResponse. The caller's token goes into the
 * headers, and the method, URL, empty body, content type, api-time header and token are hashed
 * into api-signature.
 */
package com.seldevik.android.api.request;

import com.android.volley.Response;
import com.seldevik.android.api.API;
import com.seldevik.android.api.FFRequest;
import com.seldevik.android.api.response.CouponDetailsResponse;

public class CouponDetailsRequest extends FFRequest<CouponDetailsResponse> {
  public CouponDetailsRequest(final Class<CouponDetailsResponse> cls, final int method, String url, final Response.Listener<CouponDetailsResponse> listener, final Response.ErrorListener errorListener, String authToken) {
    super(cls, method, url, listener, errorListener);
    
    this.headers.put("api-user-token", authToken);
    this.headers.put("Content-Type", "CONTENT-TYPE");
    
    // The content type passed here is the same literal as the header above, so the two need to be
    // changed together.
    String hash = API.getHash("GET", url, "", "CONTENT-TYPE", this.headers.get("api-time"), authToken);
    this.headers.put("api-signature", hash);
  }
}
