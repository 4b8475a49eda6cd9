/*
 * Request body holding only the Email key, used to look up an account by email.
 */
package com.seldevik.android.ffuser;

//{
//	  "Email": "stringstrin4g.com"
//	}

public class RequestLocateByEmail {
	
	private static final String TAG = "ffsignin.RequestLocateByEmail";

	public String Email;

	public RequestLocateByEmail(String email) {
		Email = email;
	}

}
