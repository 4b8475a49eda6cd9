/*
 * Sends a ProfileResponse back to the server as a signed JSON POST. Gson turns the object into
 * text, which becomes both the body and the signed content.
 */
package com.seldevik.android.api.request;

import com.android.volley.Response;
import com.seldevik.android.api.API;
import com.seldevik.android.api.FFRequest;
import com.seldevik.android.api.response.ProfileResponse;
import com.google.gson.Gson;

public class ProfileUpdateRequest extends FFRequest<ProfileResponse> {

  public ProfileUpdateRequest(final Class<ProfileResponse> cls, final int method, String url, final Response.Listener<ProfileResponse> listener, final Response.ErrorListener errorListener,  ProfileResponse profile, String authToken) {
    super(cls, method, url, listener, errorListener);
    
    Gson gson = new Gson();
    // The object is serialized as ProfileResponse, so the fields sent are those of that class.
    String jsonString = gson.toJson(profile, ProfileResponse.class);
    
    this.setBody(jsonString);
    
    this.headers.put("api-user-token", authToken);
    this.headers.put("Content-Type", "application/json");
    
    // The signature is computed from the same jsonString that was set as the body, so editing the
    // body afterwards would leave the signature stale.
    String hash = API.getHash("POST", url, jsonString, "application/json", this.headers.get("api-time"), authToken);
    this.headers.put("api-signature", hash);
  }

}
