/*
 * API response that adds a rewards member number and a rewards balance, read from the JSON keys
 * "RewardsMemberNumber" and "RewardsBalance" and kept as strings.
 */
package com.seldevik.android.network.user.profile;

import com.seldevik.android.network.response.APIResponse;
import com.google.gson.annotations.SerializedName;

public class ProfileResponse extends APIResponse {
    @SerializedName("RewardsMemberNumber")
    private String rewardsMemberNumber;
    @SerializedName("RewardsBalance")
    private String rewardsBalance;

    public ProfileResponse() {
    }

    /**
     * Sets only the member number; the balance stays null.
     */
    public ProfileResponse(String rewardsMemberNumber) {
        this.rewardsMemberNumber = rewardsMemberNumber;
    }

    public String getRewardsMemberNumber() {
        return rewardsMemberNumber;
    }

    public String getRewardsBalance() {
        return rewardsBalance;
    }
}
