/*
 * Request body for a password reset that uses a security code, with the same four keys
 * FragmentSecurityCode sends. That fragment also uses this type as its Retrofit callback type, but
 * its success handler parses the raw body instead of reading this object.
 */
package com.seldevik.android.ffuser;

//{
//	  "ConfirmPassword": "string",
//	  "Email": "string",
//	  "Password": "string",
//	  "SecurityCode": "string"
//	}

public class RequestPasswordResetWithCode {
	
	private static final String TAG = "ffsignin.RequestPasswordResetWithCode";

	public String ConfirmPassword;

	public String Email;

	public String Password;

	public String SecurityCode;

	public RequestPasswordResetWithCode(String confirmPassword,
			String email, String password, String securityCode) {
		ConfirmPassword = confirmPassword;
		Email = email;
		Password = password;
		SecurityCode = securityCode;

	}

}
