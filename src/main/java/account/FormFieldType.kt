package account

/**
 * What an Account menu cell opens. [from] maps an ACCOUNT_CELLS cell's "linkValue" (the type's
 * name in lower case); a value that maps to nothing leaves the cell out.
 */
enum class FormFieldType {
    HELP,
    NOTIFICATIONS,
    CONTACT_US,
    OPEN_CREDIT_CARD,
    PURCHASES,
    OPEN_TERMS_AND_CONDITIONS,
    REWARDS,
    CHANGE_PASSWORD,
    FEEDBACK,
    FAQ,
    TERMS_AND_CONDITIONS,
    PRIVACY_POLICY,
    DELETE_ACCOUNT,
    OPEN_REQUEST_DELETE_YOUR_DATA,
    PROFILE;

    companion object {
        @JvmStatic
        fun from(linkValue: String): FormFieldType? = entries.firstOrNull { it.name.equals(linkValue, true) }
    }
}
