package com.seldevik.android.network.response

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * rewardsNumber has no default and is nullable; the other fields default to empty strings.
 */
data class AuthCompletionResponseValue(
    @JsonKey("Email") val email: String = "",
    @JsonKey("FirstName") val firstName: String = "",
    @JsonKey("LastName") val lastName: String = "",
    @JsonKey("RewardsNumber") val rewardsNumber: String?,
    @JsonKey("RewardsMemberNumber") val rewardsMemberNumber: String = ""
)
