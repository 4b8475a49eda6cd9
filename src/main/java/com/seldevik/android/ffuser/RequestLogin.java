/*
 * Request body for signing in with email and password; the field names are the JSON keys.
 */
package com.seldevik.android.ffuser;

//{
//	  "Password": "string",
//	  "Email": "string"
//	}

public class RequestLogin {

	private static final String TAG = "ffsignin.RequestLogin";

	public String Email;

	public String Password;

	public RequestLogin(String email, String password) {
		Email = email;
		Password = password;
	}
}
