/*
 * Request body for creating an account: name, email, password with confirmation, and postal code.
 * The public fields are named to match the capitalized JSON keys.
 */
package com.seldevik.android.ffuser;

public class RequestCreate {
	
	private static final String TAG = "ffsignin.RequestCreate";

	public String FirstName;

	public String LastName;

	public String Email;

	public String Password;

	public String ConfirmPassword;

	public String PostalCode;

	/**
	 * The parameters have the same names as the fields, which is why each assignment needs this.
	 */
	public RequestCreate(String FirstName, String LastName, String Email,
			String Password, String ConfirmPassword, String PostalCode) {

		this.FirstName = FirstName;

		this.LastName = LastName;

		this.Email = Email;

		this.Password = Password;

		this.ConfirmPassword = ConfirmPassword;

		this.PostalCode = PostalCode;

	}

}
