/*
 * When the push module becomes ready, it subscribes the held listener to registration events and
 * saves the module's device ID in the app's shared preferences under a fixed key.
 */
package app.marketing

import com.seldevik.android.application.FFApplication
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener

import com.salesforce.marketingcloud.registration.RegistrationManager.RegistrationEventListener as RegistrationListener

class PushReadyListener(
    val registrationListener: RegistrationListener,
    val app: FFApplication
) : PushModuleReadyListener {
    override fun ready(module: PushModuleInterface) {
        module.registrationManager.registerForRegistrationEvents(registrationListener)
        var deviceId = module.registrationManager.deviceId
        var spm = app.sharedPreferencesManager
        // apply() writes to disk in the background without reporting failure; passing a null
        // deviceId removes the key instead of storing a value.
        spm.preferences.edit().putString("PREF_PUSH_DEVICE_ID_SF", deviceId).apply()
    }
}
