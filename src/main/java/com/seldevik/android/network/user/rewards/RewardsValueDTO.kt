package com.seldevik.android.network.user.rewards

import com.google.gson.annotations.SerializedName as b_2

/**
 * member may be null; purchaseEventHistory is non-null but can be empty.
 */
data class RewardsValueDTO(
    @b_2("Member")
    val member: MemberDTO?,
    @b_2("History")
    val purchaseEventHistory: List<PurchaseEventDTO>
)
