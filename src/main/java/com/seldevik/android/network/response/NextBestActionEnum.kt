/*
 * Maps each next-best-action name in a server reply to an enum constant and pairs it with an
 * action string. Gson picks the constant by its SerializedName annotation, so the value parameter
 * plays no part in parsing. Entries that pass only a value take the default action.
 */
package com.seldevik.android.network.response

import com.google.gson.annotations.SerializedName

/**
 * Each constant keeps a wire name in value and an action string; when the second argument is left
 * out, action falls back to goToShopMerch.
 */
enum class NextBestActionEnum(
    val value: String,
    val action: String = "goToShopMerch"
) {
    /**
     * A reply carrying NewMemberUnder100 turns into this constant, whose action is
     * launchDashboard.
     */
    @SerializedName("NewMemberUnder100")
    NEW_MEMBER_UNDER_100("NewMemberUnder100", "launchDashboard"),

    /**
     * Only one argument is given here, so action becomes goToShopMerch, as for the other
     * single-argument entries below.
     */
    @SerializedName("NewMemberOverOrEqual100")
    NEW_MEMBER_OVER_OR_EQUAL_100("NewMemberOverOrEqual100"),

    /**
     * Several constants share one action, such as launchBenefits for NEW_MEMBER,
     * SUPERSTAR_STATUS_ACHIEVED and NEAR_TO_SUPERSTAR_STATUS, so an action alone does not identify
     * the constant.
     */
    @SerializedName("NewMember")
    NEW_MEMBER("NewMember", "launchBenefits"),

    @SerializedName("RewardCashExpiringSoon")
    REWARD_CASH_EXPIRING_SOON("RewardCashExpiringSoon", "launchCashClosestToExpiration"),

    @SerializedName("TrackYourPurchase")
    TRACK_ORDER("TrackYourPurchase", "launchPurchaseHistory"),

    @SerializedName("BirthdayRewardCashAvailable")
    BIRTHDAY_REWARD_CASH_AVAILABLE("BirthdayRewardCashAvailable"),

    @SerializedName("BirthdayRewardCashNotAvailable")
    BIRTHDAY_REWARD_CASH_NOT_AVAILABLE("NewMemberUnderBirthdayRewardCashNotAvailable100"),

    @SerializedName("SuperstarStatusAchieved")
    SUPERSTAR_STATUS_ACHIEVED("SuperstarStatusAchieved", "launchBenefits"),

    @SerializedName("PlccAcquisition")
    PLCC_ACQUISITION("PlccAcquisition", "launchCCPage"),

    @SerializedName("PlccNewMemberUnder100")
    PLCC_NEW_MEMBER_UNDER_100("PlccNewMemberUnder100", "launchDashboard"),

    @SerializedName("PlccNewMemberOver100")
    PLCC_NEW_MEMBER_OVER_100("PlccNewMemberOver100", "launchHighestPLCCCash"),

    @SerializedName("PlccExistingMemberRewardCashAvailable")
    PLCC_EXISTING_MEMBER_REWARD_CASH_AVAILABLE(
        "PlccExistingMemberRewardCashAvailable",
        "launchPLCCCashClosestToExpiration"
    ),

    @SerializedName("RewardCashWithinReach")
    REWARD_CASH_WITHIN_REACH("RewardCashWithinReach"),

    @SerializedName("NearToSuperstarStatus")
    NEAR_TO_SUPERSTAR_STATUS("NearToSuperstarStatus", "launchBenefits"),

    @SerializedName("InJeopardyOfLosingSuperstarStatus")
    IN_JEOPARDY_OF_LOSING_SUPERSTAR_STATUS("InJeopardyOfLosingSuperstarStatus"),

    @SerializedName("PlccInactive")
    PLCC_INACTIVE("PlccInactive", "launchCCPage"),

    @SerializedName("Anniversary")
    ANNIVERSARY("Anniversary"),

    @SerializedName("AppPushNotificationOptIn")
    APP_PUSH_NOTIFICATION_OPT_IN(
        "AppPushNotificationOptIn",
        "launchNotificationSettings"
    ),

    @SerializedName("WriteReview")
    WRITE_REVIEW("WriteReview", "launchReviewPage"),


    @SerializedName("ProfileUpdateBirthday")
    PROFILE_UPDATE_BIRTHDAY("ProfileUpdateBirthday", "launchProfile"),

    @SerializedName("ProfileUpdatePlccPreferredTender")
    PROFILE_UPDATE_PLC_PREFERRED_TENDER(
        "ProfileUpdatePlccPreferredTender",
        "goToAccountPayments"
    ),

    /**
     * No action is given, so this last entry also takes goToShopMerch.
     */
    @SerializedName("FamouslyFastPickup")
    FAMOUSLY_FAST_PICKUP("FamouslyFastPickup")
}
