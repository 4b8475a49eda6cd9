/*
 * Checks that the application's Marketing Cloud registration copies the SDK's device id and the
 * push setting into the app's shared preferences.
 */
package app.marketing

import androidx.test.core.app.ApplicationProvider
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.seldevik.android.application.FFApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Push registration at start: the device id and each registration's push setting are saved. */
@RunWith(RobolectricTestRunner::class)
class PushRegistrationTest {
    @Test
    fun deviceIdAndPushSettingAreSaved() {
        val app = ApplicationProvider.getApplicationContext<FFApplication>()
        val preferences = app.sharedPreferencesManager.preferences
        lateinit var deviceId: String
        // The assertion reads deviceId, so the callback must have run by then.
        SFMCSdk.requestSdk { sdk -> sdk.mp { module -> deviceId = module.registrationManager.deviceId } }
        assertEquals(deviceId, preferences.getString("PREF_PUSH_DEVICE_ID_SF", null))

        SFMCSdk.requestSdk { sdk -> sdk.mp { module -> module.registrationManager.setPushEnabled(true) } }
        // With false as the default, the test passes only if the key was written as true.
        assertTrue(preferences.getBoolean("PREF_PUSH_ENABLED", false))
    }
}
