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
}
