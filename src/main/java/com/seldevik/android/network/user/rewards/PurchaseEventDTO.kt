/*
 * Gson model for one rewards history entry: an order with its items, points, total and optional
 * store.
 */
package com.seldevik.android.network.user.rewards

import com.google.gson.annotations.SerializedName

data class PurchaseEventDTO(
    @SerializedName("Date")
    val date: String?,
    @SerializedName("DetailCollectionSize")
    val itemCount: Int?,
    @SerializedName("Items")
    val orderItems: List<OrderItemDTO>,
    @SerializedName("OrderType")
    val orderType: String?,
    @SerializedName("OrderNumber")
    val orderNumber: String?,
    @SerializedName("Points")
    val points: Int,
    @SerializedName("PlccPointsEarned")
    val plccPointsEarned: String,
    @SerializedName("RewardDescription")
    val rewardDescription: String?,
    @SerializedName("RewardsType")
    val rewardsType: String?,
    @SerializedName("Total")
    val total: Double,
    @SerializedName("Store")
    val store: StoreDTO?
)
