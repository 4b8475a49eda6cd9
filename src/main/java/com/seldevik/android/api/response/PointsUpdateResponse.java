/*
 * Gson target for the result of a points update. Points earned arrive as an int, while the
 * balance, unlike in PointsResponse, arrives as a String.
 */
package com.seldevik.android.api.response;

import com.seldevik.android.api.APIResponse;
import com.google.gson.annotations.SerializedName;

public class PointsUpdateResponse extends APIResponse {

  @SerializedName("MembershipTypeCode")
  public String membershipTypeCode;

  @SerializedName("PointsEarned")
  public int pointsEarned;

  @SerializedName("RewardsBalance")
  public String rewardsBalance;

  @SerializedName("RewardsMemberNumber")
  public String rewardsMemberNumber;
}
