package account

/**
 * What an Account menu cell opens. [from] maps an ACCOUNT_CELLS cell's "linkValue"; a value that
 * maps to nothing leaves the cell out.
 */
enum class FormFieldType(val linkValue: String) {
    HELP("help"),
    NOTIFICATIONS("notifications"),
    CONTACT_US("contactUs"),
    OPEN_CREDIT_CARD("creditCard"),
    PURCHASES("purchases"),
    OPEN_TERMS_AND_CONDITIONS("rewardsTerms"),
    REWARDS("rewardsActivity"),
    CHANGE_PASSWORD("changePassword"),
    FEEDBACK("feedback"),
    FAQ("faq"),
    TERMS_AND_CONDITIONS("terms"),
    PRIVACY_POLICY("privacy"),
    DELETE_ACCOUNT("deleteAccount"),
    OPEN_REQUEST_DELETE_YOUR_DATA("deleteYourData"),
    PROFILE("profile");

    companion object {
        @JvmStatic
        fun from(linkValue: String): FormFieldType? = entries.firstOrNull { it.linkValue.equals(linkValue, true) }
    }
}
