package com.seldevik.android.network.user.account

import com.google.gson.annotations.SerializedName as JsonKey
import com.seldevik.android.contentprovider.user.MyStyleInfo
import com.seldevik.android.contentprovider.user.PLCCInfo

/**
 * dollarsToGold and preferences have no defaults, unlike points and the PLCC fields.
 */
data class RewardsDTO(

    @JsonKey("Level") val level: String?,

    @JsonKey("CustomerNumber") val customerNumber: String?,

    @JsonKey("Number") val number: String?,

    @JsonKey("Points") val points: Int = 0,

    @JsonKey("DollarsToGold") val dollarsToGold: Int,

    @JsonKey("MemberSinceYear") val memberSinceYear: String?,

    @JsonKey("PrescreenId") val prescreenId: String?,

    @JsonKey("MadeOfferCount") val madeOfferCount: Double = 0.0,

    @JsonKey("IsPrescreenExpired") val isPrescreenExpired: Boolean = false,

    @JsonKey("IsUserEnrolled") val isUserEnrolled: Boolean = false,

    @JsonKey("DollarsToPlccRewardsCash") val dollarsToPlccRewardCash: Double = 100.0,

    @JsonKey("PersonalizationPreferences") val preferences: List<MyStyleInfo>
) {

    /**
     * Null prescreenId and number become empty strings; level, points, customerNumber,
     * dollarsToGold and memberSinceYear are not carried into PLCCInfo.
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
