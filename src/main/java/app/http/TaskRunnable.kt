package app.http

import account.ui.WelcomeDialog
import adinfo.AdInfoProvider
import app.dispatch2.Helpers
import app.dispatch2.MapUtils
import app.eventbuilder.EventBuilder
import app.events2.Event
import app.events2.Extension
import app.events2.ExtensionApi
import app.flags.FlagUtils
import app.text.Strings
import app.util.StringUtils
import barcode.ResultMetadataType
import channels.ConfigRegistration
import consent.AdInfoSaver
import consentconfig.ConfigSource
import core.AnalyticsWrapper
import core.ExtensionRegistry
import core.RegisteredExtension
import core.RegisteredListener
import core.RegistrationResult
import core.SharedStateData
import core.SharedStateType
import payments.TaskDispatcher
import app.base.Permission
import prefs.ProfilePreferences
import registration.RegistrationCallback
import scanner.ScanData
import scanner.ScanTimeoutTimer
import vendors.VendorDisclosureLoader
import com.adobe.marketing.mobile.internal.configuration.ConfigurationExtension
import com.seldevik.android.application.navigation.NavigationActivity
import com.seldevik.android.feature.shop.ShopFragment
import com.seldevik.android.feature.store.StoreFragment
import com.seldevik.android.views.StandardWebView
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.internal.measurement.W2_2
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.crashlytics.internal.metadata.UserMetadata
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.`RemoteConfigKt$configUpdates$1$registration$1`
import com.onetrust.otpublishers.headless.Internal.Log.OTLogger
import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleReadyHandler
import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool
import androidx.constraintlayout.motion.widget.ViewTransition
import androidx.core.app.ActivityCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.strictmode.FragmentStrictMode
import androidx.fragment.app.strictmode.Violation
import androidx.room.MultiInstanceInvalidationClient
import androidx.room.`MultiInstanceInvalidationClient$callback$1`
import androidx.room.TransactionExecutor
import androidx.work.impl.WorkerWrapper
import androidx.work.impl.constraints.trackers.ConstraintTracker
import androidx.work.impl.utils.WorkForegroundRunnable
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.workers.ConstraintTrackingWorker
import android.app.Activity
import android.app.job.JobParameters
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.YuvImage
import android.net.Uri
import android.view.View
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import org.json.JSONObject
import retrofit2.Response
import kotlin.jvm.internal.Ref

/**
 * A single Runnable serves many posted tasks. The kind selects the branch and fixes the types that
 * target and payload are cast to, so a kind paired with the wrong target or payload fails with
 * ClassCastException when run. Any kind other than 0 to 27 falls to the final branch.
 */
class TaskRunnable(val kind: Int, val target: Any?, val payload: Any?) : Runnable {

