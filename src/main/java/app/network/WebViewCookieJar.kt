/*
 * Lets OkHttp share cookies with Android WebView by reading and writing through the process-wide
 * CookieManager.
 */
package app.network

import android.webkit.CookieManager
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

class WebViewCookieJar : CookieJar {
	// cookie manager
	private val cookieManager = CookieManager.getInstance()

	override fun loadForRequest(url: HttpUrl): List<Cookie> {
		val cookies = cookieManager.getCookie(url.toString()) ?: return emptyList()

		// The stored cookies come back as one semicolon-separated string; each piece is parsed
		// against the request URL, and pieces that fail to parse are dropped.
		return cookies.split(";")
			.mapNotNull { part -> part.trim().let { Cookie.parse(url, it) } }
	}

	override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
		cookies.forEach { cookieManager.setCookie(url.toString(), it.toString()) }
	}
}
