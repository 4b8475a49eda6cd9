/*
 * Builds a signed POST for a PointsUpdateResponse. It sends a member number and an attribute as
 * JSON, with the caller's token in both the header and the signature.
 */
package com.seldevik.android.api.request;

import com.android.volley.Response;
import com.seldevik.android.api.API;
import com.seldevik.android.api.FFRequest;
import com.seldevik.android.api.response.PointsUpdateResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class PointsUpdateRequest extends FFRequest<PointsUpdateResponse> {
  public PointsUpdateRequest(final Class<PointsUpdateResponse> cls, final int method, String url, final Response.Listener<PointsUpdateResponse> listener, final Response.ErrorListener errorListener, String authToken, String rewardsMemberNumber, String addAttribute) {
    super(cls, method, url, listener, errorListener);
    
    JSONObject json = new JSONObject();
    
    // A JSONException is swallowed, so the request is still sent with whatever keys were put
    // before the failure. A null argument simply leaves its key out.
    try {
        json.put("RewardsMemberNumber", rewardsMemberNumber);
        json.put("AddAttribute", addAttribute);
    } catch (JSONException e) {}

    this.setBody(json.toString());
    
    this.headers.put("api-user-token", authToken);
    this.headers.put("Content-Type", "application/json");
    
    // The signed body is serialized from the same JSONObject as the request body, so both carry
    // the same two fields.
    String hash = API.getHash("POST", url, json.toString(), "application/json", this.headers.get("api-time"), authToken);
    this.headers.put("api-signature", hash);
  }
}
