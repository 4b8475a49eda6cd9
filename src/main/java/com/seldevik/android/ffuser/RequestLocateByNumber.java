/*
 * Request body for locating an account by rewards member number together with last name, under the
 * JSON keys shown above.
 */
package com.seldevik.android.ffuser;

//{
//	  "RewardsMemberNumber": "string",
//	  "LastName": "string"
//	}

public class RequestLocateByNumber {
	
	
	private static final String TAG = "ffsignin.RequestLocateByNumber";

	public String LastName;

	public String RewardsMemberNumber;

	public RequestLocateByNumber(String lastName, String rewardsMemberNumber) {
		LastName = lastName;
		RewardsMemberNumber = rewardsMemberNumber;

	}

}
