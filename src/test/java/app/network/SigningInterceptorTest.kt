/*
 * Sends calls to the stub server in the LOCAL environment through an OkHttpClient built with
 * SigningInterceptor and WebViewCookieJar. One test checks a signed request end to end: WebView
 * cookies, app headers and an HMAC-SHA256 signature recomputed here from the same time header. Two
 * others make the server refuse a call and check which flag the interceptor stores in
 * UserPreferencesManager's DataStore. When support has ended it stores update-required. On an
 * unauthorized signed-in call it stores the flag that BaseActivityFlagsTest shows signing the
 * member out.
 */
package app.network

import android.app.Application
import android.webkit.CookieManager
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.test.core.app.ApplicationProvider
import app.auth.UserPreferencesManager
import app.config.Environment
import app.config.EnvironmentManager
import com.seldevik.android.service.ApplicationService
import java.io.File
import java.io.IOException
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import stubs.server.SpineRoutes
import stubs.server.StubBackend

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SigningInterceptorTest {
    private val backend = StubBackend()
    private lateinit var environment: EnvironmentManager
    private lateinit var preferences: UserPreferencesManager
    private lateinit var client: OkHttpClient

    @Before
    fun setUp() {
        backend.start()
        val context = ApplicationProvider.getApplicationContext<Application>()
        environment = EnvironmentManager().apply { this.environment = Environment.LOCAL }
        // The interceptor writes its flags to this DataStore, which the tests then read back.
        preferences = UserPreferencesManager(PreferenceDataStoreFactory.create { File(context.filesDir, "flags.preferences_pb") })
        // As SwitchingProvider builds the API client.
        client = OkHttpClient.Builder().addInterceptor(SigningInterceptor(environment, preferences)).cookieJar(WebViewCookieJar()).build()
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun signedCallReachesTheServerWithItsHeadersAndTheWebViewCookies() {
        // The cookie is set only in WebView's CookieManager, so seeing it at the server shows
        // WebViewCookieJar reads from there.
        CookieManager.getInstance().setCookie(backend.url(), "session=web123")
        // environment.baseUrl() has no trailing slash, and Retrofit requires one, hence the added
        // slash.
        val service = Retrofit.Builder().client(client).baseUrl(environment.baseUrl() + "/")
            .addConverterFactory(GsonConverterFactory.create()).build().create(ApplicationService::class.java)

        val answer = runBlocking { service.checkVersion("3.12.6") }

        assertEquals("Supported", answer.value)
        val request = backend.lastRequest("v3/rewardsApp/version")
        assertEquals("web123", request.cookie("session"))
        assertEquals(Environment.LOCAL.appInfo.appId, request.header("api-app-id"))
        assertEquals("3.12.6", request.header("app-version"))
        val time = request.header("api-time")
        // Only the shape of api-time is checked. Its value is fed into the expected signature, so
        // the test does not depend on the clock.
        assertTrue(time.matches(Regex("\\d{17}")))
        // HMAC-SHA256 over method, path?query, body, the GET content-type literal, time and token.
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(Environment.LOCAL.appInfo.secret.toByteArray(), "HmacSHA256"))
        // The query reads os before appVersion even though only the version is passed in. The
        // order in which the request carries them is part of the signed text.
        val expected = mac.doFinal("GET/v3/rewardsApp/version?os=Android&appVersion=3.12.6CONTENT-TYPE$time".toByteArray())
            .joinToString("") { "%02x".format(it) }
        assertEquals(expected, request.header("api-signature"))
    }

    @Test
    fun supportEndedHeaderSetsTheUpdateRequiredFlag() {
        backend.state(SpineRoutes.Versions::class.java).minimumVersion = "4.0.0"

        // The stub's minimum version is above the 3.12.6 the client sends, so the call fails with
        // an IOException instead of returning a response.
        val failure = runCatching { client.newCall(Request.Builder().url(backend.url() + "v3/account").build()).execute() }

        assertTrue(failure.exceptionOrNull() is IOException)
        // first waits until the flag turns true. withTimeout ends the wait after five seconds with
        // a timeout exception instead of hanging.
        assertTrue(runBlocking { withTimeout(5000) { preferences.getUpdateRequiredPreferenceFlow().first { it } } })
    }

    @Test
    fun unauthorizedSignedInCallSetsTheSignOutFlag() {
        // The user token marks this as a signed-in call, which the stub rejects as unauthorized.
        val request = Request.Builder().url(backend.url() + "v3/account").header("api-user-token", "expired-token").build()

        val failure = runCatching { client.newCall(request).execute() }

        assertEquals("Unauthorized request", failure.exceptionOrNull()?.message)
        // It is getShowUpdatePreferenceFlow that turns true here, the flag that signs the member
        // out in BaseActivityFlagsTest.
        assertTrue(runBlocking { withTimeout(5000) { preferences.getShowUpdatePreferenceFlow().first { it } } })
    }
}
