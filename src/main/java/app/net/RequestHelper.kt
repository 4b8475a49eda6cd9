/*
 * Executes Volley requests over HttpURLConnection and offers small JSON helpers, while the same
 * class also acts as a Room auto-migration spec, a Glide cache-key updater and a Dynamite module
 * version policy. performRequest merges headers and configures the connection, then calls
 * applyMethod, which sets the HTTP verb and sends any body through writeBody. toHeaderList turns
 * the response headers into Volley Header objects. When a response has a body, the connection is
 * left open so the returned stream stays readable after the call. The JSON helpers catch
 * JSONException, log it, and fall back to null or leave the data unchanged.
 */
package app.net

import android.content.Context
import android.util.Log
import androidx.room.migration.AutoMigrationSpec
import com.android.volley.Header
import com.android.volley.Request
import com.android.volley.toolbox.HttpResponse
import com.bumptech.glide.load.Option
import com.google.android.gms.dynamite.DynamiteModule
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

/**
 * mType selects the behaviour of selectModule(). The other overrides ignore it.
 */
open class RequestHelper(@JvmField val mType: Int) : AutoMigrationSpec, Option.CacheKeyUpdater<Any>,
    DynamiteModule.VersionPolicy {

    companion object {
        @JvmField
        var defaultInstance: RequestHelper? = null

        /**
         * Volatile, so a value written on one thread is seen by reads on other threads.
         */
        @Volatile
        @JvmField
        var sharedInstance: RequestHelper? = null

        @JvmStatic
        fun parseCustomerId(array: String) {
            // Looks for the first &-separated part that starts with customer_id= and takes the
            // text between its first and second '=', then stops; for example, a=1&customer_id=42
            // picks 42.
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
                // getJSONObject throws when the value is not an object, so that case gives null
                // just like an absent key, but only the throwing case is logged.
                param = (if (jsonObject.has(s)) jsonObject.getJSONObject(s) else null)
            } catch (e: JSONException) {
                Log.e("JSONUtils", "getObject failed: " + e.message)
            }

            return param
        }

        @JvmStatic
        fun copyStringField(s: String, jsonObject: JSONObject, jsonObject2: JSONObject) {
            try {
                // An absent key leaves the target unchanged, and a present one is copied in its
                // string form through optString, so a number 5 becomes "5".
                if (!jsonObject2.has(s)) return
                jsonObject.put(s, jsonObject2.optString(s))
            } catch (e: JSONException) {
                Log.e("JSONUtils", "Error in parsing data. key = " + s + "Error message : " + e.message)
            }

        }

        @JvmStatic
        fun isEmptyArray(jsonArray: JSONArray?): Boolean {
            return jsonArray == null || jsonArray.length() == 0
        }

        @JvmStatic
        fun isEmptyObject(jsonObject: JSONObject?): Boolean {
            return jsonObject == null || jsonObject.length() == 0
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeBody(httpURLConnection: HttpURLConnection, body: Request<*>, bytes: ByteArray) {
            httpURLConnection.setDoOutput(true)

            // A Content-Type already set from the request headers is kept, and bodyContentType
            // only fills the gap; request properties can be read only before the connection is
            // made.
            if (!httpURLConnection.getRequestProperties().containsKey("Content-Type")) {
                httpURLConnection.setRequestProperty("Content-Type", body.bodyContentType)
            }

            val outputStream: OutputStream = DataOutputStream(httpURLConnection.getOutputStream())
            outputStream.write(bytes)
            outputStream.close()
        }

        @JvmStatic
        fun toHeaderList(map: Map<String?, List<String>>): ArrayList<Header> {
            // HttpURLConnection lists the status line under a null key, which is skipped here;
            // each value of a repeated header becomes its own Header, so the list can grow past
            // map.size, its initial capacity.
            val arrayList = ArrayList<Header>(map.size)

            for (entry in map.entries) {
                val key = entry.key
                if (key != null) {
                    for (s in entry.value) {
                        arrayList.add(Header(key, s))
                    }
                }
            }
            return arrayList
        }

        @JvmStatic
        @Throws(IOException::class)
        fun applyMethod(httpURLConnection: HttpURLConnection, body: Request<*>) {
            // The integers are Volley's Request.Method constants; only POST, PUT, PATCH and the -1
            // legacy mode write a body, and only when it is non-null.
            when (body.method) {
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
                    httpURLConnection.setRequestMethod("POST")
                    val bodyBytes = body.body
                    if (bodyBytes != null) {
                        writeBody(httpURLConnection, body, bodyBytes)
                    }
                }

                2 -> {
                    httpURLConnection.setRequestMethod("PUT")
                    val bodyBytes = body.body
                    if (bodyBytes != null) {
                        writeBody(httpURLConnection, body, bodyBytes)
                    }
                }

                7 -> {
                    httpURLConnection.setRequestMethod("PATCH")
                    val body2 = body.body
                    if (body2 != null) {
                        writeBody(httpURLConnection, body, body2)
                    }
                }

                -1 -> {
                    // In the -1 mode the verb becomes POST only when a post body exists; otherwise
                    // the connection keeps its default method, GET.
                    val postBody = body.postBody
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
    fun performRequest(entityBody: Request<*>, additionalHeaders: Map<String, String>): HttpResponse {

        val url = entityBody.url

        // Request headers are added after additionalHeaders, so when a name appears in both, the
        // request's own value wins.
        val requestHeaders = HashMap<String, String>()
        requestHeaders.putAll(additionalHeaders)
        requestHeaders.putAll(entityBody.headers)
        val url2 = URL(url)
        val connection = url2.openConnection() as HttpURLConnection
        // Redirect following copies the process-wide HttpURLConnection default, and the single
        // timeoutMs value bounds both connecting and reading.
        connection.setInstanceFollowRedirects(HttpURLConnection.getFollowRedirects())
        val timeoutMs = entityBody.timeoutMs
        connection.setConnectTimeout(timeoutMs)
        connection.setReadTimeout(timeoutMs)
        connection.setUseCaches(false)
        connection.setDoInput(true)

        if ("https" == url2.protocol) {
        }

        var keepConnectionOpen = false

        try {
            // Headers must be set before applyMethod, because writing a body connects, and
            // setRequestProperty fails after that.
            for (headerName in requestHeaders.keys) {
                connection.setRequestProperty(headerName, requestHeaders[headerName])
            }

            applyMethod(connection, entityBody)
            val responseCode = connection.getResponseCode()

            if (responseCode == -1) {
                throw IOException("Could not retrieve response code from HttpUrlConnection.")
            }

            // A body is read unless the request is HEAD (method 4) or the status is 1xx, 204 or
            // 304; for example, a 200 GET returns a stream, while a 204 gets length -1 and a null
            // stream.
            if (entityBody.method != 4 &&
                    (100 > responseCode || responseCode >= 200) &&
                    responseCode != 204 &&
                    responseCode != 304) {
                // Set before the stream is opened so the finally block skips disconnecting and the
                // returned stream stays readable.
                keepConnectionOpen = true
                val responseStream: InputStream? = try {
                    // getInputStream throws for error statuses such as 404, so the body of such a
                    // response comes from the error stream.
                    connection.getInputStream()
                } catch (e: IOException) {
                    connection.getErrorStream()
                }
                return HttpResponse(responseCode, toHeaderList(connection.getHeaderFields()), connection.getContentLength(), responseStream)
            }

            return HttpResponse(responseCode, toHeaderList(connection.getHeaderFields()), -1, null)
        } finally {
            if (!keepConnectionOpen) {
                connection.disconnect()
            }
        }
    }

    override fun update(array: ByteArray, obj: Any, md: MessageDigest) {
    }

    /**
     * Mode 15 checks the remote version first: a non-zero value sets selection to 1 without querying
     * the local version. Otherwise selection becomes -1 only when the local version is non-zero.
     */
    override fun selectModule(context: Context, moduleId: String, versions: DynamiteModule.VersionPolicy.IVersions): DynamiteModule.VersionPolicy.SelectionResult {

        when (mType) {

            15 -> {
                val res2 = DynamiteModule.VersionPolicy.SelectionResult()

                res2.remoteVersion = versions.zzb(context, moduleId, true)

                // For example, remote 4 gives selection 1 and leaves localVersion unqueried, while
                // remote 0 with local 2 gives -1.
                if (res2.remoteVersion != 0) {
                    res2.selection = 1
                } else {
                    res2.localVersion = versions.zza(context, moduleId)
                    if (res2.localVersion != 0) {
                        res2.selection = -1
                    }
                }

                return res2
            }

            else -> {

                val res = DynamiteModule.VersionPolicy.SelectionResult()

                // Unlike mode 15, both versions are always queried before they are compared.
                res.localVersion = versions.zza(context, moduleId)
                res.remoteVersion = versions.zzb(context, moduleId, true)
                if (res.localVersion != 0 || res.remoteVersion != 0) {
                    // Ties favour the local version. For example, 3 and 3 give -1, and local 2,
                    // remote 5 give 1.
                    res.selection = if (res.localVersion >= res.remoteVersion) -1 else 1
                } else {
                    res.selection = 0
                }

                return res
            }
        }
    }
}
