/*
 * Defines the action and screen names sent to analytics. Every constant turns its own name into a
 * title-cased label through readableName. The action enums expose that label as key, and
 * AnalyticsEvent2 exposes it as stateName.
 */
package app.analytics2

/** An action the app reports through AnalyticsTracker.trackAction; [key] is the reported action id. */
interface TrackedAction {
    /**
     * This is the string reported as the action id, and every enum here derives it from the
     * constant's name.
     */
    val key: String
}

/** "PERMISSION_CAMERA_DENIED" -> "Permission Camera Denied". */
internal fun readableName(name: String): String =
    name.lowercase().split('_').joinToString(" ") { part -> part.replaceFirstChar { it.titlecase() } }

/**
 * Because keys come from names, renaming a constant changes the reported event. SIGN_OUT exists
 * here and in AnalyticsAction, and EXTRA_SAVINGS_SHOP_NOW exists here and in AnalyticsEvent3, so
 * each pair reports an identical key.
 */
enum class AnalyticsEvent : TrackedAction {
    ADDRESS_EDIT, APPLY_TO_CART, CALL_PHONE_NUMBER, COGNITO_SIGN_UP_START, COGNITO_SIGN_UP_SUCCESS,
    COGNITO_SIGN_UP_FAILURE, CREATE_PASSWORD, EXTRA_SAVINGS_IMAGE_TAPPED, EXTRA_SAVINGS_SHOP_NOW,
    LAUNCH_SIGN_IN_JOIN_NOW, LAUNCH_SIGN_UP, MEGA_MENU_ERROR, MESSAGE_TAPPED, OFFERS_ACTIVATE_NOW,
    PERMISSION_CAMERA_GRANTED, PERMISSION_CAMERA_DENIED, PURCHASE, PUSH_MESSAGE_TAPPED,
    PUSH_NOTIFICATIONS, SIGN_OUT, TRACK_SHIPMENT;

    override val key: String get() = readableName(name)
}

/** Screens reported through AnalyticsTracker.trackState. */
enum class AnalyticsEvent2 {
    BARCODE_SCANNER, CERTIFICATE_DISCLAIMER, CHANGE_PASSWORD, COMENITY, CONTACT_PREFERENCES, EXCLUSIONS,
    MARKETING_MESSAGE, MY_PROFILE, MY_PURCHASES, PRIVACY_POLICY, PURCHASE_DETAILS, REWARDS_CARD,
    TERMS_AND_CONDITIONS;

    /**
     * These screens are not TrackedActions. CHANGE_PASSWORD, for example, reads as "Change
     * Password".
     */
    val stateName: String get() = readableName(name)
}

enum class AnalyticsEvent3 : TrackedAction {
    CASH_IMAGE_TAPPED, EXTRA_SAVINGS_SEE_DETAILS, EXTRA_SAVINGS_SHOP_NOW, HOW_POINTS_WORK_TAPPED,
    OFFERS_IMAGE_TAPPED, OFFERS_SEE_DETAILS;

    override val key: String get() = readableName(name)
}

enum class AnalyticsEvent4 : TrackedAction {
    BARCODE_PRODUCT_NOT_FOUND, BARCODE_SCAN_SUCCESS, BARCODE_SERVER_FAILURE, BARCODE_TAPPED;

    override val key: String get() = readableName(name)
}

enum class AnalyticsAction : TrackedAction {
    CART_TAPPED, SHOP_SEARCH, SIGN_OUT, WISHLIST_TAPPED;

    override val key: String get() = readableName(name)
}

enum class GoogleSignInEvent : TrackedAction {
    GOOGLE_SIGN_IN_SUCCESS, GOOGLE_SIGN_UP_SUCCESS;

    override val key: String get() = readableName(name)
}
