/*
 * Adapts one object to many single-method callback interfaces, so it can be passed where a
 * listener, continuation, factory, predicate or critical section is expected. Most overrides cast
 * target to the type they need and forward the call, usually to a static helper on that type.
 * Interfaces shared by several call sites branch on kind, and any unlisted kind falls into the
 * else branch, so a mismatched kind usually surfaces as a ClassCastException on the cast. No state
 * is kept beyond the two constructor fields. The send method stands apart: it performs a full gzip
 * JSON POST and turns the failures it catches into an HttpResponse.
 */
package androidx.work.impl

import actions.ItemAction
import actions.PayloadAction

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.graphics.Canvas
import android.util.Log
import android.view.View

import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.m_2
import androidx.compose.ui.text.font.b_2
import androidx.core.splashscreen.SplashScreen
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.sqlite.db.SupportSQLiteOpenHelper

import com.seldevik.android.R
import com.seldevik.android.application.MainActivity
import com.seldevik.android.application.navigation.NavigationActivity
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.android.material.button.MaterialButton
import com.google.android.material.canvas.CanvasCompat
import com.google.android.material.carousel.MaskableFrameLayout
import com.google.android.material.navigation.NavigationView
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.encoders.EncodingException
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import com.salesforce.marketingcloud.MarketingCloudSdk
import com.salesforce.marketingcloud.events.Event
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkReadyListener

import functions.ValueConsumer
import functions.ValuePredicate

import handlers.ResultHandler

import listeners.ViewClickAdapter

import logging.Logging

import persistence.EventStore

import reflection.ReflectionHelper

import responses.LogResponse

import routing.RouteAction

import scheduling.Uploader

import streams.StreamConsumer
import streams.StreamFilter

import synchronization.CriticalSection

import tasks.Continuation
import tasks.OnSuccessListener
import tasks.SuccessContinuation
import tasks.Task

import transport.CctTransportBackend
import transport.HttpRequest
import transport.HttpResponse

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.CountDownLatch
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

/**
 * Implements many single-method callbacks on behalf of [target]; where one interface
 * serves several call sites, [kind] selects the behaviour.
 */
