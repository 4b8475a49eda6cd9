/*
 * Builds a signed POST that asks to redeem points for a member and expects a RedeemPointsResponse.
 * It sends a two-field JSON body and signs that exact text with the caller's token.
 */
package com.seldevik.android.api.request;

import com.android.volley.Response;
import com.seldevik.android.api.API;
import com.seldevik.android.api.FFRequest;
import com.seldevik.android.api.response.RedeemPointsResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class RedeemPointsRequest extends FFRequest<RedeemPointsResponse> {

  public RedeemPointsRequest(final Class<RedeemPointsResponse> cls, final int method, String url, final Response.Listener<RedeemPointsResponse> listener, final Response.ErrorListener errorListener, String rewardsMemberNumber, int pointsToRedeem, String authToken) {
    super(cls, method, url, listener, errorListener);
    
    JSONObject json = new JSONObject();
    
    try {
    	json.put("RewardsMemberNumber", rewardsMemberNumber);
        // The count is sent as a JSON string rather than a number: 250 becomes
        // "PointsToRedeem":"250".
        json.put("PointsToRedeem", Integer.toString(pointsToRedeem));
    } catch (JSONException e) {}

    this.setBody(json.toString());
    
    this.headers.put("api-user-token", authToken);
    this.headers.put("Content-Type", "application/json");
    
    // The hash takes json.toString() from the object that produced the body, so the member number
    // and the string count are what get signed.
    String hash = API.getHash("POST", url, json.toString(), "application/json", this.headers.get("api-time"), authToken);
    this.headers.put("api-signature", hash);
  }

}
