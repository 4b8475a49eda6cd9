/*
 * Checks that RemoteConfigFetcher, reached through the RemoteConfigManager interface, answers the
 * checked keys with usable values after fetchAndActivate succeeds. The account cells, mega menu
 * and store URL values are parsed as JSON, and only their first entries are checked.
 */
package app.remoteconfig

import android.app.Application
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteConfigFetcherTest {
    @Test
    fun bundledDefaultsAnswerEveryKeyAfterAFetch() {
        val manager: RemoteConfigManager = RemoteConfigFetcher()
        // After this cast succeeds, Kotlin smart-casts manager to RemoteConfigFetcher for the rest
        // of the method, which is why remoteConfig can be used on it at the end.
        assertTrue((manager as RemoteConfigFetcher).remoteConfig.fetchAndActivate().isSuccessful)

        val cells = JSONObject(manager.getConfig(RemoteConfigKey.ACCOUNT_CELLS))
        // This walks signedIn, then its first category, then that category's first cell; any
        // missing level throws a JSONException and fails the test.
        val firstCell = cells.getJSONObject("signedIn").getJSONArray("categories").getJSONObject(0).getJSONArray("cells").getJSONObject(0)
        assertTrue(firstCell.getBoolean("isEnabled"))
        assertTrue(cells.getJSONObject("signedOut").getJSONArray("categories").length() > 0)
        // MEGA_MENU and STORE_URLS hold JSON arrays as strings, so they are read through getString
        // and parsed with JSONArray.
        assertEquals("home", JSONArray(manager.getString(RemoteConfigKey.MEGA_MENU)).getJSONObject(0).getString("linkValue"))
        assertEquals("/shoes/womens", JSONArray(manager.getString(RemoteConfigKey.STORE_URLS)).getJSONObject(0).getString("url"))
        assertTrue(manager.getString(RemoteConfigKey.BRAINTREE).isNotEmpty())
        assertTrue(manager.remoteConfig.getBoolean("ShippingProtectionEnabled"))
    }
}
