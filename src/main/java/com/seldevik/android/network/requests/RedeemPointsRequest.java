package com.seldevik.android.network.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST rewards/v1/redeempoints (PointsService): the member's rewards number and the points
 * to redeem, sent as a decimal string like the old API's request ("250").
 */
public class RedeemPointsRequest {
    @SerializedName("RewardsMemberNumber")
    public final String rewardsMemberNumber;

    @SerializedName("PointsToRedeem")
    public final String pointsToRedeem;

    public RedeemPointsRequest(String rewardsMemberNumber, String pointsToRedeem) {
        this.rewardsMemberNumber = rewardsMemberNumber;
        this.pointsToRedeem = pointsToRedeem;
    }
}
