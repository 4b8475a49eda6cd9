/*
 * Request body for completing an account with email, password and confirmation; the capitalized
 * public field names become the JSON keys.
 */
package com.seldevik.android.ffuser;

public class RequestCompleteAccount {
	
	private static final String TAG = "ffsignin.RequestCompleteAccount";

	public String Email;

	public String Password;

	public String PasswordConfirm;

	/**
	 * The constructor copies the three arguments as given, including nulls.
	 */
	public RequestCompleteAccount(String email,
			String password, String passwordConfirm) {

		Email = email;

		Password = password;

		PasswordConfirm = passwordConfirm;

	}

}
