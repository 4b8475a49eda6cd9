/*
 * Top-level rewards response pairing the member summary with the purchase entries listed under
 * History.
 */
package com.seldevik.android.network.user.rewards

import com.google.gson.annotations.SerializedName

data class RewardsValueDTO(
    @SerializedName("Member")
    val member: MemberDTO?,
    @SerializedName("History")
    val purchaseEventHistory: List<PurchaseEventDTO>
)
