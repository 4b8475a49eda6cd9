package account.ui

import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import android.webkit.JsResult
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.room.QueryInterceptorDatabase
import androidx.work.WorkRequest
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkerUpdater
import androidx.work.impl.utils.futures.SettableFuture
import app.base.BaseActivity
import callback.TriggerCallback
import com.seldevik.android.R
import com.seldevik.android.application.navigation.NavigationActivity
import com.seldevik.android.auth.signin.GoogleSignInFragment
import com.seldevik.android.views.JSApi
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkModuleConfig
import config.ParameterCallback
import app.layout.binding.ProfileBinding
import db.QueryProgram
import device.DeviceInfo
import extension.ExtensionTask
import http.HttpConnection
import network.HttpMethod
import network.HttpResponse
import network.ResponseCallback
import network.SdkContext
import recorder.EventRecorder
import request.HttpRequest
import sdk.InitCallback
import storage.EventStore
import tasks.DeferredTask
import tracking.RecordListener
import tracking.TrackingEvent
import trigger.PendingTrigger
import trigger.RegisteredExtension
import trigger.TriggerManager
import util.EventUtils
import web.JsResultListener
import java.io.File
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * One Runnable for many jobs, chosen by taskType. Each branch casts payload, target and extra to
 * the types it needs, so a wrong combination fails with ClassCastException only when run, not when
 * built.
 */
