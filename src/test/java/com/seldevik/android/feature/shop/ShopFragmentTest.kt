package com.seldevik.android.feature.shop

import com.seldevik.android.application.LocalEnvironment
import android.content.Intent
import android.os.Looper
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import app.rewards3.Destination
import com.seldevik.android.application.navigation.NavigationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubBackend

/** The Shop tab as a new user opens it: the storefront, the page's calls through the JS bridge and their answers. */
@RunWith(RobolectricTestRunner::class)
class ShopFragmentTest {
    private val backend = StubBackend().start()

    @After fun stop() = backend.stop()

    private fun openShop(): ShopFragment {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        LocalEnvironment.use(app)
        val intent = Intent(app, NavigationActivity::class.java).putExtra("EXTRA_NAVIGATE_TO", Destination.SHOP)
        val activity = Robolectric.buildActivity(NavigationActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<ShopFragment>().single()
    }

    private fun web(fragment: ShopFragment): WebView = fragment.binding!!.webView

    @Test
    fun theStorefrontLoadsAsTheAppsWithTheMegaMenu() {
        val shop = openShop()
        val url = shadowOf(web(shop)).lastLoadedUrl
        assertTrue(url, url.startsWith(backend.url()) && url.contains("partnerid=mobApp"))
        // The bundled MEGA_MENU default: eight tabs, Home first.
        assertEquals(8, shop.binding!!.shopTabsRecyclerview.adapter!!.itemCount)
    }

    @Test
    fun thePagesCartCountAndStoreReachTheAppAndTheStoreGoesBackToThePage() {
        val shop = openShop()
        val bridge = shadowOf(web(shop)).getJavascriptInterface("MobileApp") as com.seldevik.android.views.JSApi
        assertEquals("Android", bridge.getOSName())

        bridge.updateCartCount("3")
        bridge.setStoreInfo("1002")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(3, shop.cartItemCount)
        assertEquals("1002", shop.sharedPreferencesManager.preferences.getString("STORE_NUMBER", null))

        // A store saved in the app goes to the page.
        shop.sendStoreInfo("""{"storeNumber":"1002"}""")
        assertTrue(shadowOf(web(shop)).lastEvaluatedJavascript.contains("\"store-info\", {\"storeNumber\":\"1002\"}"))
    }

    @Test
    fun aSearchOpensItsResultsPage() {
        val shop = openShop()
        shop.viewModel.search("runner")
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (shadowOf(web(shop)).lastLoadedUrl.contains("/runner?q=runner")) return
            Thread.sleep(25)
        }
        throw AssertionError(shadowOf(web(shop)).lastLoadedUrl)
    }
}
