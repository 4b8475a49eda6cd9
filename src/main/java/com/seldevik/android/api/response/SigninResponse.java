/*
 * Adds no fields of its own. CongratsDialog reads a SignupResponse's values map with REWARDSNUMBER
 * to show a new member's number.
 */
package com.seldevik.android.api.response;

import com.seldevik.android.api.APIV2Response;

public class SigninResponse extends APIV2Response { 
    
	// Keys into the response's name/value map
	public static final String REWARDSNUMBER = "RewardsMemberNumber";
	public static final String FIRSTNAME = "FirstName";
	public static final String LASTNAME = "LastName";
}