class CallbackAdapter(@JvmField val target: Any, @JvmField val kind: Int) : SupportSQLiteOpenHelper.Factory,
    ValueConsumer, AccessibilityViewCommand, MaterialShapeDrawable.OnCornerSizeChangeListener,
    CanvasCompat.CanvasOperation, Deferred.DeferredHandler<Any?>, Continuation, SuccessContinuation,
    ObjectConstructor<Any?>, MarketingCloudSdk.WhenReadyListener, SFMCSdkReadyListener, OnSuccessListener,
    SplashScreen.KeepOnScreenCondition, ValuePredicate, ActivityResultCallback<Any?>, CriticalSection {

    /**
     * Target must be an Event; it is handed to Event's helper together with the ready SDK.
     */
    override fun ready(sdk: MarketingCloudSdk) {
        Event.a(target as Event, sdk)
    }

    /**
     * Here target must instead be an array of SDK events, passed with the ready SDK to the
     * companion helper.
     */
    override fun ready(sdk: SFMCSdk) {
        SFMCSdk.Companion.b(target as Array<com.salesforce.marketingcloud.sfmcsdk.components.events.Event>, sdk)
    }

    /**
     * Kinds 9, 10 and 11 each expect a different target type, and every other kind treats target
     * as a SuccessContinuation; the helper's return value becomes the continuation's result.
     */
    override fun then(task: Task): Any? {
        return when (kind) {
            9 -> SessionReportingCoordinator.b(target as SessionReportingCoordinator, task)
            10 -> Utils.a(target as CountDownLatch, task)
            11 -> CrashlyticsWorker.d(target as Runnable, task)
            else -> CrashlyticsWorker.e(target as SuccessContinuation, task)
        }
    }

    /**
     * Kind 26 and every unlisted kind both cast target to RouteAction, so for example kind 3
     * behaves exactly like kind 26.
     */
    override fun accept(value: Any?) {
        when (kind) {
            2 -> {
                (target as StreamConsumer).invoke(value)
            }
            18 -> {
                (target as ItemAction).invoke(value)
            }
            19 -> {
                (target as PayloadAction).invoke(value)
            }
            21 -> {
                (target as ResultHandler).invoke(value)
            }
            23 -> {
                (target as b_2).invoke(value)
            }
            26 -> {
                (target as RouteAction).invoke(value)
            }
            else -> {
                (target as RouteAction).invoke(value)
            }
        }
    }

    /** Posts the request gzip-encoded and maps the outcome to a response; redirects are returned, not followed. */
    @Throws(IOException::class)
    fun send(request: Any?): HttpResponse {
        val httpRequest = request as HttpRequest
        val backend = target as CctTransportBackend
        val url = httpRequest.url
        if (Log.isLoggable("TRuntime." + "CctTransportBackend", 4)) {
            String.format("Making request to: %s", url)
        }
        val connection = httpRequest.url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30000 ms, while the read timeout is taken from the
        // backend instance.
        connection.connectTimeout = 30000
        connection.readTimeout = backend.readTimeout
        connection.doOutput = true
        // Redirects are not followed, so a 3xx status reaches the check below and its Location is
        // returned to the caller.
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        // The body is written through a GZIPOutputStream below, which is why gzip is declared
        // here; Accept-Encoding lets the reply arrive compressed, which is handled when reading.
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = httpRequest.apiKey
        // The API key header is sent only when the request carries a key.
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        try {
            // Leaving the inner use block closes the GZIPOutputStream, which finishes the
            // compressed data before the connection's output stream is closed.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    backend.dataEncoder.encode(httpRequest.requestBody, BufferedWriter(OutputStreamWriter(stream)))
                }
            }
        } catch (e: ConnectException) {
            Log.isLoggable("TRuntime." + "CctTransportBackend", 6)
            // Connection failures are reported as status 500 with no redirect URL and a zero wait
            // instead of being thrown.
            return HttpResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            Log.isLoggable("TRuntime." + "CctTransportBackend", 6)
            return HttpResponse(500, null, 0L)
        } catch (e: EncodingException) {
            Log.isLoggable("TRuntime." + "CctTransportBackend", 6)
            // An encoding failure of the request body maps to status 400.
            return HttpResponse(400, null, 0L)
        } catch (e: IOException) {
            Log.isLoggable("TRuntime." + "CctTransportBackend", 6)
            return HttpResponse(400, null, 0L)
        }
        // Reading responseCode waits for the server's status line; an IOException here is not
        // caught and propagates, as @Throws declares.
        val responseCode = connection.responseCode
        if (Log.isLoggable("TRuntime." + "CctTransportBackend", 4)) {
            String.format("Status Code: %d", responseCode)
        }
        Logging.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        Logging.debug("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
        // Only 301, 302 and 307 are treated as redirects; for example a 302 yields
        // HttpResponse(302, URL of its Location header, 0).
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            val location = connection.getHeaderField("Location")
            return HttpResponse(responseCode, URL(location), 0L)
        }
        // Any other non-200 status, 308 included, is returned with no URL and a zero wait, and the
        // body is not read.
        if (responseCode != 200) {
            return HttpResponse(responseCode, null, 0L)
        }
        return connection.inputStream.use { inputStream ->
            val stream: InputStream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                GZIPInputStream(inputStream)
            } else {
                inputStream
            }
            stream.use {
                // Only nextRequestWaitMillis is kept from the parsed LogResponse, becoming the
                // third field of the 200 response.
                val nextRequestMillis = LogResponse.fromJson(BufferedReader(InputStreamReader(it))).nextRequestWaitMillis
                HttpResponse(responseCode, null, nextRequestMillis)
            }
        }
    }

    /**
     * Target serves as the Context for opening the work database helper.
     */
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper =
        WorkDatabase.a(target as Context, configuration)

    /**
     * Kind 14 calls a no-arg Constructor; every other kind allocates target's Class through Gson's
     * UnsafeAllocator, which creates an instance without running any constructor.
     */
    override fun construct(): Any? {
        return when (kind) {
            14 -> {
                val constructor = target as Constructor<*>
                try {
                    constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor)
                            + "' with no args", e)
                } catch (e: InvocationTargetException) {
                    // The exception thrown inside the constructor is unwrapped from
                    // InvocationTargetException, so callers see the real failure as the cause.
                    throw RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor)
                            + "' with no args", e.cause)
                } catch (e: IllegalAccessException) {
                    throw RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.13.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                            e)
                }
            }
            else -> {
                val type = target as Class<*>
                try {
                    UnsafeAllocator.INSTANCE.newInstance(type)
                } catch (e: Exception) {
                    throw RuntimeException("Unable to create instance of " + type
                            + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                            e)
                }
            }
        }
    }

    /**
     * Clears the dropped-event rows and records the clock's current time as the last metrics
     * upload.
     */
    override fun execute(): Any? {
        val eventStore = (target as Uploader).metricsStore as EventStore
        val database: SQLiteDatabase = eventStore.getDb()
        // Both statements commit together or not at all: endTransaction rolls back unless
        // setTransactionSuccessful was reached.
        database.beginTransaction()
        try {
            database.compileStatement("DELETE FROM log_event_dropped").execute()
            // The time is concatenated into the SQL as a number, e.g. a clock value of
            // 1700000000000 gives last_metrics_upload_ms=1700000000000.
            database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventStore.clock.getTime()).execute()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
        return null
    }

    /**
     * Kind 7 hands the provider to the native component proxy; any other kind treats target as a
     * remote config listener.
     */
    override fun handle(provider: Provider<Any?>) {
        when (kind) {
            7 -> CrashlyticsNativeComponentDeferredProxy.b(target as CrashlyticsNativeComponentDeferredProxy, provider)
            else -> RemoteConfigDeferredProxy.a(target as CrashlyticsRemoteConfigListener, provider)
        }
    }

    /**
     * Only a denial acts: a false result shows a snackbar over the activity's content view, and a
     * grant does nothing.
     */
    override fun onActivityResult(result: Any?) {
        val granted = result as Boolean
        if (!granted) {
            val activity: AppCompatActivity = target as NavigationActivity
            val snackbar = Snackbar.make(activity.findViewById<View>(android.R.id.content),
                R.string.permission_denied_notifications, 0)
            // The action's click is delegated to a ViewClickAdapter built with kind 24 and the
            // same activity.
            snackbar.setAction(R.string.permission_check, ViewClickAdapter(activity, 24))
            snackbar.show()
        }
    }

    override fun onCornerSizeChange(cornerSize: Float) {
        // Each corner size change is forwarded with the button to MaterialButton's helper.
        MaterialButton.b(target as MaterialButton, cornerSize)
    }

    /**
     * The success result is passed unchanged to target's invoke.
     */
    override fun onSuccess(result: Any?) {
        (target as m_2).invoke(result)
    }

    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        // The helper's Boolean is returned to the accessibility framework as whether the command
        // was handled.
        return BottomSheetDragHandleView.a(target as BottomSheetDragHandleView, view, arguments)
    }

    override fun run(canvas: Canvas) {
        // Kind 5 draws through the maskable layout; every other kind draws through the navigation
        // view.
        when (kind) {
            5 -> MaskableFrameLayout.b(target as MaskableFrameLayout, canvas)
            else -> NavigationView.a(target as NavigationView, canvas)
        }
    }

    /**
     * The activity's flag is read on each call, so the splash screen stays up while it reads true.
     */
    override fun shouldKeepOnScreen(): Boolean = (target as MainActivity).keepSplashOnScreen

    override fun test(value: Any): Boolean {
        // The invoke result is cast to Boolean, so target must return a non-null Boolean for every
        // value tested.
        return (target as StreamFilter).invoke(value) as Boolean
    }

    /**
     * The next task is built from the wrapped fetch response and the ConfigContainer passed in as
     * the previous step's result.
     */
    override fun then(result: Any?): Task =
        ConfigFetchHandler.b(target as ConfigFetchHandler.FetchResponse, result as ConfigContainer)
}
