package com.seldevik.android.network.response

import com.google.gson.annotations.SerializedName as b_2

/**
 * Entries that pass only a value fall back to "goToShopMerch" as their action.
 */
enum class NextBestActionEnum(
    val value: String,
    val action: String = "goToShopMerch"
) {
    @b_2("NewMemberUnder100")
    NEW_MEMBER_UNDER_100("NewMemberUnder100", "launchDashboard"),

    @b_2("NewMemberOverOrEqual100")
    NEW_MEMBER_OVER_OR_EQUAL_100("NewMemberOverOrEqual100"),

    @b_2("NewMember")
    NEW_MEMBER("NewMember", "launchBenefits"),

    @b_2("RewardCashExpiringSoon")
    REWARD_CASH_EXPIRING_SOON("RewardCashExpiringSoon", "launchCashClosestToExpiration"),

    /**
     * The constant name differs from its value string, so lookups by name and by value are not
     * interchangeable.
     */
    @b_2("TrackYourPurchase")
    TRACK_ORDER("TrackYourPurchase", "launchPurchaseHistory"),

    @b_2("BirthdayRewardCashAvailable")
    BIRTHDAY_REWARD_CASH_AVAILABLE("BirthdayRewardCashAvailable"),

    @b_2("BirthdayRewardCashNotAvailable")
    BIRTHDAY_REWARD_CASH_NOT_AVAILABLE("NewMemberUnderBirthdayRewardCashNotAvailable100"),

    @b_2("SuperstarStatusAchieved")
    SUPERSTAR_STATUS_ACHIEVED("SuperstarStatusAchieved", "launchBenefits"),

    @b_2("PlccAcquisition")
    PLCC_ACQUISITION("PlccAcquisition", "launchCCPage"),

    @b_2("PlccNewMemberUnder100")
    PLCC_NEW_MEMBER_UNDER_100("PlccNewMemberUnder100", "launchDashboard"),

    /**
     * Values are matched as whole strings, so this entry and NEW_MEMBER_OVER_OR_EQUAL_100 never
     * alias each other.
     */
    @b_2("PlccNewMemberOver100")
    PLCC_NEW_MEMBER_OVER_100("PlccNewMemberOver100", "launchHighestPLCCCash"),

    @b_2("PlccExistingMemberRewardCashAvailable")
    PLCC_EXISTING_MEMBER_REWARD_CASH_AVAILABLE(
        "PlccExistingMemberRewardCashAvailable",
        "launchPLCCCashClosestToExpiration"
    ),

    @b_2("RewardCashWithinReach")
    REWARD_CASH_WITHIN_REACH("RewardCashWithinReach"),

    @b_2("NearToSuperstarStatus")
    NEAR_TO_SUPERSTAR_STATUS("NearToSuperstarStatus", "launchBenefits"),

    @b_2("InJeopardyOfLosingSuperstarStatus")
    IN_JEOPARDY_OF_LOSING_SUPERSTAR_STATUS("InJeopardyOfLosingSuperstarStatus"),

    @b_2("PlccInactive")
    PLCC_INACTIVE("PlccInactive", "launchCCPage"),

    @b_2("Anniversary")
    ANNIVERSARY("Anniversary"),

    @b_2("AppPushNotificationOptIn")
    APP_PUSH_NOTIFICATION_OPT_IN(
        "AppPushNotificationOptIn",
        "launchNotificationSettings"
    ),

    @b_2("WriteReview")
    WRITE_REVIEW("WriteReview", "launchReviewPage"),


    @b_2("ProfileUpdateBirthday")
    PROFILE_UPDATE_BIRTHDAY("ProfileUpdateBirthday", "launchProfile"),

    @b_2("ProfileUpdatePlccPreferredTender")
    PROFILE_UPDATE_PLC_PREFERRED_TENDER(
        "ProfileUpdatePlccPreferredTender",
        "goToAccountPayments"
    ),

    @b_2("FamouslyFastPickup")
    FAMOUSLY_FAST_PICKUP("FamouslyFastPickup")
}
