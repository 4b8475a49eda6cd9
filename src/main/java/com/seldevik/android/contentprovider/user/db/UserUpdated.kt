package com.seldevik.android.contentprovider.user.db

import utils.DateUtils

/**
 * Holds edited values of the user's profile, such as [newEmail] and [newMobileNumber],
 * kept apart from the persisted [User].
 */
class UserUpdated {

    /**
     * The new first name of the user
     */
    var newFirstName: String? = null

    /**
     * The new last name of the user
     */
    var newLastName: String? = null

    /**
     * The new email of the user
     */
    var newEmail: String? = null

    /**
     * The new mobile number of the user
     */
    var newMobileNumber: String? = null

    /**
     * The new birthday of the user
     */
    var newBirthday: Long? = null

    /**
     * Whether the user opts in to or out of receiving emails
     */
    var newContactViaEmail: Boolean? = null

    /**
     * Set the first name of the user from [newFirstName]
     */
    fun firstName(newFirstName: String?) {
        // These setters accept null, so a field can be cleared again.
        this.newFirstName = newFirstName
    }

    /**
     * Set the last name of the user from [newLastName]
     */
    fun lastName(newLastName: String?) {
        this.newLastName = newLastName
    }

    /**
     * Set the email of the user from [newEmail]
     */
    fun email(newEmail: String?) {
        this.newEmail = newEmail
    }

    /**
     * Set the formatted mobile number of the user from [mobileNumber]
     */
    fun mobileNumber(mobileNumber: String) {
        // Unlike the other setters, this one reformats its input through
        // DateUtils.formatPhoneNumber before storing it.
        this.newMobileNumber = DateUtils.formatPhoneNumber(mobileNumber)
    }

    /**
     * Set the birthday of the user from [newBirthday]
     */
    fun birthday(newBirthday: Long?) {
        this.newBirthday = newBirthday
    }

    /**
     * Set if the user opts in to or out of receiving emails from [newContactViaEmail]
     */
    fun contactViaEmail(newContactViaEmail: Boolean) {
        // The parameter is non-null, so this setter cannot reset the field back to null.
        this.newContactViaEmail = newContactViaEmail
    }

    companion object {
        /**
         * These codes are compared against the rewards level. STANDARD is also User's default
         * membershipLevel.
         */
        const val MEMBER_STATUS_STANDARD = "REGL"
        const val MEMBER_STATUS_GOLD = "GOLD"
    }
}
