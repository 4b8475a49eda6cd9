/*
 * Checks ShopViewModel.search against a StubBackend. The search URL request goes through a
 * Retrofit ShopService, and its answer arrives on searchUrlEventsExposed. The environment is set
 * to LOCAL, so the site URL the view model builds for its fallback also points at the stub.
 */
package app.shop

import android.app.Application
import android.content.Context
import android.os.Looper
import app.analytics.AnalyticsWrapper
import app.analytics2.AnalyticsTracker
import app.analytics2.CrashReporter
import app.auth.SessionManager
import app.base.SharedPreferencesManager
import app.config.Environment
import app.config.EnvironmentManager
import app.config.UrlProvider
import app.remoteconfig.RemoteConfigFetcher
import com.google.firebase.analytics.FirebaseAnalytics
import com.seldevik.android.contentprovider.user.db.UserPreferences
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.service.ShopService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.StubBackend

/** Shop search: the typed query opens the server's results page, or the site's search page when the server fails. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShopViewModelTest {
    /**
     * Started at construction; JUnit builds a new instance for each test, so each test gets its
     * own backend.
     */
    private val backend = StubBackend().start()

    @After fun stop() = backend.stop()

    private fun viewModel(): ShopViewModel {
        val context: Context = RuntimeEnvironment.getApplication()
        val environment = EnvironmentManager().apply { environment = Environment.LOCAL }
        val prefs = SharedPreferencesManager(context.getSharedPreferences("shop_test", Context.MODE_PRIVATE))
        val database = ObservableDatabase(UserPreferences(context))
        val retrofit = Retrofit.Builder().baseUrl(backend.url()).addConverterFactory(GsonConverterFactory.create()).build()
        return ShopViewModel(
            RemoteConfigFetcher(), UrlProvider(environment), prefs, SessionManager(database, prefs),
            retrofit.create(ShopService::class.java),
            AnalyticsTracker(CrashReporter(), AnalyticsWrapper(FirebaseAnalytics.getInstance(context), 18), database),
        )
    }

    /**
     * Idles the main looper and polls every 25 ms, up to 200 times, returning the first URL that
     * arrives. fail returns normally as far as Kotlin knows, so the throw is what lets the
     * function return String.
     */
    private fun awaitUrl(vm: ShopViewModel): String {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            vm.searchUrlEventsExposed.value?.data?.let { return it }
            Thread.sleep(25)
        }
        fail("no search url arrived"); throw AssertionError()
    }

    @Test
    fun searchOpensTheResultsPageTheServerNames() {
        val vm = viewModel()
        vm.search("runner")
        // The results page is the one the stub names for the query; the second check shows the
        // query went out in the "query" parameter of v6/search/url.
        assertEquals(backend.url() + "runner?q=runner", awaitUrl(vm))
        assertEquals("runner", backend.lastRequest("v6/search/url")!!.query("query"))
    }

    @Test
    fun aFailedSearchFallsBackToTheSitesSearchPage() {
        val vm = viewModel()
        // The URL is captured before the backend stops, to build the expected fallback address.
        val site = backend.url()
        backend.stop()
        vm.search("red shoes")
        // The fallback builds the site's search page itself, encoding the space as %20 and adding
        // sort=relevancy.
        assertEquals(site + "search#q=red%20shoes&sort=relevancy", awaitUrl(vm))
    }
}
