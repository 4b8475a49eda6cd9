package com.seldevik.android.network.user.rewards

import com.google.gson.annotations.SerializedName as b_2

/**
 * itemCount is stored apart from orderItems, so the two can disagree; plccPointsEarned is text,
 * unlike points.
 */
data class PurchaseEventDTO(
    @b_2("Date")
    val date: String?,
    @b_2("DetailCollectionSize")
    val itemCount: Int?,
    @b_2("Items")
    val orderItems: List<OrderItemDTO>,
    @b_2("OrderType")
    val orderType: String?,
    @b_2("OrderNumber")
    val orderNumber: String?,
    @b_2("Points")
    val points: Int,
    @b_2("PlccPointsEarned")
    val plccPointsEarned: String,
    @b_2("RewardDescription")
    val rewardDescription: String?,
    @b_2("RewardsType")
    val rewardsType: String?,
    @b_2("Total")
    val total: Double,
    @b_2("Store")
    val store: StoreDTO?
)
