package app.base

import android.content.SharedPreferences
import kotlinx.coroutines.flow.MutableStateFlow

/** Same class under the name its Kotlin readers use. */
typealias PreferencesHolder = SharedPreferencesManager

class SharedPreferencesManager(val preferences: SharedPreferences) {
    /**
     * Starts as an empty string; the store screens publish the saved store's JSON here.
     */
    val valueFlow = MutableStateFlow("")

    /** Whether the member chose to get e-mails at sign-up (sign-out removes it). */
    fun setEmailEnrollment(enrolling: Boolean) = preferences.edit().putBoolean("ENROLLING_IN_EMAILS", enrolling).apply()

    /** A password kept for finishing a sign-up's e-mail confirmation, if any. */
    val tempPassword: String? get() = preferences.getString("TEMP_PASSWORD", null)
}
