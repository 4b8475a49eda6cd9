/*
 * Sends one HTTP request per execute call over HttpURLConnection. It opens a connection from
 * request.url(), copies the method, timeouts and headers onto it, and writes a JSON body for POST.
 * It then passes the status code and connection to mResponseReader and wraps the resulting text
 * with start and end times. Default headers are built only when request.headers is null, and they
 * are stored back on the request.
 */
package app.http

import java.io.IOException
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import javax.net.ssl.HttpsURLConnection

class HttpRequester(
    val mSslSocketFactory: TlsSocketFactory,
    val mResponseReader: PreferencesContinuation,
) {
    fun execute(request: HttpRequest): HttpResponse {
        if (request.path == null) {
            throw IllegalArgumentException("Path cannot be null")
        }
        val url = request.url()
        // The clock starts before the connection opens, so the measured span covers connecting,
        // writing the body and waiting for the status line.
        val startTime = System.currentTimeMillis()
        val connection = url.openConnection() as HttpURLConnection


        // Only HTTPS connections take the custom socket factory; plain HTTP keeps the default
        // sockets.
        if (connection is HttpsURLConnection) {
            connection.sslSocketFactory = mSslSocketFactory
        }
        connection.requestMethod = request.method
        connection.readTimeout = request.readTimeout
        connection.connectTimeout = request.connectTimeout
        // Since putAll runs last, defaultHeaders entries replace the gzip or language values on
        // equal keys; a request with headers already set gets none of these defaults.
        if (request.headers == null) {
            val headers = HashMap<String, String>()
            request.headers = headers

            headers["Accept-Encoding"] = "gzip"
            headers["Accept-Language"] = Locale.getDefault().language
            headers.putAll(request.defaultHeaders)
        }
        val map: Map<String, String> = Collections.unmodifiableMap(request.headers!!)
        for ((key, value) in map) {
            connection.setRequestProperty(key, value)
        }

        try {
        // Push the request body, if necessary
        request.method?.let { method ->
            if (method == "POST") {
                connection.setRequestProperty("Content-Type", "application/json")
                connection.doOutput = true

                // use closes the stream even if write throws; the body is zeroed only after use
                // returns normally.
                connection.outputStream.use {
                    it.write(request.body!!)
                    it.flush()
                    it.close()
                }.also {
                    // Zero the body bytes once they are written
                    request.body?.apply() { fill(0) }
                }
            }
        }

            // The end time is taken right after the status code arrives, before mResponseReader
            // reads the body.
            val responseCode = connection.responseCode
            val endTime = System.currentTimeMillis()
            val responseData = mResponseReader.readResponse(responseCode, connection)
            return HttpResponse(responseData, Payload().apply {
                this.startTime = startTime
                this.endTime = endTime
            })
        } finally {
            // Runs on both return and exception from the try block, so the connection is released
            // either way.
            connection.disconnect()
        }
    }
}
