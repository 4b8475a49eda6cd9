/*
 * Builds one of three view models, chosen by an integer fixed at construction. 0 gives a
 * ConsentViewModel wired to a new consent SDK instance and a preferences store. 1 gives a
 * ConfigViewModel, and any other value gives a SettingsViewModel; both of these get an a_2 built
 * from the application and 15. The requested modelClass is never consulted, so callers must ask
 * for the class that matches the integer, or the unchecked cast will not hold.
 */
package app.viewmodel

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.preferences.ProfilePreferences
import com.android.volley.toolbox.a_2
import com.google.android.gms.internal.measurement.W2_2
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK

class ViewModelFactory(
    val application: Application,
    val viewModelTypeInt: Int
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (viewModelTypeInt) {
            0 -> {
                // Both reads open the same named preferences file. This first handle is the
                // default store and is replaced by the profile store when multi-profile is on.
                var userProfileSharedPreferences =

                    application.getSharedPreferences(
                        "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                        Context.MODE_PRIVATE
                    )
                val checkMultiProfilePrefs =
                    application.getSharedPreferences(
                        "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                        Context.MODE_PRIVATE
                    )
                val isMultiProfileEnabled = W2_2.x(false, checkMultiProfilePrefs, "OT_ENABLE_MULTI_PROFILE")
                // With multiple profiles enabled, the preferences of the active profile are used
                val profileSharedPrefs: SharedPreferences? = if (isMultiProfileEnabled) {
                    // The profile store gets the active profile id stored in the default file, or
                    // an empty string when that key is unset.
                    ProfilePreferences(
                        application,
                        userProfileSharedPreferences,
                        userProfileSharedPreferences.getString("OT_ACTIVE_PROFILE_ID", "")
                    )
                } else {
                    null
                }

                // With multi-profile off, the default file goes to ConsentViewModel. The !! on the
                // other branch cannot fail, because the same flag made profileSharedPrefs
                // non-null.
                val customPreferenceForOTSDK: SharedPreferences =
                    if (isMultiProfileEnabled) {
                        userProfileSharedPreferences = profileSharedPrefs!!
                        userProfileSharedPreferences
                    } else {
                        userProfileSharedPreferences
                    }
                // Each call to create constructs a fresh SDK instance.
                val mOTPublishersHeadlessSDK = OTPublishersHeadlessSDK(application)
                ConsentViewModel(application, mOTPublishersHeadlessSDK, customPreferenceForOTSDK) as T
            }

            1 -> ConfigViewModel(application, a_2(application, 15)) as T
            else -> {
                SettingsViewModel(
                    application,
                    a_2(application, 15)
                ) as T
            }
        }
    }
}
