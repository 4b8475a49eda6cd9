/*
 * Holds a rewards account record whose fields are read by Gson under the listed JSON keys, and
 * turns its private-label card data into a PLCCInfo. The Kotlin defaults (zero points and offer
 * count, false flags, 100.0 rewards-cash threshold) apply when the constructor is called with
 * those arguments left out.
 */
package com.seldevik.android.network.user.account

import com.google.gson.annotations.SerializedName
import com.seldevik.android.contentprovider.user.MyStyleInfo
import com.seldevik.android.contentprovider.user.PLCCInfo

data class RewardsDTO(

    @SerializedName("Level") val level: String?,

    @SerializedName("CustomerNumber") val customerNumber: String?,

    @SerializedName("Number") val number: String?,

    @SerializedName("Points") val points: Int = 0,

    @SerializedName("DollarsToGold") val dollarsToGold: Int,

    @SerializedName("MemberSinceYear") val memberSinceYear: String?,

    @SerializedName("PrescreenId") val prescreenId: String?,

    @SerializedName("MadeOfferCount") val madeOfferCount: Double = 0.0,

    @SerializedName("IsPrescreenExpired") val isPrescreenExpired: Boolean = false,

    @SerializedName("IsUserEnrolled") val isUserEnrolled: Boolean = false,

    @SerializedName("DollarsToPlccRewardsCash") val dollarsToPlccRewardCash: Double = 100.0,

    @SerializedName("PersonalizationPreferences") val preferences: List<MyStyleInfo>
) {

    /**
     * Null prescreen id and number become empty strings, and the other five values pass through as
     * they are; level, customer number, points, dollars-to-gold and member-since year are not
     * carried over.
     */
    fun toPLCCInfo(): PLCCInfo = PLCCInfo(
        prescreenId.orEmpty(),
        number.orEmpty(),
        madeOfferCount,
        dollarsToPlccRewardCash,
        isPrescreenExpired,
        isUserEnrolled,
        preferences
    )
}
