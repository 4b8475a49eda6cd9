package com.seldevik.android.api.response;

import com.seldevik.android.api.APIV2Response;

/**
 * Reply to a sign-up; values holds RewardsMemberNumber, FirstName, LastName (the SigninResponse
 * keys), to which the join form adds Email and Password.
 */
public class SignupResponse extends APIV2Response {
}
