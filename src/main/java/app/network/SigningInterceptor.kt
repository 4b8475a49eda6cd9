/*
 * Fills each outgoing OkHttp request with app id, GMT timestamp and HMAC signature headers, then
 * checks the response for a SupportEnded status or a rejected user token. Caller-supplied app id,
 * time and signature headers are kept, so a preset signature goes out unchanged. Once a
 * SupportEnded response sets the shared updateRequired flag, later calls through this instance
 * fail before reaching the network, and the status is also saved through UserPreferencesManager in
 * the background.
 */
package app.network

import app.auth.UserPreferencesManager
import com.cyberfend.cyfsecurity.CYFMonitor
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer
import app.config.EnvironmentManager
import java.io.IOException
import java.nio.charset.Charset
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class SigningInterceptor(private val config: EnvironmentManager, private val dataStore: UserPreferencesManager) :
	Interceptor {
	/**
	 * Volatile because OkHttp runs interceptors on several threads, and a flag set by one call
	 * must be seen by calls running at the same time.
	 */
	@Volatile
	var updateRequired: Boolean = false

	override fun intercept(chain: Interceptor.Chain): Response {
		var request: Request = chain.request()

		// ChallengeEnabled is a marker header that is never sent: it is swapped for
		// X-acf-sensor-data, the bot-manager SDK's sensor data.
		if (request.header("ChallengeEnabled").toBoolean()) {
			val requestBuilder = request.newBuilder().removeHeader("ChallengeEnabled")
			request = requestBuilder.addHeader("X-acf-sensor-data", CYFMonitor.getSensorData()).build()
		}

		val incomingAppId = request.header("api-app-id")
		if (incomingAppId.isNullOrEmpty()) {
			request = request.newBuilder()
				.addHeader("api-app-id", config.appInfo.appId)
				.build()
		}

		var time = request.header("api-time")
		if (time.isNullOrEmpty()) {
			// The timestamp is 17 digits from year through milliseconds in GMT; the same value
			// goes into the signed string, so the header and the signature agree.
			val sdf = SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US)
			sdf.timeZone = TimeZone.getTimeZone("GMT")
			time = sdf.format(Calendar.getInstance(sdf.timeZone).timeInMillis)
			request = request.newBuilder()
				.addHeader("api-time", time)
				.build()
		}

		var signature = request.header("api-signature")
		val token = request.header("api-user-token") ?: ""
		if (signature.isNullOrEmpty()) {
			var body = ""
			if (request.body != null) {
				// The body is copied into a buffer and read as text for signing, using the body's
				// media-type charset or else the platform default.
				val buffer = Buffer()
				request.body?.writeTo(buffer)
				val charset: Charset =
					request.body?.contentType()?.charset() ?: Charset.defaultCharset()
				body = buffer.readString(charset)
			}

			var contentType = request.header("Content-Type")
			if (contentType.isNullOrEmpty()) {
				contentType = request.body?.contentType().toString()
			}

			var path = request.url.encodedPath
			if (request.url.encodedQuery != null) {
				path += "?" + request.url.encodedQuery
			}
			val method = request.method
			// HMAC-SHA256 over method, path, body, content type, time and upper-cased token, hex-encoded
			signature = try {
				val mac = Mac.getInstance("HMACSHA256")

				mac.init(SecretKeySpec(config.appInfo.secret.toByteArray(Charset.forName("UTF-8")), mac.algorithm))
				val urlText = path.replace("https://", "").replace("http://", "")
				// For GET the literal CONTENT-TYPE stands in for the real content type, so the
				// server has to build the same concatenation.
				val contentTypeHeader = if (method == "GET") "CONTENT-TYPE" else contentType
				val secret = method + urlText + body + contentTypeHeader + time + token.uppercase(
					Locale.ROOT
				)
				val result: ByteArray = mac.doFinal(secret.toByteArray(Charsets.UTF_8))

				val hash = StringBuffer(result.size * 2)
				val hex = "0123456789abcdef"

				for (b in result) {
					// Each byte becomes two lowercase hex digits, high nibble first, so 0xA3 gives
					// a3; the 0x0f mask drops sign extension from negative bytes.
					hash.append(hex[b.toInt() shr 4 and 0x0f])
					hash.append(hex[b.toInt() and 0x0f])
				}
				hash.toString()
			} catch (ex: Exception) {
				""
			}
			request = request.newBuilder()
				.addHeader("api-signature", signature)
				.build()
		}

		val builder = request.newBuilder()
			.addHeader("app-os", "Android")
			.addHeader("app-version", "3.12.6")
			.addHeader("User-Agent", EnvironmentManager.userAgent())
			.addHeader("android-package", "com.example.storeapp")
		request = builder.build()

		// Checked after the headers are built but before proceed, so once the flag is set no
		// request is sent.
		if (updateRequired) {
			throw IOException("Request error: An update is required")
		}

		val urlPath = request.url.encodedPath

		val response = chain.proceed(request)

		val supportStatus = response.header("x-app-supportstatus")
		if (supportStatus == "SupportEnded") {
			// Paths containing rewardsApp/version are returned normally even under SupportEnded
			// and do not set the flag.
			if (!urlPath.contains("rewardsApp/version")) {
				updateRequired = true
				CoroutineScope(Dispatchers.IO).launch {
					dataStore.setUpdateRequiredStatusPreferenceAsync(true)
				}
				response.close()
				throw IOException("Request error: An update is required")
			}
		} else if (token.isNotEmpty() && response.code == 401) {
			FirebaseCrashlytics.getInstance().setCustomKey("urlPath", urlPath)
			CoroutineScope(Dispatchers.IO).launch {
				dataStore.setShowUpdateStatusPreferenceAsync(true)
			}
			// Closing the response frees its connection before the IOException reaches the caller.
			response.close()
			throw IOException("Unauthorized request")
		}

		return response
	}
}
