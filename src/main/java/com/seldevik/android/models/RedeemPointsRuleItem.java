/*
 * Gson-mapped rule pairing a whole-number Points amount with a whole-number Dollars amount.
 */
package com.seldevik.android.models;

import com.seldevik.android.api.APIResponse;
import com.google.gson.annotations.SerializedName;

public class RedeemPointsRuleItem extends APIResponse {

	@SerializedName("Points")
	public int points;
	
	@SerializedName("Dollars")
	public int dollar;
	
}
