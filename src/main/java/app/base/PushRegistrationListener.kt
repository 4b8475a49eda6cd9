/*
 * Mirrors the push-enabled flag of each registration the Marketing Cloud SDK reports into shared
 * preferences under PREF_PUSH_ENABLED, written asynchronously by apply().
 */
package app.base

import com.seldevik.android.application.FFApplication
import com.salesforce.marketingcloud.registration.Registration
import com.salesforce.marketingcloud.registration.RegistrationManager

class PushRegistrationListener(val application: FFApplication) :
    RegistrationManager.RegistrationEventListener {

    override fun onRegistrationReceived(registration: Registration) {
        with(application.sharedPreferencesManager) {
            val editor = preferences.edit()
            editor.putBoolean("PREF_PUSH_ENABLED", registration.pushEnabled)
            editor.apply()
        }
    }
}
