package com.seldevik.android.contentprovider.user

import com.google.gson.Gson
import org.json.JSONObject

/** The member's store credit card (PLCC) state and personalization answers, kept in the session store. */
data class PLCCInfo(
    val prescreenId: String,
    val number: String,
    val madeOfferCount: Double,
    val dollarsToPlccRewardCash: Double,
    val isPrescreenExpired: Boolean,
    val isUserEnrolled: Boolean,
    val preferences: List<MyStyleInfo>,
) {
    val isEnrolled: Boolean get() = isUserEnrolled

    /** Dollars still to spend on the card before the next reward cash. */
    val remainingAmount: Double get() = dollarsToPlccRewardCash

    fun getDollarsToPlccRewardsCash(): Double = dollarsToPlccRewardCash

    /** The card state as the shop page takes it ("plcc" mobile app data). */
    fun toJsonObject(): JSONObject = JSONObject(Gson().toJson(this))

    /** The member's answers to one group; a group not answered yet has no option checked. */
    fun getMyStyle(group: MyStyleInfoGroup): MyStyleInfo =
        preferences.firstOrNull { it.group == group.groupName } ?: MyStyleInfo(group.groupName)

    /** Names of the checked options of one group. */
    fun selectedOptions(group: MyStyleInfoGroup): List<String> =
        getMyStyle(group).options.filterValues { it }.keys.toList()
}
