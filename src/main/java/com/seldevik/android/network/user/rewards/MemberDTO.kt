/*
 * Gson model for a rewards member's level, number, points and progress figures; every field is
 * nullable, so any key may be absent.
 */
package com.seldevik.android.network.user.rewards

import com.google.gson.annotations.SerializedName

data class MemberDTO(
    @SerializedName("Level")
    val level: String?,
    @SerializedName("Number")
    val membershipNumber: String?,
    @SerializedName("Points")
    val points: Int?,
    @SerializedName("DollarsToGold")
    val dollarsToGold: Double?,
    @SerializedName("ProfileCompletion")
    val profileCompletion: String?
)
