/*
 * Request body that asks for a password reset by email only.
 */
package com.seldevik.android.ffuser;

//{
//	  "Email": "string"
//	}

public class RequestPasswordReset {
	
	private static final String TAG = "ffsignin.RequestPasswordReset";

	public String Email;

	public RequestPasswordReset(String email) {
		Email = email;
	}

}
