package app.net

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.util.Base64
import androidx.room.migration.AutoMigrationSpec
import app.onetrust.consent.ConsentCategory
import app.url.UrlBuilder
import com.google.android.gms.internal.measurement.W2_2
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * mType selects the behaviour of d() and g(). The other overrides ignore it.
 */
open class RequestHelper(@JvmField val mType: Int) : AutoMigrationSpec, S0.f_2<Any?>, o1.c_2<Any>, U2.d_2,
    V0.b_2, Y0.r_2<Y0.g_2, InputStream>, app.imageutil.G<Any?> {

    companion object {
        @JvmField
        var defaultInstance: RequestHelper? = null

        @Volatile
        @JvmField
        var sharedInstance: RequestHelper? = null

        @JvmStatic
        fun parseCustomerId(array: String) {
            val list = array.split("&")

            for (part in list) {
                if (part.startsWith("customer_id=")) {
                    val split = part.split("=")
                    if (split.size > 1) {
                        val customerId = split[1]
                        break
                    }
                }
            }
        }

        @JvmStatic
        fun getObject(jsonObject: JSONObject, s: String): JSONObject? {

            var param: JSONObject? = null

            try {
                param = (if (jsonObject.has(s)) jsonObject.getJSONObject(s) else null)
            } catch (e: JSONException) {
                W2_2.t("getObject failed: ", e, 6, "JSONUtils")
            }

            return param
        }

        @JvmStatic
        fun copyStringField(s: String, jsonObject: JSONObject, jsonObject2: JSONObject) {
            try {
                if (!jsonObject2.has(s)) return
                jsonObject.put(s, jsonObject2.optString(s))
            } catch (e: JSONException) {
                W2_2.z(e, W2_2.m("Error in parsing data. key = ", s, "Error message : "), 6, "JSONUtils")
            }

        }

        @JvmStatic
        fun isEmptyArray(jsonArray: JSONArray?): Boolean {
            // Null and zero-length arrays are treated the same.
            return jsonArray == null || jsonArray.length() == 0
        }

        @JvmStatic
        fun isEmptyObject(jsonObject: JSONObject?): Boolean {
            return jsonObject == null || jsonObject.length() == 0
        }

        @JvmStatic
        fun encodeBase64(onetrustCategory: ConsentCategory, s: String): String {
            val bytes = UrlBuilder.build(s, onetrustCategory.key()).toByteArray(Charsets.UTF_8)
            // Flag 0 is Base64.DEFAULT, whose output contains line breaks and a trailing newline.
            val value = Base64.encodeToString(bytes, 0)

            return value
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeBody(httpURLConnection: HttpURLConnection, body: H0.o_2, bytes: ByteArray) {
            httpURLConnection.setDoOutput(true)

            // A Content-Type already set from the request headers takes precedence over the body's
            // type.
            if (!httpURLConnection.getRequestProperties().containsKey("Content-Type")) {
                httpURLConnection.setRequestProperty("Content-Type", body.j())
            }

            val outputStream: OutputStream = DataOutputStream(httpURLConnection.getOutputStream())
            outputStream.write(bytes)
            outputStream.close()
        }

        @JvmStatic
        fun toHeaderList(map: Map<String?, List<String>>): ArrayList<H0.g_2> {
            val arrayList = ArrayList<H0.g_2>(map.size)

            for (entry in map.entries) {
                val key = entry.key
                if (key != null) {
                    for (s in entry.value) {
                        arrayList.add(H0.g_2(key, s))
                    }
                }
            }
            return arrayList
        }

        @JvmStatic
        @Throws(IOException::class)
        fun applyMethod(httpURLConnection: HttpURLConnection, body: H0.o_2) {
            // Maps method codes 0–7 to verbs. Code -1 switches to POST only when p() returns
            // bytes; otherwise the connection keeps its default GET. Any other code throws.
            when (body.o()) {
                0 ->
                    httpURLConnection.setRequestMethod("GET")
                6 ->
                    httpURLConnection.setRequestMethod("TRACE")
                5 ->
                    httpURLConnection.setRequestMethod("OPTIONS")
                4 ->
                    httpURLConnection.setRequestMethod("HEAD")
                3 ->
                    httpURLConnection.setRequestMethod("DELETE")

                1 -> {
                    // A null body sends the request with no payload.
                    httpURLConnection.setRequestMethod("POST")
                    val bodyBytes = body.i()
                    if (bodyBytes != null) {
                        writeBody(httpURLConnection, body, bodyBytes)
                    }
                }

                2 -> {
                    httpURLConnection.setRequestMethod("PUT")
                    val bodyBytes = body.i()
                    if (bodyBytes != null) {
                        writeBody(httpURLConnection, body, bodyBytes)
                    }
                }

                7 -> {
                    httpURLConnection.setRequestMethod("PATCH")
                    val body2 = body.i()
                    if (body2 != null) {
                        writeBody(httpURLConnection, body, body2)
                    }
                }

                -1 -> {
                    val postBody = body.p()
                    if (postBody != null) {
                        httpURLConnection.setRequestMethod("POST")
                        writeBody(httpURLConnection, body, postBody)
                    }
                }

                else ->
                    throw IllegalStateException("Unknown method type.")
            }
        }
    }

    @Throws(IOException::class)
    fun performRequest(entityBody: H0.o_2, additionalHeaders: Map<String, String>): com.android.volley.toolbox.b_2 {

        val url = entityBody.u()

        val requestHeaders = HashMap<String, String>()
        requestHeaders.putAll(additionalHeaders)
        // Body headers are added last, so they override additional headers with the same name.
        requestHeaders.putAll(entityBody.n())
        val url2 = URL(url)
        val connection = url2.openConnection() as HttpURLConnection
        connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects())
        // The same value bounds both connecting and each read.
        val timeoutMs = entityBody.s()
        connection.setConnectTimeout(timeoutMs)
        connection.setReadTimeout(timeoutMs)
        connection.setUseCaches(false)
        connection.setDoInput(true)

        if ("https" == url2.protocol) {
        }

        var keepConnectionOpen = false

        try {
            // Headers must be set before applyMethod, because writeBody reads them to decide on
            // Content-Type.
            for (headerName in requestHeaders.keys) {
                connection.setRequestProperty(headerName, requestHeaders[headerName])
            }

            applyMethod(connection, entityBody)
            // This call sends the request and blocks until the status line arrives.
            val responseCode = connection.getResponseCode()

            if (responseCode == -1) {
                throw IOException("Could not retrieve response code from HttpUrlConnection.")
            }

            // HEAD responses (code 4), 1xx, 204 and 304 carry no body. Every other response hands
            // the open stream to the result, so the connection must stay connected for the
            // consumer.
            if (entityBody.o() != 4 &&
                    (100 > responseCode || responseCode >= 200) &&
                    responseCode != 204 &&
                    responseCode != 304) {
                keepConnectionOpen = true
                return com.android.volley.toolbox.b_2(responseCode, toHeaderList(connection.getHeaderFields()), connection.getContentLength(), com.android.volley.toolbox.g_2(connection))
            }

            // Bodyless responses report length -1 and no stream.
            return com.android.volley.toolbox.b_2(responseCode, toHeaderList(connection.getHeaderFields()), -1, null)
        } finally {
            // Disconnects on every exit except a returned body, including when an exception is
            // thrown.
            if (!keepConnectionOpen) {
                connection.disconnect()
            }
        }
    }

    override fun a(array: ByteArray, obj: Any?, md: MessageDigest) {
    }

    override fun d(): Any {

        when (mType) {

            14 ->
                return U0.B_2()

            else -> {
                try {
                    // Every Java platform must support SHA-256, so the wrapped exception is not
                    // expected in practice.
                    return W0.h_2(MessageDigest.getInstance("SHA-256"))
                } catch (ex: NoSuchAlgorithmException) {
                    throw RuntimeException(ex)
                }
            }
        }
    }

    /**
     * Always allocates a new bitmap; nothing is reused.
     */
    override fun f(i: Int, i2: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(i, i2, config)
    }

    override fun b(i: Int, i2: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(i, i2, config)
    }

    override fun c(bitmap: Bitmap) {
        bitmap.recycle()
    }

    @Throws(IOException::class)
    override fun e(mediaExtractor: MediaExtractor, obj: Any?) {
        val descriptor = obj as AssetFileDescriptor
        // Passing offset and length reads only the asset's slice of the shared file. Any other obj
        // type throws ClassCastException.
        mediaExtractor.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength())
    }

    override fun j(mediaMetadataRetriever: MediaMetadataRetriever, obj: Any?) {
        val descriptor = obj as AssetFileDescriptor
        mediaMetadataRetriever.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength())
    }

    override fun h(i: Int) {

    }

    override fun l(loaderFactory: Y0.y_2): Y0.q_2<Y0.g_2, InputStream> {
        return Y0.A_2(loaderFactory.a(Y0.g_2::class.java, InputStream::class.java), 1)
    }

    override fun i() {
    }

    /**
     * Mode 15 checks versions.a first: a non-zero value sets c to 1 without querying versions.b.
     * Otherwise c becomes -1 only when versions.b is non-zero.
     */
    override fun g(context: Context, moduleId: String, versions: U2.b_2): U2.c_2 {

        when (mType) {

            15 -> {
                val res2 = U2.c_2()

                res2.b = versions.a(context, moduleId, true)

                if (res2.b != 0) {
                    res2.c = 1
                } else {
                    res2.a = versions.b(context, moduleId)
                    if (res2.a != 0) {
                        res2.c = -1
                    }
                }

                return res2
            }

            else -> {

                val res = U2.c_2()

                res.a = versions.b(context, moduleId)
                res.b = versions.a(context, moduleId, true)
                if (res.a != 0 || res.b != 0) {
                    // Ties favour a. For example, a=3, b=3 gives -1, and a=2, b=5 gives 1.
                    res.c = if (res.a >= res.b) -1 else 1
                } else {
                    res.c = 0
                }

                return res
            }
        }
    }
}
