package com.seldevik.android.network.user.account

import com.google.gson.annotations.SerializedName
import com.seldevik.android.contentprovider.user.db.User
import com.seldevik.android.contentprovider.user.db.UserUpdated
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/*

This is a helper class to handle data requests
The current user is only used to compare to the modified data object

If there is any modified data the value is passed to the request
 */

class AccountRequest() {

    // Each value stays null unless it differs from the current user

    @SerializedName("Gender")
    var gender: String? = null

    @SerializedName("FirstName")
    var firstName: String? = null

    @SerializedName("LastName")
    var lastName: String? = null

    @SerializedName("Email")
    var email: String? = null

    @SerializedName("Birthday")
    var birthday: String? = null

    @SerializedName("CellPhone")
    var cellPhone: String? = null

    @SerializedName("IsEmailOptIn")
    var emailOptIn: Boolean? = null

    /**
     * A field is set only when its new value is non-null and differs from the current user; gender
     * is never assigned here.
     */
    constructor(currentUser: User, updatedValues: UserUpdated) : this() {
        updatedValues.newFirstName?.let {
            if (currentUser.firstName != it) {
                this.firstName = it
            }
        }
        updatedValues.newLastName?.let {
            if (currentUser.lastName != it) {
                this.lastName = it
            }
        }
        updatedValues.newEmail?.let {
            if (currentUser.email != it) {
                this.email = it
            }
        }
        updatedValues.newBirthday?.let {
            // Throws NumberFormatException if newBirthday is not a whole number of milliseconds.
            val value = it.toLong()
            // The raw millis are compared before formatting, so an unchanged instant sends no
            // birthday.
            if (currentUser.birthday != value) {
                val calendar = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, 0)  // 0-23 for the 24 hour format
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                    timeInMillis = value
                }
                // The pattern has no zone or offset, so the text is the wall-clock time in the
                // device's default time zone.
                val formattedDate = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                    .format(calendar.time)
                if (formattedDate.isNotEmpty()) {
                    this.birthday = formattedDate
                }
            }
        }
        updatedValues.newMobileNumber?.let {
            if (currentUser.mobileNumber != it) {
                this.cellPhone = it
            }
        }
        updatedValues.newContactViaEmail?.let {
            if (currentUser.contactViaEmail != it) {
                this.emailOptIn = it
            }
        }
    }
}
