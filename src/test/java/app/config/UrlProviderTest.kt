/*
 * Switches EnvironmentManager to LOCAL and checks that UrlProvider builds its page URLs from the
 * new base. Its URLs therefore follow the current environment rather than the one it was built
 * with.
 */
package app.config

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StubBackend

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UrlProviderTest {
    @Test
    fun environmentSwitchChangesTheBaseUrlOfEveryPage() {
        val backend = StubBackend().start()
        try {
            val manager = EnvironmentManager()
            val urls = UrlProvider(manager)
            val prodCart = urls.cartUrl

            manager.environment = Environment.valueOf("LOCAL")

            // The LOCAL base is the stub server's address without its trailing slash.
            assertEquals(backend.url().trimEnd('/'), manager.baseUrl())
            assertEquals(backend.url() + "cart", urls.cartUrl)
            assertTrue(prodCart != urls.cartUrl)
            // The path's leading slash is joined without doubling it, and PartnerId=x is replaced
            // by partnerid=mobApp while a=1 stays first.
            assertEquals(backend.url() + "account/payments?a=1&partnerid=mobApp", urls.buildUrl("/account/payments?a=1&PartnerId=x", true))
            assertEquals(Environment.LOCAL.appInfo.appId, manager.appInfo.appId)
        } finally {
            backend.stop()
        }
    }
}
