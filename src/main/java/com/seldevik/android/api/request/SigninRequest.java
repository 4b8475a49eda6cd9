/*
 * Builds a sign-in POST for a SigninResponse in one of two forms, chosen by which constructor is
 * called. Each constructor fills a JSONObject, uses its text as the body, sets an empty token and
 * JSON content type, and signs that same text.
 */
package com.seldevik.android.api.request;

import com.android.volley.Response;
import com.seldevik.android.api.API;
import com.seldevik.android.api.FFRequest;
import com.seldevik.android.api.response.SigninResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class SigninRequest extends FFRequest<SigninResponse> {
    /**
     * Signs in by rewards member number, last name and email, without a password. A null value
     * leaves its key out of the body.
     */
    public SigninRequest(final Class<SigninResponse> cls, final int method, final String url, final Response.Listener<SigninResponse> listener, final Response.ErrorListener errorListener, final String lastname, final String rewardsMemberNumber, final String email) {
        super(cls, method, url, listener, errorListener);
        
        final JSONObject json = new JSONObject();

        try {
            json.put("RewardsMemberNumber", rewardsMemberNumber);
        	json.put("LastName", lastname);
            json.put("Email", email);
        } catch (final JSONException e) {}

        this.setBody(json.toString());

        this.headers.put("api-user-token", "");
        this.headers.put("Content-Type", "application/json");

        // The signature is built from the same JSON text as the body, with an empty token because
        // the user is not yet authenticated.
        final String hash = API.getHash("POST", url, json.toString(), "application/json", this.headers.get("api-time"), "");
        this.headers.put("api-signature", hash);
    }
    
    /**
     * Signs in by email and password only. The body holds just those two keys, so it is easy to
     * tell apart from the member-number form.
     */
    public SigninRequest(final Class<SigninResponse> cls, final int method, final String url, final Response.Listener<SigninResponse> listener, final Response.ErrorListener errorListener, final String email, final String password) {
        super(cls, method, url, listener, errorListener);
        
        final JSONObject json = new JSONObject();

        try {
            json.put("Email", email);
            json.put("Password", password);
        } catch (final JSONException e) {}

        this.setBody(json.toString());

        this.headers.put("api-user-token", "");
        this.headers.put("Content-Type", "application/json");

        // As in the other constructor, the JSON text is signed with an empty token and the
        // api-time header value left by the superclass.
        final String hash = API.getHash("POST", url, json.toString(), "application/json", this.headers.get("api-time"), "");
        this.headers.put("api-signature", hash);
    }
}