    /**
     * Builds a kind 20 task. The adInfoSaver argument is not stored, because the save goes through
     * the static AdInfoSaver.saveConsent.
     */
    constructor(adInfoSaver: AdInfoSaver?, context: Context?, json: JSONObject?) : this(20, context, json)

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            // Kinds 0 and 1 report to the same callback. Success passes the response with a null
            // error, failure passes a null response with the exception, so exactly one argument is
            // non-null.
            0 -> {
                val response = payload as HttpResponse
                (target as ResultCallback).onResult(response, null)
            }
            1 -> {
                val ex = payload as Exception
                (target as ResultCallback).onResult(null, ex)
            }
            2 -> {
                FragmentStrictMode.b(target as FragmentStrictMode.Policy, payload as Violation)
            }
            3 -> {
                FragmentStrictMode.a(target as String, payload as Violation)
            }
            4 -> {
                val camera = (target as TaskDispatcher).camera as ScanTimeoutTimer
                val scanData = payload as ScanData
                val activity = camera.activity
                var imagePath: String? = null
                // The image is produced only when requested. Otherwise the result intent carries
                // no image path.
                if (camera.imageRequested) {
                    val source = scanData.source
                    val raw = source.data
                    // The rectangle spans the whole frame, so nothing is cropped.
                    val rect = Rect(0, 0, raw.width, raw.height)
                    val image = YuvImage(raw.bytes, source.imageFormat, raw.width, raw.height, null)
                    val stream = ByteArrayOutputStream()
                    // This JPEG is only an intermediate step to get a Bitmap from the YUV frame.
                    image.compressToJpeg(rect, 90, stream)
                    val jpeg = stream.toByteArray()
                    val options = BitmapFactory.Options()
                    // A sample size of 2 halves each side. For example, a 1280x720 frame decodes
                    // to 640x360, a quarter of the pixels.
                    options.inSampleSize = 2
                    var bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size, options)
                    val rotation = source.rotation
                    // Rotation is in degrees. Zero skips the extra bitmap copy.
                    if (rotation != 0) {
                        val matrix = Matrix()
                        matrix.postRotate(rotation.toFloat())
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
                    }
                    try {
                        val file = File.createTempFile("barcodeimage", ".jpg", activity.cacheDir)
                        val out = FileOutputStream(file)
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                        out.close()
                        // The path is set only after the file is written and closed, so a failed
                        // write leaves imagePath null.
                        imagePath = file.absolutePath
                    } catch (e: IOException) {
                        // no image path is passed on
                    }
                }
                val intent = Intent("com.google.zxing.client.android.SCAN").apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET)
                    val result = scanData.result
                    putExtra("SCAN_RESULT", result.text)
                    putExtra("SCAN_RESULT_FORMAT", result.format.toString())
                    val rawBytes = result.rawBytes
                    // An empty byte array is treated like a missing one, and the extra is omitted.
                    if (rawBytes != null && rawBytes.size > 0) {
                        putExtra("SCAN_RESULT_BYTES", rawBytes)
                    }
                    val metadata = result.resultMetadata
                    if (metadata != null) {
                        // Each metadata extra is added only when its entry is present.
                        if (metadata.containsKey(ResultMetadataType.UPC_EAN_EXTENSION)) {
                            putExtra(
                                "SCAN_RESULT_UPC_EAN_EXTENSION",
                                metadata[ResultMetadataType.UPC_EAN_EXTENSION]!!.toString(),
                            )
                        }
                        // Orientation may be stored as any Number, so it is narrowed to Int.
                        val orientation = metadata[ResultMetadataType.ORIENTATION] as Number?
                        if (orientation != null) {
                            putExtra("SCAN_RESULT_ORIENTATION", orientation.toInt())
                        }
                        val ecLevel = metadata[ResultMetadataType.ERROR_CORRECTION_LEVEL] as String?
                        if (ecLevel != null) {
                            putExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL", ecLevel)
                        }
                        // Byte segments become numbered extras starting at 0. For example, two
                        // segments give SCAN_RESULT_BYTE_SEGMENTS_0 and
                        // SCAN_RESULT_BYTE_SEGMENTS_1.
                        val builder = metadata[ResultMetadataType.BYTE_SEGMENTS] as Iterable<ByteArray>?
                        if (builder != null) {
                            var i = 0
                            for (segment in builder) {
                                putExtra("SCAN_RESULT_BYTE_SEGMENTS_" + i, segment)
                                i++
                            }
                        }
                    }
                    if (imagePath != null) {
                        putExtra("SCAN_RESULT_IMAGE_PATH", imagePath)
                    }
                }
                // The result is set on the activity before camera.complete() runs.
                activity.setResult(Activity.RESULT_OK, intent)
                camera.complete()
            }
            5 -> {
                ConstraintTrackingWorker.b(target as ConstraintTrackingWorker, payload as ListenableFuture<*>)
            }
            6 -> {
                TrustedWebActivityServiceConnectionPool.a(target as TrustedWebActivityServiceConnectionPool, payload as Uri)
            }
            7 -> {
                ViewTransition.a(target as ViewTransition, payload as Array<View>)
            }
            8 -> {
                ResourcesCompat.FontCallback.a(target as ResourcesCompat.FontCallback, payload as Typeface)
            }
            9 -> {
                `MultiInstanceInvalidationClient$callback$1`.a(target as MultiInstanceInvalidationClient, payload as Array<String>)
            }
            10 -> {
                TransactionExecutor.a(target as Runnable, payload as TransactionExecutor)
            }
            11 -> {
                WorkerWrapper.a(target as WorkerWrapper, payload as ListenableFuture<*>)
            }
            12 -> {
                ConstraintTracker.a(target as List<*>, payload as ConstraintTracker<*>)
            }
            13 -> {
                WorkForegroundRunnable.a(target as WorkForegroundRunnable, payload as SettableFuture<*>)
            }
            14 -> {
                val shopFragment = target as ShopFragment
                // The load is skipped once the fragment is detached. While it is added, binding
                // must be non-null.
                if (shopFragment.isAdded) {
                    val binding = shopFragment.binding!!
                    val shopWebview = binding.shopWebview as StandardWebView
                    Helpers.loadUrlWithPartner(shopWebview, payload as String)
                }
            }
            15 -> {
                UserMetadata.b(target as UserMetadata, payload as List<*>)
            }
            16 -> {
                `RemoteConfigKt$configUpdates$1$registration$1`.a(target as ConfigRegistration, payload as ConfigUpdate)
            }
            17 -> {
                com.salesforce.marketingcloud.push.h_2.b(target as com.salesforce.marketingcloud.push.h_2, payload as List<*>)
            }
            18 -> {
                ModuleReadyHandler.a(target as ModuleReadyHandler, payload as ModuleInterface)
            }
            19 -> {
                val adapter = (target as StoreFragment).storesAdapter
                // The whole list is replaced, so every row is redrawn.
                adapter.items = payload as List<Nothing>
                adapter.notifyDataSetChanged()
            }
            20 -> {
                // Saving GoogleAdInfo consent preference in Preferences and OTSDK based
                // on isLimitAdTrackingEnabled status from Google. Must be called in
                // background thread
                val context1 = target as Context
                val json = payload as JSONObject
                OTLogger.a(4, "GoogleAdInfo", "Getting AdvertisingIdClient info in BG thread")
                try {
                    // Any failure from here on, including the ad info lookup, is only logged, and
                    // nothing is saved.
                    val isLimitAdTrackingEnabled = AdInfoProvider.getInfo(context1).isLimitAdTrackingEnabled

                    val ps: SharedPreferences
                    val sp = context1.getSharedPreferences(
                        "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                        Context.MODE_PRIVATE,
                    )
                    // The flag is stored as a string. When it is missing, it defaults to "false".
                    val isMultiProfileEnabled = FlagUtils.isEnabled(sp.getString("OT_ENABLE_MULTI_PROFILE", false.toString()))
                    // With multi-profile on, reads and writes go to the active profile's
                    // preferences, whose id defaults to "". Otherwise they go to the default user
                    // file.
                    if (isMultiProfileEnabled) {
                        ps = ProfilePreferences(context1, sp, sp.getString("OT_ACTIVE_PROFILE_ID", ""))
                    } else {
                        ps = sp
                    }
                    val storedLimitAdTracking =
                        ps.getString("OT_IS_LIMIT_AD_TRACKING_ENABLED", "")
                    // An empty stored value means nothing is saved yet for this store, so the
                    // value is written and consent is saved.
                    if (StringUtils.isEmpty(storedLimitAdTracking)) {
                        ps.edit().putString(
                            "OT_IS_LIMIT_AD_TRACKING_ENABLED",
                            "" + isLimitAdTrackingEnabled,
                        ).apply()
                        OTLogger.a(
                            4, "GoogleAdInfo",
                            "Saving Google Ad isLimitAdTrackingEnabled, value = " + isLimitAdTrackingEnabled,
                        )
                    } else {
                        // The stored text is parsed as a boolean, and anything other than "true"
                        // (in any case) counts as false.
                        if (java.lang.Boolean.parseBoolean(storedLimitAdTracking) != isLimitAdTrackingEnabled) {
                            ps.edit().putString(
                                "OT_IS_LIMIT_AD_TRACKING_ENABLED",
                                "" + isLimitAdTrackingEnabled,
                            ).apply()
                            OTLogger.a(
                                4, "GoogleAdInfo",
                                ("Updating Google Ad isLimitAdTrackingEnabled, " +
                                        "value = " + isLimitAdTrackingEnabled),
                            )
                        } else {
                            OTLogger.a(
                                4, "GoogleAdInfo",
                                "Google Ad isLimitAdTrackingEnabled status not changed.",
                            )
                            // When the value is unchanged, this returns early, so saveConsent runs
                            // only on the first save or on a change.
                            return
                        }
                    }

                    AdInfoSaver.saveConsent(
                        context1, json, isLimitAdTrackingEnabled,
                    )
                } catch (e: Exception) {
                    W2_2.s(
                        e,
                        StringBuilder("Error on saveAndConsentLogGooglePermissionState. Error = "),
                        6,
                        "GoogleAdInfo",
                    )
                }
            }

            21 -> {
                // Sends a configuration request event carrying the app id, with the internal-event
                // flag set to true.
                val configurationExtension: Extension = target as ConfigurationExtension
                val appID = payload as String
                val eventData = MapUtils.mutableMapOfPairs(
                    Pair("config.appId", appID),
                    Pair("config.isinternalevent", true),
                )
                val builder = EventBuilder(
                    "Configuration Request",
                    "com.adobe.eventType.configuration",
                    "com.adobe.eventSource.requestContent",
                    null,
                )
                builder.setEventData(eventData)
                val event = builder.build()
                configurationExtension.api.dispatch(event)
            }
            22 -> {
                val eventRegistry = target as ExtensionRegistry
                val event = payload as Event
                eventRegistry.dispatch(event)
            }
            23 -> {
                val listeners = target as ArrayList<RegisteredListener>
                val wrapper = payload as Ref.ObjectRef<Event>
                // Every listener gets the event, and one that throws is logged with the event id
                // without stopping the rest.
                for (registeredListener in listeners) {
                    // The event is read from the ref on each pass, so a listener that replaces
                    // wrapper.element changes what later listeners receive.
                    val eve = wrapper.element
                    try {
                        registeredListener.handler.handle(eve)
                    } catch (e: Exception) {
                        com.bumptech.glide.c_2.d("Exception thrown for EventId " + eve.id + ". " + e)
                    }
                }
            }
            24 -> {
                val registered = target as RegisteredExtension
                val callback = payload as RegistrationCallback
                // Instantiate the extension
                val extensionClass = registered.extensionClass
                val extensionInstance: Extension? = try {
                    // The extension class must declare a constructor taking ExtensionApi. It may
                    // be non-public, since accessibility is forced, and registered is passed in as
                    // that API.
                    val constructor = extensionClass.getDeclaredConstructor(ExtensionApi::class.java)
                    constructor.isAccessible = true
                    constructor.newInstance(registered) as Extension
                } catch (e: Exception) {
                    com.bumptech.glide.c_2.d("Initializing Extension $extensionClass failed with $e")
                    null
                }
                // If construction fails, the callback gets ExtensionInitializationFailure and
                // registered is left untouched.
                if (extensionInstance == null) {
                    callback.invoke(RegistrationResult.ExtensionInitializationFailure)
                    return
                }
                // Check the name is not null or blank
                var name: String? = null
                try {
                    name = extensionInstance.extensionName()
                } catch (ignored: Exception) {
                }
                // A name getter that throws counts as a null name and is rejected. The extension
                // and its name are stored only after this check.
                if (name == null || Strings.isBlank(name)) {
                    callback.invoke(RegistrationResult.InvalidExtensionName)
                    return
                }
                registered.extension = extensionInstance
                registered.extensionName = name
                // Version and friendly name are optional. A getter that throws leaves the value
                // null.
                var version: String? = null
                try {
                    version = extensionInstance.extensionVersion()
                } catch (ignored: Exception) {
                }
                registered.version = version
                var friendlyName: String? = null
                try {
                    friendlyName = extensionInstance.extensionFriendlyName()
                } catch (ignored: Exception) {
                }
                registered.friendlyName = friendlyName
                // Both the XDM and the standard shared state start out keyed to the extension
                // name.
                registered.sharedStates = MapUtils.mapOfPairs(
                    Pair(SharedStateType.XDM, SharedStateData(name)),
                    Pair(SharedStateType.STANDARD, SharedStateData(name)),
                )
                // State is published and success reported before onRegistered runs. An exception
                // from onRegistered is swallowed and does not undo the registration.
                registered.publishState()
                com.bumptech.glide.c_2.d("Extension registered")
                callback.invoke(RegistrationResult.None)
                try {
                    extensionInstance.onRegistered()
                } catch (ignored: Exception) {
                }
            }
            25 -> {
                val response = payload as Response<*>
                val loader = (target as AnalyticsWrapper).loader as VendorDisclosureLoader
                try {
                    // A null body leaves the loader unchanged. The state becomes 1 only after the
                    // disclosure data is set, and parse or build errors are only logged.
                    if (response.body() != null) {
                        val result = response.body() as String
                        val jsonObject = JSONObject(result)
                        val disclosure = loader.buildDisclosure(ConfigSource.current(), jsonObject)
                        loader.disclosure.data = disclosure
                        loader.state = 1
                    }
                } catch (e: Exception) {
                    W2_2.s(
                        e,
                        StringBuilder("Error while fetching IAB Vendor Disclosure details:  "),
                        6,
                        "TV Vendor",
                    )
                }
            }
            26 -> {
                val perm = payload as Permission
                // The enum ordinal serves as the request code, so the permission result can be
                // matched back to this Permission.
                ActivityCompat.requestPermissions(target as Activity, perm.permissions, perm.ordinal)
            }
            27 -> {
                // Dismissal is skipped while the activity is finishing.
                if (!(target as NavigationActivity).isFinishing) {
                    (payload as WelcomeDialog).dismiss()
                }
            }
            else -> {
                (target as JobInfoSchedulerService).jobFinished(payload as JobParameters, false)
            }
        }
    }
}
