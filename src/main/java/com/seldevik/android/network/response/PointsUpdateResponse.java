/*
 * Maps a points-update reply onto public fields named by its capitalized JSON keys, on top of what
 * APIResponse holds.
 */
package com.seldevik.android.network.response;

import com.google.gson.annotations.SerializedName;

public class PointsUpdateResponse extends APIResponse
{
    /**
     * A missing key leaves this int at 0, not null.
     */
    @SerializedName("PointsEarned")
    public int pointsEarned;

    @SerializedName("RewardsMemberNumber")
    public String rewardsMemberNumber;

    @SerializedName("RewardsBalance")
    public String rewardsBalance;

    @SerializedName("MembershipTypeCode")
    public String membershipTypeCode;
}
