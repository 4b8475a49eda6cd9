/*
 * Checks AppVersionViewModel against the stub server's version route, changing the route's shared
 * Versions state between calls to walk through three answers: current, update available and
 * support ended. setUp builds a fresh stub, Retrofit service and view model for each test. check
 * runs the suspend checkVersion, then idles the main looper so the posted versionResult can be
 * read. A second test stops the server to show that a failed check does not block the app.
 */
package app.base

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.remoteconfig.RemoteConfigFetcher
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.contentprovider.user.db.UserPreferences
import com.seldevik.android.service.ApplicationService
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.SpineRoutes
import stubs.server.StubBackend

/** The launcher's version gate: the server's support status for 3.12.6 as the view model reports it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppVersionViewModelTest {
    private lateinit var backend: StubBackend
    private lateinit var versions: SpineRoutes.Versions
    private lateinit var viewModel: AppVersionViewModel

    @Before
    fun setUp() {
        backend = StubBackend().start()
        versions = backend.state(SpineRoutes.Versions::class.java)
        val service = Retrofit.Builder().baseUrl(backend.url()).addConverterFactory(GsonConverterFactory.create())
            .build().create(ApplicationService::class.java)
        val context = ApplicationProvider.getApplicationContext<Application>()
        viewModel = AppVersionViewModel(service, RemoteConfigFetcher(), ObservableDatabase(UserPreferences(context)))
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * versionResult is read with !!, so a check that never posts a value fails here with a
     * NullPointerException.
     */
    private fun check(): AppVersion {
        runBlocking { viewModel.checkVersion() }
        shadowOf(Looper.getMainLooper()).idle()
        return viewModel.versionResult.value!!
    }

    @Test
    fun theServersSupportStatusDecidesWhetherTheAppMayStart() {
        val current = check()
        // The request's query carries both the app version and the os.
        assertEquals("3.12.6", backend.lastRequest("v3/rewardsApp/version").query("appVersion"))
        assertEquals("Android", backend.lastRequest("v3/rewardsApp/version").query("os"))
        assertTrue(current.updated)
        assertFalse(current.hasEnded)

        // Versions is live stub state, so each change stays in force for later checks. The third
        // check still sees latestVersion 3.13.0 on top of the raised minimum.
        versions.latestVersion = "3.13.0"
        val ending = check()
        assertFalse(ending.updated)
        assertFalse(ending.hasEnded)
        assertEquals(versions.title, ending.title)
        assertEquals(versions.message, ending.message)

        versions.minimumVersion = "4.0.0"
        val ended = check()
        assertFalse(ended.updated)
        assertTrue(ended.hasEnded)
    }

    @Test
    fun anUnreachableServerLetsTheAppStart() {
        // With the server stopped the request fails, yet the view model still reports updated and
        // not ended.
        backend.stop()
        val result = check()
        assertTrue(result.updated)
        assertFalse(result.hasEnded)
    }
}
