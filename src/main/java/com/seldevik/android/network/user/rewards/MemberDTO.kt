package com.seldevik.android.network.user.rewards

import com.google.gson.annotations.SerializedName as b_2

/**
 * Every field is nullable with no default, so readers must handle null.
 */
data class MemberDTO(
    @b_2("Level")
    val level: String?,
    @b_2("Number")
    val membershipNumber: String?,
    @b_2("Points")
    val points: Int?,
    @b_2("DollarsToGold")
    val dollarsToGold: Double?,
    @b_2("ProfileCompletion")
    val profileCompletion: String?
)
