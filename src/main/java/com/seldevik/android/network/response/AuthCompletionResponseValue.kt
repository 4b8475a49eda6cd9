/*
 * Profile fields of an auth completion reply: every string defaults to empty except rewardsNumber,
 * which has no default and may be null.
 */
package com.seldevik.android.network.response

import com.google.gson.annotations.SerializedName

data class AuthCompletionResponseValue(
    @SerializedName("Email") val email: String = "",
    @SerializedName("FirstName") val firstName: String = "",
    @SerializedName("LastName") val lastName: String = "",
    @SerializedName("RewardsNumber") val rewardsNumber: String?,
    @SerializedName("RewardsMemberNumber") val rewardsMemberNumber: String = ""
)
