/*
 * Builds a signed GET request that yields a CertificatesResponse. It adds the user token and a
 * content type to the headers held by the superclass, then stores a signature computed from those
 * same values.
 */
package com.seldevik.android.api.request;

import com.android.volley.Response;
import com.seldevik.android.api.API;
import com.seldevik.android.api.FFRequest;
import com.seldevik.android.api.response.CertificatesResponse;

public class CertificatesRequest extends FFRequest<CertificatesResponse> {

  public CertificatesRequest(final Class<CertificatesResponse> cls, final int method, String url, final Response.Listener<CertificatesResponse> listener, final Response.ErrorListener errorListener, String authToken) {
    super(cls, method, url, listener, errorListener);
    
    this.headers.put("api-user-token", authToken);
    this.headers.put("Content-Type", "CONTENT-TYPE");
    
    // The api-time value is read from headers as it stands after the super call. The body is
    // signed as an empty string because this GET sends none.
    String hash = API.getHash("GET", url, "", "CONTENT-TYPE", this.headers.get("api-time"), authToken);
    this.headers.put("api-signature", hash);
  }

}
