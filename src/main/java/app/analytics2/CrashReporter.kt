/*
 * Reports app resume and pause to the Adobe mobile core, and records non-fatal errors in Firebase
 * Crashlytics together with custom keys that describe the failure.
 */
package app.analytics2

import com.adobe.marketing.mobile.Event
import com.adobe.marketing.mobile.MobileCore
import com.google.android.gms.common.api.ApiException
import com.google.firebase.crashlytics.FirebaseCrashlytics
import retrofit2.HttpException

class CrashReporter {

    fun trackLifecycle(resumed: Boolean) {
        // A resume dispatches a start action with an explicit null additionalcontextdata; a pause
        // sends only the pause action.
        if (resumed) {
            val lifecycle = java.util.HashMap<String,Any?>()
            lifecycle["action"]="start"
            lifecycle["additionalcontextdata"]=null
            val builder = Event.Builder(
                "Lifecycle Resume",
                "com.adobe.eventType.generic.lifecycle", "com.adobe.eventSource.requestContent"
            )
            builder.setEventData(lifecycle)
            MobileCore.dispatchEvent(builder.build())

        } else {
            val lifecycle = java.util.HashMap<String,Any?>()
            lifecycle["action"]="pause"
            val builder = Event.Builder(
                "Lifecycle Pause",
                "com.adobe.eventType.generic.lifecycle", "com.adobe.eventSource.requestContent"
            )
            builder.setEventData(lifecycle)
            MobileCore.dispatchEvent(builder.build())
        }
    }


    companion object {
        @JvmStatic
        fun recordError(extraData: String? = null, exception: Throwable) {
            val e = exception
            try {
                FirebaseCrashlytics.getInstance().apply {
                    // extraData is optional; when it is given, it is stored under the extraData
                    // key before the exception is recorded.
                    extraData?.let {
                        setCustomKey("extraData", it)
                    }

                    setCustomKey("exceptionError", e.message ?: e.localizedMessage)

                    if ((e is HttpException)) {
                        // For Retrofit HTTP failures, the status code and the HTTP message are
                        // kept, e.g. HTTP 404 Not Found.
                        setCustomKey("httpException", "HTTP ${e.code()} ${e.message()}")
                    }

                    if ((e is ApiException)) {
                        // Play services failures keep their status code, followed by two spaces
                        // and the message.
                        setCustomKey("ApiException", "${e.statusCode}  ${e.message}")
                    }

                    recordException(e)
                }
            } catch (t: Exception) {
                // Any Exception raised while reporting is caught here and not rethrown, so
                // recordError does not fail its caller.
                t.message
            }
        }
    }
}
