/*
 * Gson target for the member's rewards summary. The balance is parsed as an int, so a missing key
 * reads as 0 rather than null.
 */
package com.seldevik.android.api.response;

import com.seldevik.android.api.APIResponse;
import com.google.gson.annotations.SerializedName;

public class PointsResponse extends APIResponse {

  @SerializedName("MemeberSinceDate")
  public String memberSince;

  @SerializedName("MembershipTypeCode")
  public String membershipType;

  @SerializedName("RewardsBalance")
  public int pointsBalance;

  @SerializedName("RewardsMemberNumber")
  public String rewardsMemberNumber;
}