class SwitchRunnable(
    val payload: Any?,
    val target: Any?,
    val extra: Any?,
    val taskType: Int,
) : Runnable {

    /**
     * Lets callers pass taskType first. Here the payload is always a String.
     */
    constructor(taskType: Int, payload: String, target: Any?, extra: Any?) : this(payload, target, extra, taskType)

    /**
     * Fixes taskType to 14, which falls into the else branch: url becomes the payload, the
     * fragment the target and the activity the extra.
     */
    constructor(fragment: GoogleSignInFragment, activity: FragmentActivity, url: String) : this(url, fragment, activity, 14)

    override fun run() {
        when (taskType) {
            0 -> {
                // Scrolls to the profile section named by the payload key. Any other key scrolls
                // to the top (y = 0).
                val binding = target as ProfileBinding
                (extra as NestedScrollView).scrollTo(0, when (payload as String) {
                    "EXTRA_LAUNCH_ADDRESS" -> binding.addressLayout.top
                    "EXTRA_LAUNCH_CONTACT_INFO" -> binding.contactInfoLayout.top
                    "EXTRA_LAUNCH_MY_STYLE" -> binding.myStyleLayout.top
                    else -> 0
                })
            }
            // Branches 1 to 6 only forward the three fields, in the argument order each callee
            // expects.
            1 -> QueryInterceptorDatabase.Y(target as QueryInterceptorDatabase, payload as String, extra as Array<Any?>)
            2 -> QueryInterceptorDatabase.h(target as QueryInterceptorDatabase, payload as String, extra as QueryProgram)
            3 -> WorkerUpdater.b(payload as SettableFuture<*>, target as WorkManagerImpl, extra as WorkRequest)
            4 -> CrashlyticsCore.i(payload as CrashlyticsCore, target as Throwable, extra as Map<String, String>)
            5 -> ConfigGetParameterHandler.a(target as ParameterCallback, payload as String, extra as ConfigContainer)
            6 -> SFMCSdk.Companion.a(payload as SFMCSdkModuleConfig, target as InitCallback, extra as Context)
            7 -> JSApi.evaluateCallback(target as JSApi, payload as String, extra as String)
            // The JsResult goes to a listener attached on dismiss, so it is handed on however the
            // dialog closes, not only through OK.
            8 -> MaterialAlertDialogBuilder(target as Activity)
                .setMessage(payload as String)
                .setTitle(R.string.sorry)
                .setOnDismissListener(JsResultListener(extra as JsResult, 1))
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show()
            // Registers an extension once per class name. A repeat registration builds no new task
            // and only runs its callback, if any, through execute.
            9 -> (target as TriggerManager).let {
                val extensionClass = payload as Class<*>
                val name = extensionClass.name
                val callback = extra as InitCallback?
                if (it.extensions.containsKey(name)) {
                    if (callback != null) {
                        it.execute(DeferredTask(callback, 22))
                    }
                } else {
                    val task = ExtensionTask(2, extensionClass, it, callback)
                    // Keyed by the fully qualified class name, so the same name counts once.
                    it.extensions[name] = RegisteredExtension(extensionClass, task)
                }
            }
            10 -> (target as TriggerManager).let {
                val event = payload as TrackingEvent
                val callback = extra as TriggerCallback?
                val triggerEventId = event.triggerEventId
                val pendingTriggers = it.pendingTriggers
                val task = androidx.work.impl.b_2(2, triggerEventId, it, callback)
                // Evaluation waits 500 ms on the scheduled executor. The future is kept with the
                // event id and callback in pendingTriggers.
                val future = it.scheduledExecutor.schedule(task, 500L, TimeUnit.MILLISECONDS)
                pendingTriggers.add(PendingTrigger(triggerEventId, future, callback))
            }
            11 -> (target as EventRecorder).let {
                val event = payload as TrackingEvent
                val listener = extra as RecordListener
                val attributes = event.attributes
                // Events without attributes hash to 0, which means "not recording": nothing is
                // written and the listener gets added = false.
                val hash = if (attributes != null) EventUtils.hashAttributes(attributes, event.hashKeys) else 0L

                com.bumptech.glide.c_2.d(
                    "%s hash($hash) for Event(${event.triggerEventId})",
                    if (hash == 0L) "Not Recording" else "Recording",
                )

                var added = false
                if (hash != 0L) {
                    val store = it.store as EventStore
                    val timestamp = event.timestamp
                    // Open, insert and close all run under the store lock, so one thread cannot
                    // close the database while another writes to it.
                    synchronized(store.lock) {
                        try {
                            store.database = EventUtils.openDatabase(2, (store.databaseFile as File).path)
                            val values = ContentValues()
                            values.put("eventHash", hash)
                            values.put("timestamp", timestamp)
                            val database = store.database as SQLiteDatabase?
                            if ((database?.insert("Events", null, values) ?: -1L) > 0L) {
                                added = true
                            }
                        } catch (e: Exception) {
                            com.bumptech.glide.c_2.r(
                                "Failed to insert rows into the table (%s)",
                                e.localizedMessage ?: e.message,
                            )
                        } finally {
                            // Runs even when the insert throws, so each event opens the database
                            // afresh.
                            store.closeDatabase()
                        }
                    }
                }
                // Always called exactly once. The second flag is always the inverse of added.
                EventRecorder.notifyResult(listener, added, !added)
            }
            12 -> (target as BaseActivity).let {
                // Loading state is cleared before the error dialog appears.
                BaseActivity.setLoading(it, false)

                val title = it.getString(R.string.error)
                // Not cancelable, so the dialog only leaves through OK, which always runs the
                // supplied listener.
                MaterialAlertDialogBuilder(it)
                    .setTitle(title)
                    .setMessage(payload as String)
                    .setCancelable(false)
                    .setPositiveButton(R.string.dialog_ok, extra as DialogInterface.OnClickListener)
                    .create().show()
            }
            13 -> {
                // Runs the request on the calling thread. The callback is always invoked, with
                // null after any failure or for a non-https URL.
                var response: HttpResponse? = null
                val request = target as HttpRequest
                val s = request.url as String?
                if (s != null && s.contains("https")) {
                    // Device-derived headers go in first. Request headers are added after them and
                    // override any with the same name.
                    val hashMap = HashMap<String, String>()
                    (SdkContext.instance.deviceInfo as DeviceInfo?)?.let { deviceInfo ->
                        val osVersion = "Android ${Build.VERSION.RELEASE}".takeUnless(DeviceInfo::isEmptyValue) ?: "unknown"
                        // Blank values become "unknown" so the User-Agent keeps its shape, e.g.
                        // "...; unknown; unknown Build/unknown)" when locale, model and build ID
                        // are all empty.
                        val language = deviceInfo.localeTag().takeUnless(DeviceInfo::isEmptyValue) ?: "unknown"
                        val model = Build.MODEL.takeUnless(DeviceInfo::isEmptyValue) ?: "unknown"
                        val buildId = Build.ID.takeUnless(DeviceInfo::isEmptyValue) ?: "unknown"
                        ("Mozilla/5.0 (Linux; U; $osVersion; $language; $model Build/$buildId)").takeUnless { !it.trim().isNotEmpty() }?.let {
                            hashMap["User-Agent"] = it
                        }

                        // Accept-Language is sent only when the locale tag is non-blank.
                        deviceInfo.localeTag()?.takeUnless { !it.trim().isNotEmpty() }?.let { hashMap["Accept-Language"] = it }
                    }

                    (request.headers as Map<String, String>?)?.let(hashMap::putAll)

                    // Only https URLs are opened; any other protocol is skipped silently.
                    val url = try {
                        // The substring test above only screens the URL. The parsed protocol must
                        // itself be https, or url is null.
                        URL(s).takeIf { "https".equals(it.protocol, ignoreCase = true) }
                    } catch (e: MalformedURLException) {
                        com.bumptech.glide.c_2.r(String.format("Could not connect, invalid URL (%s) [%s]!!", s, e))
                        null
                    }

                    if (url != null) {
                        try {
                            val connection = HttpConnection(url)
                            // If open fails, nothing is sent and response stays null.
                            if (connection.open(request.method as HttpMethod)) {
                                connection.setHeaders(hashMap)
                                // Timeouts are kept in seconds and converted to milliseconds, e.g.
                                // 30 becomes 30000.
                                connection.setConnectTimeout(request.connectTimeout * 1000)
                                connection.setReadTimeout(request.readTimeout * 1000)
                                response = connection.execute(request.body as ByteArray?)
                            }
                        } catch (e: IOException) {
                            // Connection failures are logged, not rethrown. The callback below
                            // still runs with null.
                            com.bumptech.glide.c_2.r("Could not create a connection to URL ($s) [${e.localizedMessage ?: e.message}]")
                        } catch (e: SecurityException) {
                            com.bumptech.glide.c_2.r("Could not create a connection to URL ($s) [${e.localizedMessage ?: e.message}]")
                        }
                    }
                } else {
                    com.bumptech.glide.c_2.r("Invalid URL ($s), only HTTPS protocol is supported")
                }
                (extra as ResponseCallback).onResponse(response)
            }
            else -> {
                val googleSignInFragment = target as GoogleSignInFragment
                // A detached fragment cannot start an activity, so navigation is skipped once it
                // is removed.
                if (googleSignInFragment.isAdded) {
                    googleSignInFragment.startActivity(NavigationActivity.createIntent(extra as FragmentActivity, 4, payload as String))
                }
            }
        }
    }
}
