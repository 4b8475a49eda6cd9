/*
 * Builds a signed GET request for an OrderHistoryResponse. The caller's token is added to the
 * inherited headers, and the hash of method, URL, empty body, content type, time and token is
 * stored as api-signature.
 */
package com.seldevik.android.api.request;

import com.android.volley.Response;
import com.seldevik.android.api.API;
import com.seldevik.android.api.FFRequest;
import com.seldevik.android.api.response.OrderHistoryResponse;

public class OrderHistoryRequest extends FFRequest<OrderHistoryResponse> {

  public OrderHistoryRequest(final Class<OrderHistoryResponse> cls, final int method, String url, final Response.Listener<OrderHistoryResponse> listener, final Response.ErrorListener errorListener, String authToken) {
    super(cls, method, url, listener, errorListener);
    
    this.headers.put("api-user-token", authToken);
    this.headers.put("Content-Type", "CONTENT-TYPE");
    
    // The time used here is the api-time header value present once the superclass constructor has
    // run.
    String hash = API.getHash("GET", url, "", "CONTENT-TYPE", this.headers.get("api-time"), authToken);
    this.headers.put("api-signature", hash);
  }
}
