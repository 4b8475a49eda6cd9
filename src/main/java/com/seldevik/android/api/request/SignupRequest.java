/*
 * Builds a sign-up POST for a SignupResponse from the user's details, sent as JSON. The two
 * constructors differ only in whether a DeviceID field is included. Each sets the body, an empty
 * token, a JSON content type, and a signature over the same JSON text.
 */
package com.seldevik.android.api.request;

import com.android.volley.Response;
import com.seldevik.android.api.API;
import com.seldevik.android.api.FFRequest;
import com.seldevik.android.api.response.SignupResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class SignupRequest extends FFRequest<SignupResponse> {
   
	/**
	 * The body carries LastName, FirstName, Email, DeviceID taken from apid, Password,
	 * ConfirmPassword and PostalCode.
	 */
	public SignupRequest(final Class<SignupResponse> cls, final int method, String url, final Response.Listener<SignupResponse> listener, final Response.ErrorListener errorListener,  String lastName, String firstName, String email, final String postal, final String password, final String confirmpassword, String apid) {
		super(cls, method, url, listener, errorListener);
		
		JSONObject json = new JSONObject();
		
		try
      { 
      json.put("LastName", lastName);
			json.put("FirstName", firstName);
			json.put("Email", email);
			json.put("DeviceID", apid);
			json.put("Password", password);
			json.put("ConfirmPassword", confirmpassword);
			// A null or empty postal code is sent as "" instead of being dropped. With null,
			// "PostalCode":"" is written, whereas passing null to put would remove the key.
			json.put("PostalCode", (postal == null || postal.equals("") ? "" : postal));
		}
		catch (JSONException e) {}
		
		this.setBody(json.toString());
		
		this.headers.put("api-user-token", "");
		this.headers.put("Content-Type", "application/json");
		
		// The hashed text comes from the same JSONObject as the body, so the DeviceID and
		// PostalCode values sent are the ones that are signed.
		String hash = API.getHash("POST", url, json.toString(), "application/json", this.headers.get("api-time"), "");
		this.headers.put("api-signature", hash);
	}
	
	/**
	 * Sends the same fields as the constructor above except DeviceID. Password and confirmpassword
	 * are passed separately, so they may differ in the body.
	 */
	public SignupRequest(final Class<SignupResponse> cls, final int method, String url, final Response.Listener<SignupResponse> listener, final Response.ErrorListener errorListener,  String lastName, String firstName, String email, final String postal, final String password, final String confirmpassword) {
    super(cls, method, url, listener, errorListener);
    
    JSONObject json = new JSONObject();
    
    try
      { 
      json.put("LastName", lastName);
      json.put("FirstName", firstName);
      json.put("Email", email);
      json.put("Password", password);
      json.put("ConfirmPassword", confirmpassword);
      // Postal code is handled the same way as above: null or empty both become "".
      json.put("PostalCode", (postal == null || postal.equals("") ? "" : postal));
    }
    catch (JSONException e) {}
    
    this.setBody(json.toString());
    
    this.headers.put("api-user-token", "");
    this.headers.put("Content-Type", "application/json");
    
    // The signature uses an empty token and the JSON text set as the body.
    String hash = API.getHash("POST", url, json.toString(), "application/json", this.headers.get("api-time"), "");
    this.headers.put("api-signature", hash);
  }

}
