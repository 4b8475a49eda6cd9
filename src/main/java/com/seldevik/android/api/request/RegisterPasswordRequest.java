/*
 * Builds a POST that registers a password for a rewards member and expects an APIV2Response. The
 * fields are sent as JSON, signed with an empty token because no user is signed in yet.
 */
package com.seldevik.android.api.request;

import com.android.volley.Response;
import com.seldevik.android.api.API;
import com.seldevik.android.api.APIV2Response;
import com.seldevik.android.api.FFRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPasswordRequest extends FFRequest<APIV2Response> {

  public RegisterPasswordRequest(final Class<APIV2Response> cls, final int method, final String url, final Response.Listener<APIV2Response> listener, final Response.ErrorListener errorListener, final String email, final String password, final String rewardsMemberNumber, final String lastname) {
    super(cls, method, url, listener, errorListener);
    
    final JSONObject json = new JSONObject();

    try {
      json.put("Email", email);
      json.put("RewardsMemberNumber", rewardsMemberNumber);
      json.put("Password", password);
      // The same password fills both Password and ConfirmPassword, so the body always carries
      // matching values whatever the caller passes.
      json.put("ConfirmPassword", password);
      json.put("LastName", lastname);
    } catch (final JSONException e) {}

    this.setBody(json.toString());

    this.headers.put("api-user-token", "");
    this.headers.put("Content-Type", "application/json");

    // The hash covers the JSON text exactly as set in the body.
    final String hash = API.getHash("POST", url, json.toString(), "application/json", this.headers.get("api-time"), "");
    this.headers.put("api-signature", hash);
  }
}
