/*
 * Implements one multi-role class: the integer kind set by a constructor decides what the untyped
 * slots store, source, context and holder contain, and so which methods work on an instance. Roles
 * include a request de-duplicator, a debounced pause/start tracker, a Bundle persister over
 * SharedPreferences, nested variable scopes for a t_2 evaluator, a weak-reference resource map, an
 * HTTPS POST sender, a phone-metadata loader, a rule matcher and consent helpers that rewrite JSON
 * kept in SharedPreferences. Methods cast the slots to the types their role expects, so a call on
 * an instance of another kind fails on a cast or null. The callback overrides read objects that a
 * constructor or setter put in the slots.
 */
package app.consent2

import analytics.Flags
import analytics.MeasurementService
import analytics.Storage
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.preference.PreferenceManager
import androidx.compose.foundation.text.F
import androidx.compose.runtime.mutableStateOf
import cache.CachedResource
import cache.CleanupThreadFactory
import cache.ResourceKey
import cache.ResourceListener
import cache.ResourceWeakReference
import cache.TokenResolver
import callbacks.CallbackError
import callbacks.Event
import callbacks.EventDispatcher
import callbacks.ResultCallback
import callbacks.ResultCallbackWithError
import checks.Preconditions
import com.seldevik.android.R
import com.google.android.gms.internal.measurement.M1_2
import com.google.android.gms.internal.measurement.Q2_2
import com.google.android.gms.internal.measurement.R4_2
import com.google.android.gms.internal.measurement.W2_2
import com.google.android.gms.internal.measurement.d_2
import com.google.android.gms.internal.measurement.f_2
import com.google.android.gms.internal.measurement.g_2
import com.google.android.gms.internal.measurement.m4_2
import com.google.android.gms.internal.measurement.m_2
import com.google.android.gms.internal.measurement.n_2
import com.google.android.gms.internal.measurement.o_2
import com.google.android.gms.internal.measurement.p0_2
import com.google.android.gms.internal.measurement.t_2
import com.onetrust.otpublishers.headless.Internal.Log.OTLogger
import com.onetrust.otpublishers.headless.Public.OTCallback
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import com.onetrust.otpublishers.headless.Public.Response.OTResponse
import common.DefaultState
import common.Repositories
import consent.EventContext
import consent.GeneralVendorStore
import consent.GroupConsentHelper
import delivery.ResponseDelivery
import evaluation.StatementConverter
import format.StringBuilders
import helpers.Utils
import hub.EventHub
import lazyinit.LazyValue
import lifecycle.LifecycleState
import lifecycle.StateTimer
import logging.ErrorLogger
import mobiledata.MobileDataUtil
import network.NetworkRequestHandler
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import parsing.BooleanParser
import payments.AnalyticsClient
import payments.AnalyticsParamRepository
import payments.ApiClient
import payments.DelayedTask
import payments.MerchantRepository
import payments.PaymentContext
import payments.PaymentLauncher
import phone.PhoneMetadata
import phoneloader.MetadataLoader
import phoneloader.MetadataParser
import phonesource.MetadataContainer
import phonesource.MetadataSource
import phonesource.RegionKeyExtractor
import prefs.ProfileSharedPreferences
import profiles.MultiProfileHelper
import providers.MultiProvider
import providers.ProviderFunction
import requests.CacheDispatcher
import requests.Request
import requests.RequestCompleteListener
import requests.RequestLog
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import rules.EventHistoryRequest
import rules.Rule
import app.assurance2.TimeoutTask
import state.ToggleState
import storage.PreferenceStore
import strings.StringChecks
import app.state2.TextProperty
import tasks.TaskRunnable
import text.StringUtils
import uiconfig.UiConfigLoader
import util.IoUtils
import util.JsonUtils
import venmo.VenmoRepository
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.lang.ref.ReferenceQueue
import java.net.URL
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.Timer
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import javax.net.ssl.HttpsURLConnection

class ConsentDataHandler : HttpRequest, RequestCompleteListener, Callback<Any?>, OTCallback, ResultCallbackWithError {
    // Selects which role this instance plays; the four slots below hold different objects per kind.
    @JvmField
    val kind: Int

    /**
     * Role-dependent slot: the waiting-request map for kind 1, the pending lifecycle callback for
     * kind 17, the Storage for kind 19, the scope's own bindings for kind 7, the rule list for
     * kind 18, the header map for the default kind, and a Context or PreferenceStore for the
     * consent roles.
     */
    @JvmField
    var store: Any? = null

    /**
     * Role-dependent slot: the parent scope for kind 7, the StateTimer for kind 17, the preference
     * key for kind 19, the TLS socket factory for the default kind, the SharedPreferences read by
     * the SDK-status and TC-string methods, and the lock object for kind 18.
     */
    @JvmField
    var source: Any? = null

    /**
     * Role-dependent slot: the evaluator for kind 7, the lifecycle monitor for kind 17, the
     * default Bundle for kind 19, the last response body for the default kind, the ReferenceQueue
     * for kind 4, the CacheDispatcher for kind 1, and an Android Context or a_2 for the consent
     * roles.
     */
    @JvmField
    var context: Any? = null

    /**
     * Role-dependent slot: the cached Bundle for kind 19, the current LifecycleState for kind 17,
     * the names that assignValue and addLocalValue refuse to change for kind 7, the request queue
     * for kind 1, the target Uri for the default kind, the ResourceListener read by
     * cleanupReference, and the in-memory SDK status JSON for kind 10.
     */
    @JvmField
    var holder: Any? = null

    /**
     * Builds the roles that need no outside objects; any kind not listed becomes the HTTPS POST
     * sender, with a TLS socket factory and an empty header map, which then needs setUrl before
     * sendPostRequest.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            3 -> {
                // Payment role: getAnalyticsClient resolves the lazy value in holder and
                // getPaymentLauncher the lazy value in store; the VenmoRepository lazy instance is
                // resolved here, during construction, and ProviderFunction receives this instance.
                val provider = MultiProvider(6)
                val venmoRepository = VenmoRepository.lazyInstance.value as VenmoRepository
                val lazyAnalyticsClient = AnalyticsClient.lazyInstance
                this.source = provider
                this.context = venmoRepository
                this.holder = lazyAnalyticsClient
                this.store = Utils.lazyOf(ProviderFunction(this, 5))
            }

            4 -> {
                // Weak-reference cache role: store maps ResourceKey to ResourceWeakReference,
                // context is the ReferenceQueue that put2 registers each reference with, and a
                // single thread from CleanupThreadFactory runs TaskRunnable given this instance.
                val executor: Executor = Executors.newSingleThreadExecutor(CleanupThreadFactory())
                this.store = HashMap<Any?, Any?>()
                this.context = ReferenceQueue<Any?>()
                this.source = executor
                executor.execute(TaskRunnable(this, 5))
            }

            5 -> {
                // Two Compose states are made; source and context share the toggle state, holder
                // and store share the value state, so a write through one slot of a pair is seen
                // through its partner.
                val toggleState = mutableStateOf(ToggleState(false, 3))
                this.source = toggleState
                this.context = toggleState
                val valueState = mutableStateOf(DefaultState.instance)
                this.holder = valueState
                this.store = valueState
            }

            6 -> {
                // Evaluator role: source is the t_2, holder the root scope (a kind 7 instance with
                // no parent), context a child scope of that root, and store the require table.
                val evaluator = t_2(0)
                this.source = evaluator
                val rootScope = ConsentDataHandler(null, evaluator)
                this.holder = rootScope
                this.context = rootScope.newChildScope()
                val requireTable = Q2_2(1)
                this.store = requireTable
                // The root gets a require binding around the table, the table gets
                // internal.platform in its map, and the root gets runtime.counter starting at 0.0;
                // the child scope in context reaches these through its parent link in getValue2
                // and isDefined.
                rootScope.assignValue("require", R4_2(requireTable))
                val platform = p0_2.d
                (requireTable.a as HashMap<Any?, Any?>)["internal.platform"] = platform
                rootScope.assignValue("runtime.counter", g_2(0.0))
            }

            // Kind 15 holds a TextProperty for toString; the url and action description it prints
            // come from context and store, which this constructor leaves null.
            15 -> this.source = TextProperty()
            16 -> {}
            // Kind 17 lifecycle role: context is the monitor taken by onLifecycleStateUpdate and
            // source the StateTimer that times the pause delay.
            17 -> {
                this.context = Any()
                this.source = StateTimer()
            }

            else -> {
                this.source = TlsSocketFactory.getInstance()
                this.store = HashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Builds the Context-backed consent roles; any kind not listed only keeps the Context in
     * store, which is what the kind 8 branch of loadData reads.
     */
    constructor(appContext: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            9 -> {
                // Kind 9 serves applyTcStringV2, updateVendorConsents, updatePurposes and the
                // non-kind-8 path of loadData: context is the Context, holder the a_2, store the
                // PreferenceStore the vendor and purpose updaters write to, and source the default
                // SharedPreferences that receive the TC-string keys.
                this.context = appContext
                this.holder = com.android.volley.toolbox.a_2(appContext, 15)
                this.store = PreferenceStore(appContext, 5, 0.toByte())
                this.source = PreferenceManager.getDefaultSharedPreferences(appContext)
            }

            10 -> {
                // Kind 10 serves getSdkStatus, get, getGroupIdBySdkId, saveSdkStatus and
                // broadcastConsentChanges; holder starts as an empty JSON object that getSdkStatus
                // consults before the stored status map.
                this.holder = JSONObject()
                this.store = appContext
                val mPrefs = appContext.getSharedPreferences(
                    "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                    Context.MODE_PRIVATE
                )
                val flagPrefs = appContext.getSharedPreferences(
                    "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                    Context.MODE_PRIVATE
                )
                var mobileDataPrefs: SharedPreferences = mPrefs
                // When W2_2.x returns true for OT_ENABLE_MULTI_PROFILE, a ProfileSharedPreferences
                // built for OT_ACTIVE_PROFILE_ID replaces the default-user file; loadData,
                // broadcastConsentChanges and applyTcStringV2 repeat the same selection each time
                // they run.
                if (W2_2.x(false, flagPrefs, "OT_ENABLE_MULTI_PROFILE")) {
                    val activeProfileId = mPrefs.getString("OT_ACTIVE_PROFILE_ID", "")
                    mobileDataPrefs = ProfileSharedPreferences(appContext, mPrefs, activeProfileId)
                }
                this.source = mobileDataPrefs
                this.context = com.android.volley.toolbox.a_2(appContext, 15)
            }

            else -> this.store = appContext
        }
    }

    /**
     * Stores the four slots as given, for callback roles: onResponse and onFailure(Call) expect a
     * NetworkRequestHandler, an SDK version string, an OTCallback and the client in store, source,
     * context and holder; onSuccess and onFailure(OTResponse) expect a MultiProfileHelper, the app
     * callback, a profile id string and the client.
     */
    constructor(store: Any?, source: Any?, context: Any?, client: OTPublishersHeadlessSDK?, kind: Int) {
        this.kind = kind
        this.store = store
        this.source = source
        this.context = context
        this.holder = client
    }

    /**
     * Kind 19 Bundle persister: source is the SharedPreferences key, which
     * Preconditions.checkNotEmpty requires; context is the empty Bundle that loadBundle falls back
     * to; holder stays null until the first load or save.
     */
    constructor(storage: Storage, identifier: String?) {
        this.kind = 19
        this.store = storage
        Preconditions.checkNotEmpty(identifier)
        this.source = identifier
        this.context = Bundle()
    }

    /**
     * Kind 7 scope: store holds this scope's own bindings, holder the names that cannot be written
     * here, source the enclosing scope (null at the root) and context the evaluator, which
     * newChildScope passes down the chain.
     */
    constructor(parentScope: ConsentDataHandler?, evaluator: t_2?) {
        this.kind = 7
        this.store = HashMap<Any?, Any?>()
        this.holder = HashMap<Any?, Any?>()
        this.source = parentScope
        this.context = evaluator
    }

    /**
     * Kind 2 payment role keeps the payment context, API client, analytics parameter repository
     * and merchant repository; the analytics parameter repository is resolved from its lazy
     * instance here.
     */
    constructor(paymentContext: PaymentContext?, apiClient: ApiClient) {
        this.kind = 2
        val analyticsParamRepository = AnalyticsParamRepository.lazyInstance.value as AnalyticsParamRepository
        val lazyMerchantRepository = MerchantRepository.lazyInstance
        val merchantRepository = Repositories.merchantRepository()
        this.source = paymentContext
        this.context = apiClient
        this.holder = analyticsParamRepository
        this.store = merchantRepository
    }

    /**
     * Kind 18 rule matcher: source is a fresh lock object for findMatchingRules and store starts
     * as an empty rule list for callers to fill.
     */
    constructor(eventContext: EventContext?, tokenResolver: TokenResolver?) {
        this.kind = 18
        this.source = Any()
        this.context = eventContext
        this.holder = tokenResolver
        this.store = ArrayList<Rule>()
    }

    /**
     * Kind 12 metadata loader: store records the file names getMetadataSource has already loaded,
     * and holder is the container it fills and returns.
     */
    constructor(loader: MetadataLoader?, parser: MetadataParser?, container: MetadataContainer?) {
        this.kind = 12
        this.source = loader
        this.context = parser
        this.holder = container
        this.store = ConcurrentHashMap<Any?, Any?>()
    }

    /**
     * Kind 1 request de-duplicator: store maps cache keys to waiting requests, context is the
     * CacheDispatcher, holder the queue that onRequestFinished refills and source the
     * ResponseDelivery.
     */
    constructor(cacheDispatcher: CacheDispatcher?, queue: PriorityBlockingQueue<*>?, delivery: ResponseDelivery?) {
        this.kind = 1
        this.store = HashMap<Any?, Any?>()
        this.source = delivery
        this.context = cacheDispatcher
        this.holder = queue
    }

    /**
     * Kind 14 event-history callback: onResult and onError read the hub, the history request, the
     * event and the event name from these slots.
     */
    constructor(hub: EventHub?, request: EventHistoryRequest?, event: Event?, eventName: String?) {
        this.kind = 14
        this.source = hub
        this.context = request
        this.holder = event
        this.store = eventName
    }

    /**
     * Returns true when a request with the same cache key is already in flight and parks this one
     * behind it; otherwise records the key and returns false so the caller sends it. A key mapped
     * to null means one request is in flight with nothing waiting; a list holds the requests
     * waiting behind it. Shares this object's monitor with onRequestFinished.
     */
    @Synchronized
    fun holdIfInFlight(request: Request<*>): Boolean {
        val cacheKey = request.getCacheKey()
        val waitingRequests = store as HashMap<Any?, MutableList<Request<*>>?>
        if (waitingRequests.containsKey(cacheKey)) {
            var stagedRequests = waitingRequests[cacheKey]
            // The first duplicate finds null under the key and starts a fresh list.
            if (stagedRequests == null) {
                stagedRequests = ArrayList()
            }
            request.addMarker("waiting-for-response")
            stagedRequests.add(request)
            waitingRequests[cacheKey] = stagedRequests
            if (RequestLog.enabled) {
                RequestLog.debug("Request for cacheKey=%s is in flight, putting on hold.", cacheKey)
            }
            return true
        }
        // Registering this instance as complete listener makes onRequestFinished run when the
        // request ends, which releases the waiters.
        waitingRequests[cacheKey] = null
        request.setCompleteListener(this)
        if (RequestLog.enabled) {
            RequestLog.debug("new request, sending to network %s", cacheKey)
        }
        return false
    }

    /**
     * Worked trace: A, B and C share a key. A is sent and the key maps to null; B and C make it
     * map to [B, C]. When A finishes the list is removed, B is taken, the key maps to [C] and B is
     * queued; when B finishes C is queued and the key maps to an empty list; when C finishes that
     * empty list is removed and nothing is sent.
     */
    @Synchronized
    fun onRequestFinished(request: Request<*>) {
        val cacheKey = request.getCacheKey()
        val waitingRequests: MutableList<Request<*>>? =
            (store as HashMap<Any?, MutableList<Request<*>>?>).remove(cacheKey)
        // An absent key or an empty list leaves the key removed, so the next request with that key
        // goes straight to the network.
        if (waitingRequests != null && !waitingRequests.isEmpty()) {
            if (RequestLog.enabled) {
                RequestLog.verbose(
                    "%d waiting requests for cacheKey=%s; resend to network",
                    waitingRequests.size,
                    cacheKey
                )
            }
            val nextInLine: Request<*> = waitingRequests.removeAt(0)
            (store as HashMap<Any?, MutableList<Request<*>>?>)[cacheKey] = waitingRequests
            // The released request gets this listener too, so its completion releases the next
            // waiter in turn.
            nextInLine.setCompleteListener(this)
            if (context as CacheDispatcher? != null) {
                val queue: BlockingQueue<Request<*>>? = holder as PriorityBlockingQueue<Request<*>>?
                if (queue != null) {
                    try {
                        queue.put(nextInLine)
                    } catch (e: InterruptedException) {
                        // After an interruption the dispatcher is told to quit, and the released
                        // request, already taken off the list, is not queued.
                        RequestLog.debug(
                            "Couldn't add request to queue. %s",
                            e.toString()
                        )
                        // Restore the interrupted status of the calling thread
                        Thread.currentThread().interrupt()
                        (context as CacheDispatcher).quit()
                    }
                }
            }
        }
    }

    /**
     * Schedules the 500 ms pause delay; the callback goes into store first so a later update can
     * answer it with false. If a timer task already exists, a message is logged and nothing is
     * scheduled. Its callers in onLifecycleStateUpdate already hold the context monitor, and this
     * method then takes timer.lock, keeping the context-then-timer lock order.
     */
    fun startPauseTimer(state: LifecycleState?, callback: ResultCallback?) {
        this.store = callback
        val timer = this.source as StateTimer
        // DelayedTask receives this instance, the state and the callback, and is installed as the
        // timer's onTimeout.
        val onTimeout = DelayedTask(this, state, callback, 13)
        synchronized(timer.lock) {
            if (timer.task != null) {
                com.bumptech.glide.c_2.d("Timer has already started.")
            } else {
                timer.timeoutMs = 500L
                timer.isRunning = true
                timer.onTimeout = onTimeout
                try {
                    timer.task = TimeoutTask(timer, 2)
                    // Each start creates a new java.util.Timer thread named
                    // ADBLifecycleStateManager, and the task fires once after 500 ms.
                    val scheduler = Timer("ADBLifecycleStateManager")
                    timer.scheduler = scheduler
                    scheduler.schedule(timer.task, 500L)
                    com.bumptech.glide.c_2.p(
                        "%s timer scheduled having timeout %s ms",
                        "ADBLifecycleStateManager",
                        timer.timeoutMs
                    )
                } catch (e: Exception) {
                    // A failure while creating the timer is only logged; the callback in store is
                    // not answered here.
                    com.bumptech.glide.c_2.r(
                        "Error creating %s timer, failed with error: (%s)",
                        "ADBLifecycleStateManager",
                        e
                    )
                }
            }
        }
    }

    /**
     * Debounces pause and start: a PAUSE is held for 500 ms and a START arriving within that time
     * cancels it, so a quick pause-start pair leaves holder unchanged. callback gets false when an
     * update is ignored or a pending pause is cut short, true when a START is applied at once, and
     * otherwise goes to the pause timer. While a pause is pending, a state that is neither START
     * nor PAUSE changes nothing and callback is not called.
     */
    fun onLifecycleStateUpdate(state: LifecycleState?, callback: ResultCallback) {
        synchronized(this.context!!) {
            val timer = this.source as StateTimer
            // Waiting means a timer task exists and is still running; it is read under timer.lock,
            // the lock startPauseTimer uses for the same fields.
            val isWaiting = synchronized(timer.lock) {
                timer.task != null && timer.isRunning
            }
            if (!isWaiting) {
                val currentState = this.holder as LifecycleState?
                if (currentState == state) {
                    com.bumptech.glide.c_2.p(
                        "Consecutive %s state update received, ignoring.",
                        currentState
                    )
                    callback.onResult(false)
                    return
                }
                if (LifecycleState.PAUSE == state) {
                    com.bumptech.glide.c_2.p(
                        "New pause state update received, waiting for %s (ms) before updating.",
                        500
                    )
                    startPauseTimer(state, callback)
                } else {
                    com.bumptech.glide.c_2.p("New start state update received.")
                    this.holder = state
                    callback.onResult(true)
                }
                return
            }
            // Example: PAUSE at 0 ms, then START at 200 ms. The START lands here; the stored PAUSE
            // callback and this START callback both get false, the timer is cancelled, and holder
            // keeps its earlier state.
            if (LifecycleState.START == state) {
                com.bumptech.glide.c_2.p("Consecutive pause-start state update detected, ignoring.")
                val pending = this.store as ResultCallback?
                if (pending != null) {
                    pending.onResult(false)
                    this.store = null
                }
                (this.source as StateTimer).cancel()
                callback.onResult(false)
            } else if (LifecycleState.PAUSE == state) {
                com.bumptech.glide.c_2.p("New pause state update received while waiting, restarting the count.")
                val pending = this.store as ResultCallback?
                if (pending != null) {
                    pending.onResult(false)
                    this.store = null
                }
                (this.source as StateTimer).cancel()
                startPauseTimer(state, callback)
            }
        }
    }

    /**
     * Returns a copy of the persisted Bundle. The stored text is a JSON array of objects with n
     * (name), t (type code) and v (value text), as saveBundle writes them; for example
     * [{"n":"a","t":"l","v":"5"}] yields the Long 5 under a.
     */
    fun loadBundle(): Bundle {
        // Once holder is set, by a load, the fallback below or saveBundle, storage is not read
        // again by this instance.
        if (holder as Bundle? == null) {
            val storage = store as Storage
            val prefs = storage.getPreferences()
            val service = storage.service as MeasurementService
            val serialized = prefs.getString(source as String?, null)
            if (serialized != null) {
                try {
                    //fill bundle with deserialized values
                    val bundle = Bundle()
                    val serializedItems = JSONArray(serialized)
                    // Each item is parsed on its own, so a malformed entry or an unparsable number
                    // drops only that entry.
                    for (i in 0 until serializedItems.length()) {
                        try {
                            val serializedItem = serializedItems.getJSONObject(i)
                            val name = serializedItem.getString("n")
                            val type = serializedItem.getString("t")
                            when (type) {
                                "s" -> bundle.putString(name, serializedItem.getString("v"))
                                "d" -> bundle.putDouble(name, serializedItem.getString("v").toDouble())
                                "l" -> bundle.putLong(name, serializedItem.getString("v").toLong())
                                "ia" -> {
                                    // Array types are restored only while PERSIST_ARRAY_VALUES is
                                    // enabled; with it off, ia and la entries are skipped without
                                    // a log. Their v text, written by Arrays.toString such as [1,
                                    // 2], is also valid JSON array text.
                                    m4_2.a()
                                    if (service.config.isEnabled(null, Flags.PERSIST_ARRAY_VALUES)) {
                                        val values = JSONArray(serializedItem.getString("v"))
                                        val length = values.length()
                                        val ints = IntArray(length)
                                        for (j in 0 until length) {
                                            ints[j] = values.optInt(j)
                                        }
                                        bundle.putIntArray(name, ints)
                                    }
                                }

                                "la" -> {
                                    m4_2.a()
                                    if (service.config.isEnabled(null, Flags.PERSIST_ARRAY_VALUES)) {
                                        val values = JSONArray(serializedItem.getString("v"))
                                        val length = values.length()
                                        val longs = LongArray(length)
                                        for (j in 0 until length) {
                                            longs[j] = values.optLong(j)
                                        }
                                        bundle.putLongArray(name, longs)
                                    }
                                }

                                else -> {
                                    val logger = service.logger
                                    MeasurementService.checkInitialized(logger)
                                    logger.warn.logValue(type, "Unrecognized persisted bundle type. Type")
                                }
                            }
                        } catch (e: JSONException) {
                            val logger = service.logger
                            MeasurementService.checkInitialized(logger)
                            logger.warn.log("Error reading value from SharedPreferences. Value dropped")
                        } catch (e: NumberFormatException) {
                            val logger = service.logger
                            MeasurementService.checkInitialized(logger)
                            logger.warn.log("Error reading value from SharedPreferences. Value dropped")
                        }
                    }
                    // The bundle is cached even when some entries were dropped; a failure to parse
                    // the top-level array leaves holder null.
                    this.holder = bundle
                } catch (e: JSONException) {
                    val logger = service.logger
                    MeasurementService.checkInitialized(logger)
                    logger.warn.log("Error loading bundle from SharedPreferences. Values will be lost")
                }
            }
            //if we failed to load the bundle from disk, initialize to the default bundle
            if (this.holder as Bundle? == null) {
                // The fallback is the default Bundle object itself; the Bundle copy made on return
                // keeps callers from changing it.
                this.holder = context as Bundle?
            }
        }
        //return a copy of our internal state
        val bundle = holder as Bundle?
        Preconditions.checkNotNull(bundle)
        return Bundle(bundle!!)
    }

    /**
     * Evaluates one node in this scope with the evaluator kept in context, which only a kind 7
     * scope carries.
     */
    fun evaluateCall(node: n_2): n_2 {
        val evaluator = this.context as t_2
        return evaluator.c(this, node)
    }

    /**
     * Runs on the kind 6 evaluator role: each statement is converted, and a result that is an o_2
     * or m_2 is evaluated by the t_2 in source against the given scope. Only the last result is
     * returned; with no statements it is n_2.j0.
     */
    fun evaluateStatements(
        scope: ConsentDataHandler,
        vararg statements: M1_2
    ): n_2 {
        var result: n_2 = n_2.j0

        for (s in statements) {
            result = StatementConverter.convert(s)

            // Requires holder, the root scope, to be set, which the kind 6 constructor does.
            Utils.checkNotNull(holder as ConsentDataHandler?)
            if (result is o_2 || result is m_2) {
                result = (this.source as t_2).c(scope, result)
            }
        }

        return result
    }

    /**
     * Evaluates the entries in the order list.l() yields their indices, in this scope, and stops
     * after the first result that is an f_2, returning it; otherwise the last result is returned,
     * or n_2.j0 for an empty list.
     */
    fun evaluateValues(list: d_2): n_2 {
        var result: n_2 = n_2.j0
        val indices = list.l()

        while (indices.hasNext()) {
            val node = list.t(indices.next() as Int)
            val evaluator = this.context as t_2
            result = evaluator.c(this, node)
            if (result is f_2) {
                break
            }
        }

        return result
    }

    /**
     * Persists a copy of bundle under the key in source and caches that copy in holder, so later
     * loadBundle calls skip SharedPreferences. Null or empty input removes the key. Strings, Longs
     * and Doubles are always written; IntArray and LongArray only while PERSIST_ARRAY_VALUES is
     * enabled; any other value, Integer and Boolean included, is logged and left out of the stored
     * JSON.
     */
    fun saveBundle(bundle: Bundle?) {
        val copy = if (bundle == null) Bundle() else Bundle(bundle)
        val storage = store as Storage
        val prefs = storage.getPreferences()
        val service = storage.service as MeasurementService
        val editor = prefs.edit()
        val size = copy.size()
        val key = source as String?
        if (size == 0) {
            editor.remove(key)
        } else {
            val serializedItems = JSONArray()
            // Example: a bundle with count=3L and on=true is stored as
            // [{"n":"count","v":"3","t":"l"}], while holder still holds on=true, so this instance
            // keeps returning it although storage does not have it.
            for (name in copy.keySet()) {
                val value = copy.get(name)
                if (value != null) {
                    try {
                        val serializedItem = JSONObject()
                        serializedItem.put("n", name)
                        m4_2.a()
                        val arraysEnabled = service.config.isEnabled(null, Flags.PERSIST_ARRAY_VALUES)
                        val logger = service.logger
                        if (arraysEnabled) {
                            if (value is String) {
                                serializedItem.put("v", value.toString())
                                serializedItem.put("t", "s")
                            } else if (value is Long) {
                                serializedItem.put("v", value.toString())
                                serializedItem.put("t", "l")
                            } else if (value is IntArray) {
                                serializedItem.put("v", Arrays.toString(value))
                                serializedItem.put("t", "ia")
                            } else if (value is LongArray) {
                                serializedItem.put("v", Arrays.toString(value))
                                serializedItem.put("t", "la")
                            } else {
                                // With arrays enabled, Double is the last accepted type; continue
                                // skips the item before it reaches serializedItems.
                                if (value !is Double) {
                                    MeasurementService.checkInitialized(logger)
                                    logger.warn.logValue(value.javaClass, "Cannot serialize bundle value to SharedPreferences. Type")
                                    continue
                                }
                                serializedItem.put("v", value.toString())
                                serializedItem.put("t", "d")
                            }
                        } else {
                            // With arrays disabled, v is filled before the type check; an
                            // unsupported value still reaches continue and is never added.
                            serializedItem.put("v", value.toString())
                            if (value is String) {
                                serializedItem.put("t", "s")
                            } else if (value is Long) {
                                serializedItem.put("t", "l")
                            } else {
                                if (value !is Double) {
                                    MeasurementService.checkInitialized(logger)
                                    logger.warn.logValue(value.javaClass, "Cannot serialize bundle value to SharedPreferences. Type")
                                    continue
                                }
                                serializedItem.put("t", "d")
                            }
                        }
                        serializedItems.put(serializedItem)
                    } catch (e: JSONException) {
                        val logger = service.logger
                        MeasurementService.checkInitialized(logger)
                        logger.warn.logValue(e, "Cannot serialize bundle value to SharedPreferences")
                    }
                }
            }
            editor.putString(key, serializedItems.toString())
        }
        // apply writes asynchronously, and holder is updated right away, so loadBundle on this
        // instance sees the new values before the write lands.
        editor.apply()
        this.holder = copy
    }

    /**
     * The child shares this scope's evaluator and starts with empty bindings; lookups it cannot
     * answer fall through to this scope.
     */
    fun newChildScope(): ConsentDataHandler {
        return ConsentDataHandler(this, this.context as t_2?)
    }

    /**
     * Walks up the parent chain; a binding in any ancestor counts.
     */
    fun isDefined(name: String?): Boolean {
        if ((this.store as HashMap<Any?, Any?>).containsKey(name)) {
            return true
        }
        val parent = this.source as ConsentDataHandler?
        if (parent != null) {
            return parent.isDefined(name)
        }
        return false
    }

    /**
     * Assigns like a write to an outer variable: if this scope lacks the name but an ancestor
     * defines it, the nearest defining ancestor takes the value; otherwise the name is bound here.
     * A name listed in holder is left unchanged without error, and a null value removes the
     * binding. Example: root binds x; child.assignValue(x, v) updates root, while
     * child.assignValue(y, v) for an unknown y binds y in child.
     */
    fun assignValue(name: String?, value: n_2?) {
        val values = this.store as HashMap<Any?, Any?>
        if (!values.containsKey(name)) {
            val parent = this.source as ConsentDataHandler?
            if (parent != null && parent.isDefined(name)) {
                parent.assignValue(name, value)
                return
            }
        }
        if ((holder as HashMap<Any?, Any?>).containsKey(name)) {
            return
        }
        if (value == null) {
            values.remove(name)
            return
        }
        values[name] = value
    }

    /**
     * Binds in this scope only, shadowing any ancestor binding; names in holder are refused, and
     * null removes the local binding so the ancestor's value shows again.
     */
    fun addLocalValue(name: String?, value: n_2?) {
        if ((holder as HashMap<Any?, Any?>).containsKey(name)) {
            return
        }

        val values = this.store as HashMap<Any?, Any?>
        if (value == null) {
            values.remove(name)
            return
        }
        values[name] = value
    }

    /**
     * Returns the nearest binding up the chain and throws IllegalArgumentException with the
     * message "<name> is not defined" once a scope without a parent lacks it. Stored bindings are
     * not null, because both setters remove on null.
     */
    fun getValue2(name: String?): n_2? {
        val values = this.store as HashMap<Any?, Any?>

        if (values.containsKey(name)) {
            return values[name] as n_2?
        }
        val parent = (this.source as ConsentDataHandler?)
            ?: throw IllegalArgumentException(StringUtils.concat(name, " is not defined"))
        return parent.getValue2(name)
    }

    /**
     * Resolves one SDK's consent value from the status JSON text, falling back to its group. Empty
     * JSON: the group status from consentUtil.a, or -1. Otherwise, when the raw text contains
     * sdkId the stored int is returned, except that 2 becomes 1 for a non-native caller; when it
     * does not, the group status or -1. Example: {"s1":2} gives 1 when isNative is false and 2
     * when true; {"s1":0} gives 0.
     */
    @Throws(JSONException::class)
    operator fun get(sdkId: String?, sdkStatusJson: String?, isNative: Boolean): Int {
        val isEmpty = StringChecks.isEmpty(sdkStatusJson)
        val consentUtil = this.context as com.android.volley.toolbox.a_2
        var sdkPref = -1
        var groupStatus: Int? = null
        if (!isEmpty) {
            val content = JSONObject(sdkStatusJson)
            // This is a substring test on the raw text, not a key lookup; the getInt below needs
            // sdkId as a key and throws JSONException to the caller if it is not one.
            if (!sdkStatusJson!!.contains(sdkId!!)) {
                val cmpGroupId = getGroupIdBySdkId(sdkId)
                if (cmpGroupId != null) {
                    groupStatus = consentUtil.a(cmpGroupId)
                }
                if (groupStatus != null) {
                    sdkPref = groupStatus
                } else {
                    OTLogger.a(4, "SdkListHelper", "Invalid SDK_ID passed - $sdkId")
                }
            } else {
                val storedStatus = content.getInt(sdkId)
                sdkPref = 2
                if (storedStatus == 2) {
                    if (!isNative) {
                        sdkPref = 1
                    }
                } else {
                    OTLogger.a(
                        4,
                        "SdkListHelper",
                        W2_2.m("SDK_ID ", sdkId, "  Status ").append(content.get(sdkId)).toString()
                    )
                    sdkPref = content.getInt(sdkId)
                }
            }
            return sdkPref
        }
        // With no status JSON the group status decides, and -1 is returned when there is none.
        val cmpGroupId = getGroupIdBySdkId(sdkId)
        if (cmpGroupId != null) {
            groupStatus = consentUtil.a(cmpGroupId)
        }
        if (groupStatus != null) {
            return groupStatus
        }
        return -1
    }

    /**
     * Posts postData over HTTPS to the Uri set by setUrl with the headers from setHeaders, waiting
     * up to 60 000 ms each to connect and to read. Returns the HTTP status code and keeps the body
     * in context for getResponseBody: the full body on 200, an empty array on other codes. Any
     * exception, a missing Uri, header map or header entry included, is logged and gives -1 with
     * context left unchanged.
     */
    override fun sendPostRequest(postData: ByteArray): Int {
        val SIXTY_SECOND_TIMEOUT_TO_ESTABLISH_CONNECTION = 60 * 1000
        val SIXTY_SECOND_TIMEOUT_TO_READ_DATA = 60 * 1000
        var con: HttpsURLConnection? = null
        var `is`: BufferedInputStream? = null
        var os: OutputStream? = null

        try {
            val url = URL((holder as Uri).toString())
            con = url.openConnection() as HttpsURLConnection
            con.readTimeout = SIXTY_SECOND_TIMEOUT_TO_READ_DATA
            con.connectTimeout = SIXTY_SECOND_TIMEOUT_TO_ESTABLISH_CONNECTION
            con.requestMethod = "POST"
            con.sslSocketFactory = this.source as TlsSocketFactory
            con.doOutput = true

            // Fixed-length streaming sends the Content-Length up front instead of buffering the
            // body, so exactly postData.size bytes must be written.
            con.setFixedLengthStreamingMode(postData.size)
            for ((key, value) in store as HashMap<*, *>) {
                con.setRequestProperty(key!!.toString(), value!!.toString())
            }

            os = con.outputStream
            os.write(postData)
            os.flush()
            val responseCode = con.responseCode
            con.getHeaderField("correlation-id")

            if (responseCode == HttpsURLConnection.HTTP_OK) {
                val input = BufferedInputStream(con.inputStream)
                `is` = input

                // The body is copied 1 024 bytes at a time until read returns -1.
                val byteArray = ByteArray(1024)
                val baos = ByteArrayOutputStream()
                while (true) {
                    val bytesRead = input.read(byteArray)
                    if (bytesRead == -1) {
                        break
                    }
                    baos.write(byteArray, 0, bytesRead)
                }
                this.context = baos.toByteArray()
            } else {
                this.context = ByteArray(0)
            }
            return responseCode
        } catch (e: Exception) {
            ErrorLogger.log(e, ConsentDataHandler::class.java)
            return -1
        } finally {
            // Streams are closed and the connection disconnected on every path, the -1 return
            // included.
            IoUtils.closeQuietly(ConsentDataHandler::class.java, `is`)
            IoUtils.closeQuietly(ConsentDataHandler::class.java, os)
            con?.disconnect()
        }
    }

    /**
     * Prefers an entry for sdkId in the in-memory JSON in holder; otherwise resolves it with get
     * from OT_INTERNAL_SDK_STATUS_MAP in source. JSON errors are logged and give -1.
     */
    fun getSdkStatus(sdkId: String?, isNative: Boolean): Int {
        val afterPatch =
            (this.source as SharedPreferences).getString("OT_INTERNAL_SDK_STATUS_MAP", "")
        OTLogger.a(4, "SdkListHelper", "SDK Status Object - $afterPatch")
        val storedSdkStatusJson = holder as JSONObject?
        try {
            if (storedSdkStatusJson != null && storedSdkStatusJson.has(sdkId)) {
                return storedSdkStatusJson.getInt(sdkId)
            }
            return get(sdkId, afterPatch, isNative)
        } catch (e: JSONException) {
            W2_2.z(e, StringBuilder("Error while getting sdk status "), 6, "SdkListHelper")
            return -1
        }
    }

    /**
     * Event-history callback: true dispatches the event that EventHub.createEvent builds from the
     * request and event through the hub's dispatcher; false logs a failure naming the request id
     * and the event name in store.
     */
    override fun onResult(value: Any?) {
        val isSuccess = value as Boolean
        val request = this.context as EventHistoryRequest
        val hub = this.source as EventHub
        if (isSuccess) {
            val event = this.holder as Event?
            val historyEvent = EventHub.createEvent(request, event)
            (hub.dispatcher as EventDispatcher).dispatch(historyEvent)
        } else {
            val builder = StringBuilder("Event History operation for id ").append(request.id)
                .append(" - Failed to record event in history for '")
            com.bumptech.glide.c_2.r(StringBuilders.appendAndBuild('\'', this.store as String?, builder))
        }
    }

    /**
     * Falls back to activate when store holds no action string.
     */
    fun getActionOrDefault(): String {
        val action = this.store as String?
        return action ?: "activate"
    }

    /**
     * Replaces the whole header map used by sendPostRequest; a null map makes the next send return
     * -1.
     */
    override fun setHeaders(headers: HashMap<*, *>?) {
        this.store = headers
    }

    /**
     * Scans the OTT_INTERNAL_SDK_GROUP_MAP JSON in source, whose keys are group ids, and returns
     * the last key whose value text contains sdkId, or an empty string when none matches or the
     * stored text is missing or not JSON. Because the match is a substring test, with
     * {"G1":["s12"],"G2":["s1"]} the id s1 matches both keys and the one iterated last wins.
     */
    fun getGroupIdBySdkId(sdkId: String?): String {
        val storedSdkGroupMapSp = this.source as SharedPreferences
        var groupId = ""
        val groupIdJsonString = storedSdkGroupMapSp.getString("OTT_INTERNAL_SDK_GROUP_MAP", "")
        try {
            val sdkGroupIdEntriesJson = JSONObject(groupIdJsonString)
            val groupIdEntryIterator = sdkGroupIdEntriesJson.keys()
            while (groupIdEntryIterator.hasNext()) {
                val groupIdEntryKey = groupIdEntryIterator.next()
                if (sdkGroupIdEntriesJson.get(groupIdEntryKey).toString().contains(sdkId!!)) {
                    groupId = groupIdEntryKey
                }
            }
        } catch (e: JSONException) {
            W2_2.z(e, StringBuilder("Error while fetching groupId by sdkId : "), 6, "SdkListHelper")
        }

        return groupId
    }

    /**
     * Sets the target read by sendPostRequest; it must be called before the send.
     */
    override fun setUrl(url: Uri?) {
        this.holder = url
    }

    /**
     * Logs the failed event-history write with the request id, the event name and the error name;
     * nothing is dispatched.
     */
    override fun onError(error: CallbackError) {
        com.bumptech.glide.c_2.r(
            "Event History operation for id " + (this.context as EventHistoryRequest).id +
                " - Failed to record event in history for '" + (this.store as String?) +
                "', caused by the error: " + error.errorName
        )
    }

    /**
     * Kind 8 copies the general vendor text, privacy policy text and label text from the UI config
     * JSON into source, holder and context; a missing generalVendors or general object leaves them
     * as they were, and a missing field becomes an empty string through optString. Other kinds
     * read the stored culture and domain JSON and, when MobileDataUtil.shouldUpdate accepts it,
     * save its Groups array through GroupConsentHelper.
     */
    fun loadData() {
        if (this.kind == 8) {
            try {
                val jsonObject = UiConfigLoader(store as Context).load()
                if (jsonObject.has("generalVendors")) {
                    val generalVendors = jsonObject.getJSONObject("generalVendors")
                    if (generalVendors.has("general")) {
                        val general = generalVendors.getJSONObject("general")
                        source = general.optString("text")
                        holder = general.optString("vendorListPrivacyPolicyText")
                        context = general.optString("vendorListLabelText")
                    }
                }
            } catch (e: JSONException) {
                W2_2.t("Error while parsing General Vendor labels:", e, 6, "GeneralVendors")
            }
            return
        }

        val context: Context = this.context as Context

        val mPrefs = context.getSharedPreferences(
            "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER",
            Context.MODE_PRIVATE
        )

        val flagPrefs = context.getSharedPreferences(
            "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER",
            Context.MODE_PRIVATE
        )

        val isMultiProfileEnabled = W2_2.x(false, flagPrefs, "OT_ENABLE_MULTI_PROFILE")
        var cultureData = ""
        var mobileDataPrefs: SharedPreferences = mPrefs

        if (isMultiProfileEnabled) {
            val activeProfileId = mPrefs.getString("OT_ACTIVE_PROFILE_ID", "")
            mobileDataPrefs = ProfileSharedPreferences(
                context,
                mPrefs,
                activeProfileId
            )
        }

        // Unreadable or empty culture data is logged and leaves cultureData empty, which skips the
        // group update below.
        try {
            val storedCultureData = mobileDataPrefs.getString("OTT_CULTURE_DOMAIN_DATA", "")
            var cultureDataJson: JSONObject? = null

            if (!StringChecks.isEmpty(storedCultureData)) {
                try {
                    cultureDataJson = JSONObject(storedCultureData)
                } catch (e: JSONException) {
                    OTLogger.a(
                        6,
                        "OneTrust",
                        "error while returning culture domain data, err: " + e.message
                    )
                }
            }
            if (cultureDataJson == null) {
                cultureDataJson = JSONObject()
            }

            if (cultureDataJson.length() > 0) {
                cultureData = cultureDataJson.toString()
            }
        } catch (e: Exception) {
            W2_2.s(e, StringBuilder("empty data as SDK not yet initialized "), 3, "OneTrust")
        }

        if (!StringChecks.isEmpty(cultureData)) {
            // When shouldUpdate accepts an object that has no Groups array, getJSONArray throws
            // JSONException out of loadData.
            val mResponseJson = JSONObject(cultureData)
            val mobileDataUtil = MobileDataUtil(context)
            if (mobileDataUtil.shouldUpdate(mResponseJson)) {
                val mHelper = GroupConsentHelper(context)
                mHelper.saveGroupConsents(
                    mResponseJson.getJSONArray("Groups"),
                    false,
                    JSONObject()
                )
            }
        }
    }

    /**
     * Rewrites the consent and legitimate-interest status of each vendor in
     * OT_IAB_ACTIVE_VENDORLIST from two digit strings, where vendor id n reads character n-1.
     * Example: consents 101 gives vendor 3 the value 1 and vendor 5, past the end, the value 0. A
     * field that is missing or -1 is left alone, and the list is written back only when some value
     * changed. A non-digit character throws NumberFormatException.
     */
    @Throws(JSONException::class)
    fun updateVendorConsents(vendorConsents: String?, vendorLegitimateInterests: String?) {
        // A null or empty string gets length -1, so every vendor reads 0 for that field below.
        val consentLength = if (!StringChecks.isEmpty(vendorConsents)) vendorConsents!!.length else -1
        val legIntLength = if (!StringChecks.isEmpty(vendorLegitimateInterests)) vendorLegitimateInterests!!.length else -1
        val prefs = ((this.holder as com.android.volley.toolbox.a_2).e as PreferenceStore).getPreferences()
        var cDataJSONObj: JSONObject? = null
        val cData = prefs.getString("OT_IAB_ACTIVE_VENDORLIST", null)
        if (!StringChecks.isEmpty(cData)) {
            cDataJSONObj = JSONObject(cData)
        }

        if (cDataJSONObj == null) {
            OTLogger.a(
                4,
                "IABTCStringParser",
                "Empty vendor array, not updating the vendor status. Vendor status will be updated once vendor details fetched."
            )
        } else {
            val vendorIdItr = cDataJSONObj.keys()

            var sFound = false

            while (vendorIdItr.hasNext()) {
                val key = vendorIdItr.next()

                val vendorJSON = cDataJSONObj.getJSONObject(key)

                val vendorId = vendorJSON.getInt("id")
                var mHasConsentChanged = false
                var mHasLegIntChanged = false
                val vendorConsent = vendorJSON.optInt("consent", -1)

                if (vendorConsent >= 0) {
                    val vendorValue =
                        if (vendorConsents != null && !StringChecks.isEmpty(vendorConsents) && vendorId > 0 && vendorId <= consentLength)
                            vendorConsents[vendorId - 1].toString().toInt()
                        else
                            0
                    if (vendorValue != vendorConsent) {
                        vendorJSON.put("consent", vendorValue)
                        mHasConsentChanged = true
                    }
                }

                val vendorLI = vendorJSON.optInt("legIntStatus", -1)

                if (vendorLI >= 0) {
                    val vendorValue1 =
                        if (vendorLegitimateInterests != null && !StringChecks.isEmpty(vendorLegitimateInterests) && vendorId > 0 && vendorId <= legIntLength)
                            vendorLegitimateInterests[vendorId - 1].toString().toInt()
                        else
                            0
                    if (vendorValue1 != vendorLI) {
                        vendorJSON.put("legIntStatus", vendorValue1)
                        mHasLegIntChanged = true
                    }
                }

                if (mHasConsentChanged || mHasLegIntChanged) {
                    cDataJSONObj.put(key, vendorJSON)
                    sFound = true
                }
            }

            // The list was read through the PreferenceStore reached via holder and is written
            // through the PreferenceStore in store.
            if (sFound) {
                W2_2.w(cDataJSONObj, (this.store as PreferenceStore).getPreferences().edit(), "OT_IAB_ACTIVE_VENDORLIST")
            }
        }
    }

    /**
     * Body saved by the last sendPostRequest that got a response; null until one does.
     */
    override fun getResponseBody(): ByteArray? {
        return this.context as ByteArray?
    }

    /**
     * Replaces the purposes, purposeLegitimateInterests and special_feature_opt_ins objects inside
     * OTT_IAB_CONSENTABLE_PURPOSES, keeps its other keys and always writes the result back.
     * Purposes use keys 1 to 11, legitimate interests 2 to 11 and special features 1 to 2.
     * Example: purposeConsents 1101 yields 1:1, 2:1, 3:0, 4:1 and 0 for keys 5 to 11; a null
     * string yields 0 for every key.
     */
    @Throws(JSONException::class)
    fun updatePurposes(
        purposeConsents: String?,
        purposeLegitimateInterests: String?,
        specialFeatureOptIns: String?
    ) {
        var mSpecFeatLen = -1
        val mPurposeConsentLen =
            if (purposeConsents != null && !StringChecks.isEmpty(purposeConsents)) purposeConsents.length else -1
        val mPurposeLILen =
            if (purposeLegitimateInterests != null && !StringChecks.isEmpty(purposeLegitimateInterests)) purposeLegitimateInterests.length else -1
        if (specialFeatureOptIns != null && !StringChecks.isEmpty(specialFeatureOptIns)) {
            mSpecFeatLen = specialFeatureOptIns.length
        }
        val cData = ((this.holder as com.android.volley.toolbox.a_2).e as PreferenceStore).getPreferences()
            .getString("OTT_IAB_CONSENTABLE_PURPOSES", "")
        var cDataJSONObj: JSONObject? = null
        if (!StringChecks.isEmpty(cData)) {
            cDataJSONObj = JSONObject(cData)
        }

        if (cDataJSONObj == null) {
            cDataJSONObj = JSONObject()
        }

        val purposesJSONObj = JSONObject()
        val purposeLegIntJSONObj = JSONObject()
        val splitSpecialFeat = JSONObject()
        fillConsentDigits(
            purposeConsents,
            purposesJSONObj,
            1,
            mPurposeConsentLen,
            11
        )
        fillConsentDigits(
            purposeLegitimateInterests,
            purposeLegIntJSONObj,
            2,
            mPurposeLILen,
            11
        )
        fillConsentDigits(
            specialFeatureOptIns,
            splitSpecialFeat,
            1,
            mSpecFeatLen,
            2
        )
        cDataJSONObj.put("purposes", purposesJSONObj)
        cDataJSONObj.put("purposeLegitimateInterests", purposeLegIntJSONObj)
        cDataJSONObj.put("special_feature_opt_ins", splitSpecialFeat)
        W2_2.w(cDataJSONObj, (this.store as PreferenceStore).getPreferences().edit(), "OTT_IAB_CONSENTABLE_PURPOSES")
    }

    /**
     * A transport failure reaches the OTCallback in context as OTError code 3 with the localized
     * err_ott_callback_failure text; with no callback it is only logged.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        OTLogger.a(
            6,
            "NetworkRequestHandler",
            " network call response error out = " + t.message
        )
        val requestHandler = this.store as NetworkRequestHandler
        val callback = this.context as OTCallback?
        if (callback != null) {
            callback.onFailure(
                OTResponse(
                    "OTError",
                    3,
                    requestHandler.context.resources.getString(R.string.err_ott_callback_failure),
                    ""
                )
            )
        }
    }

    /**
     * Checks the setup data body before handing it on: an empty body yields OTError code 2, with
     * SDK_VERSION in warn_ot_failure replaced by the version string in source, and a body that is
     * not JSON or lacks culture, domain or profile yields code 7. Errors go to the callback in
     * context and end the call; a valid body is passed with the callback, a main-thread Handler
     * and the client to F, which is started on a new thread.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        val OTTResponse = response.body() as String?
        OTLogger.a(
            4,
            "NetworkRequestHandler",
            " OTT response? = $OTTResponse"
        )
        if (response.raw() != null) {
            // Round-trip time from the raw response: 2 345 ms, for example, logs as 2.345 s, with
            // seconds from toSeconds and the remainder from % 1000 padded to three digits.
            val diff = (response.raw().receivedResponseAtMillis()
                    - response.raw().sentRequestAtMillis())
            val seconds = TimeUnit.MILLISECONDS.toSeconds(diff)
            val ms = diff % 1000L
            OTLogger.a(
                3,
                "OneTrust",
                String.format(
                    "%s %d.%03d s",
                    "Time taken for OT SDK setup data fetch: ",
                    seconds,
                    ms
                )
            )
        }

        val failureResponse = (this.store as NetworkRequestHandler).context.resources.getString(R.string.warn_ot_failure)
        var errorResponse: OTResponse? = null

        if (StringChecks.isEmpty(OTTResponse)) {
            val failedResponse: String = failureResponse.replace(
                "SDK_VERSION",
                source as String
            )
            errorResponse = OTResponse(
                "OTError",
                2,
                failedResponse,
                ""
            )
        } else {
            try {
                val otResponse = JSONObject(OTTResponse)
                if (!otResponse.has("culture") ||
                    !otResponse.has("domain") ||
                    !otResponse.has("profile")
                ) {
                    OTLogger.a(
                        6,
                        "OneTrust",
                        "SDK Initialization failed, Cannot parse the data received from Server because it is corrupted"
                    )
                    errorResponse = OTResponse(
                        "OTError",
                        7,
                        "SDK Initialization failed, Cannot parse the data received from Server because it is corrupted",
                        ""
                    )
                }
            } catch (e: JSONException) {
                OTLogger.a(
                    6, "OneTrust",
                    "SDK Initialization failed, Cannot parse the data received from Server because it is corrupted" + e.toString()
                )
                errorResponse = OTResponse(
                    "OTError",
                    7,
                    "SDK Initialization failed, Cannot parse the data received from Server because it is corrupted",
                    ""
                )
            }
        }

        if (errorResponse != null) {
            val callback = this.context as OTCallback?
            if (callback != null) {
                callback.onFailure(errorResponse)
            }
            return
        }
        val mainHandler = Handler(Looper.getMainLooper())
        val myRunnable = F(
            this, response,
            OTTResponse,
            context as OTCallback?,
            mainHandler,
            holder as OTPublishersHeadlessSDK?,
            1
        )
        Thread(myRunnable).start()
    }

    /**
     * Multi-profile role: a successful download is passed straight to the app callback in source.
     */
    override fun onSuccess(response: OTResponse) {
        OTLogger.a(
            3,
            "MultiprofileConsent",
            "Switch profile with data download successful, returning app callback."
        )
        val callback = this.source as OTCallback?
        if (callback != null) {
            callback.onSuccess(response)
        }
    }

    /**
     * After a failed download the profile switch is still made through MultiProfileHelper with the
     * profile id in context, the client and the app callback.
     */
    override fun onFailure(response: OTResponse) {
        val client = this.holder as OTPublishersHeadlessSDK?
        val callback = this.source as OTCallback?
        (this.store as MultiProfileHelper).switchProfile(this.context as String?, client, callback)
    }

    /**
     * For each key of current that updated also has, copies the current value into updated and may
     * broadcast an Intent whose action is the key, delivered only within this app's package, with
     * OTT_EVENT_STATUS set to the current value. Once OTT_LAST_GIVEN_CONSENT holds a non-zero
     * value, only keys whose values differ are broadcast; before that, every shared key is. Keys
     * found in only one of the two objects are untouched.
     */
    @Throws(JSONException::class)
    fun broadcastConsentChanges(current: JSONObject, updated: JSONObject) {
        val keysToSend = current.keys()
        while (keysToSend.hasNext()) {
            val key = keysToSend.next()
            val currentValue = current.getInt(key)
            if (updated.has(key)) {
                val updatedValue = updated.getInt(key)
                val context: Context = store as Context
                val mPrefs = context.getSharedPreferences(
                    "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                    Context.MODE_PRIVATE
                )
                val flagPrefs = context.getSharedPreferences(
                    "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                    Context.MODE_PRIVATE
                )
                //get mobile data shared pref
                var mobileDataPrefs: SharedPreferences = mPrefs

                if (W2_2.x(false, flagPrefs, "OT_ENABLE_MULTI_PROFILE")) {
                    val activeProfileId =
                        mPrefs.getString("OT_ACTIVE_PROFILE_ID", "")
                    mobileDataPrefs = ProfileSharedPreferences(
                        context,
                        mPrefs,
                        activeProfileId
                    )
                }
                val pending =
                    mobileDataPrefs.getString("OTT_LAST_GIVEN_CONSENT", "0")
                // Example: a stored 0 or empty string gives 0, so current {a:1} against updated
                // {a:1} still broadcasts a; with a non-zero stored value the same pair sends
                // nothing.
                val lastConsent = if (StringChecks.isEmpty(pending)) 0L else pending!!.toLong()
                if (0L != lastConsent) {
                    if (updatedValue != currentValue) {
                        updated.put(key, currentValue)
                        OTLogger.a(
                            4,
                            "OTConsentChanges",
                            "Sending $key broadcast, value = $currentValue"
                        )
                        val intent = Intent(key)
                        intent.putExtra("OTT_EVENT_STATUS", currentValue)
                        intent.setPackage(context.applicationContext.packageName)
                        context.sendBroadcast(intent)
                    }
                    continue
                }
                updated.put(key, currentValue)
                OTLogger.a(
                    4,
                    "OTConsentChanges",
                    "Sending $key broadcast, value = $currentValue"
                )
                val intent = Intent(key)
                intent.putExtra("OTT_EVENT_STATUS", currentValue)
                intent.setPackage(context.applicationContext.packageName)
                context.sendBroadcast(intent)
            }
        }
    }

    /**
     * Stores value behind a weak reference registered with the queue in context. A reference
     * replaced under the same key has its resource dropped and is cleared, and a cleared reference
     * is not enqueued by the collector later, so cleanupReference does not remove the newer entry
     * that now holds its key.
     */
    @Synchronized
    fun put2(
        key: ResourceKey?,
        value: CachedResource?
    ) {
        val reference =
            ResourceWeakReference(
                key,
                value,
                this.context as ReferenceQueue<Any?>?
            )
        val evictee =
            (this.store as HashMap<Any?, Any?>).put(key, reference) as ResourceWeakReference?
        if (evictee != null) {
            evictee.resource = null
            evictee.clear()
        }
    }

    /**
     * Returns fetch.syncGroups from the profile JSON in OT_PROFILE_DATA, or an empty object when
     * the data, fetch or syncGroups is missing. Unreadable profile data is logged and read as
     * empty; a fetch or syncGroups value that is not an object throws JSONException.
     */
    @Throws(JSONException::class)
    fun getSyncGroups(): JSONObject {
        var syncGroupJSONObject = JSONObject()

        val consentUtil = (this.holder as com.android.volley.toolbox.a_2)

        var responseJSONObject: JSONObject
        try {
            val profileDataStr = (consentUtil.e as PreferenceStore).getPreferences().getString("OT_PROFILE_DATA", "")
            responseJSONObject = if (!StringChecks.isEmpty(profileDataStr)) JSONObject(profileDataStr) else JSONObject()
        } catch (e: JSONException) {
            W2_2.z(e, StringBuilder("error while getting profile data json, err: "), 6, "OneTrust")
            responseJSONObject = JSONObject()
        }

        if (responseJSONObject.has("fetch")) {
            val mProfileFetchJSONObject = responseJSONObject.getJSONObject("fetch")
            if (mProfileFetchJSONObject.has("syncGroups")) {
                syncGroupJSONObject = mProfileFetchJSONObject.getJSONObject("syncGroups")
            }
        }

        return syncGroupJSONObject
    }

    /**
     * Applies the stored sync group's consent profile to device storage, returning at once when
     * OT_SYNC_GROUP_ID is empty or getSyncGroups has no entry for it. A tcStringV2Decoded object
     * is written to the default SharedPreferences under IABTCF_ keys, or IABGPP_TCFEU2_ keys when
     * the mobile data's gppData.general.isEnabled is true; its vendor and purpose strings then go
     * through updateVendorConsents and updatePurposes, and loadData runs. Separately, with
     * UseGoogleVendors set and a gacString in the group, that string is saved and used to rewrite
     * OT_GOOGLE_ACTIVE_VENDOR_LIST.
     */
    @Throws(JSONException::class)
    fun applyTcStringV2() {
        val consentUtil = (this.holder as com.android.volley.toolbox.a_2)

        var mSyncGruId = (consentUtil.e as PreferenceStore).getPreferences().getString("OT_SYNC_GROUP_ID", "")
        if (StringChecks.isEmpty(mSyncGruId)) {
            mSyncGruId = ""
        }

        // A missing or empty sync group id ends the call here.
        if (StringChecks.isEmpty(mSyncGruId)) {
            return
        }
        //get sync group response object
        val mSyncGruObject = getSyncGroups()

        //If sync group response not having this group, return
        if (!mSyncGruObject.has(mSyncGruId)) return

        //get sync group id object
        val mSyncGruIdObject = mSyncGruObject.getJSONObject(mSyncGruId)
        val hasTcStringV2 = mSyncGruIdObject.has("tcStringV2Decoded")
        // The Android Context of kind 9; this local shadows the field for the rest of the method.
        val context = this.context as Context

        //If sync group response having tcstring v2 decoded checking
        if (hasTcStringV2) {
            val mTCStringV2Obj = mSyncGruIdObject.getJSONObject("tcStringV2Decoded")

            //get pref
            val mDefSharedPref = (this.source as SharedPreferences)
            val dataEditor = mDefSharedPref.edit()

            val mobilePrefs = context.getSharedPreferences(
                "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                Context.MODE_PRIVATE
            )
            val flagPrefs = context.getSharedPreferences(
                "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                Context.MODE_PRIVATE
            )
            var mobileDataPrefs: SharedPreferences = mobilePrefs
            if (W2_2.x(false, flagPrefs, "OT_ENABLE_MULTI_PROFILE")) {
                val activeProfileId = mobilePrefs.getString("OT_ACTIVE_PROFILE_ID", "")
                mobileDataPrefs = ProfileSharedPreferences(context, mobilePrefs, activeProfileId)
            }

            var mobileDataJson: JSONObject? = null
            try {
                val mobileDataJsonString = mobileDataPrefs.getString("OT_MOBILE_DATA", "")
                if (!StringChecks.isEmpty(mobileDataJsonString)) mobileDataJson = JSONObject(mobileDataJsonString)
            } catch (e: JSONException) {
                W2_2.z(e, StringBuilder("error while getting mobile data json, err: "), 6, "OneTrust")
            }
            if (mobileDataJson == null) {
                mobileDataJson = JSONObject()
            }

            // isEnabled under gppData.general decides the key family; if either object is missing
            // or empty the IABTCF_ names are used.
            var mIsOmitInfoAvailable = false
            val dataJSONObj = mobileDataJson.optJSONObject("gppData")
            if (!JsonUtils.isEmptyObject(dataJSONObj)) {
                val mobileGppDataJson = dataJSONObj!!.optJSONObject("general")
                if (!JsonUtils.isEmptyObject(mobileGppDataJson)) {
                    mIsOmitInfoAvailable = mobileGppDataJson!!.optBoolean("isEnabled")
                }
            }

            // Example: with that flag true, cmpId is stored as IABGPP_TCFEU2_CmpSdkID and the TC
            // string as IABGPP_2_String; with it false, as IABTCF_CmpSdkID and IABTCF_TCString.
            val mCMPIDStrKeyIAB2V2 = if (mIsOmitInfoAvailable) "IABGPP_TCFEU2_CmpSdkID" else "IABTCF_CmpSdkID"
            val mCMPSVRStrKeyIAB2V2 = if (mIsOmitInfoAvailable) "IABGPP_TCFEU2_CmpSdkVersion" else "IABTCF_CmpSdkVersion"
            val mNonStdStackStrKeyIAB2V2 =
                if (mIsOmitInfoAvailable) "IABGPP_TCFEU2_UseNonStandardStacks" else "IABTCF_UseNonStandardStacks"
            val mNonStdTxtStrKeyIAB2V2 =
                if (mIsOmitInfoAvailable) "IABGPP_TCFEU2_UseNonStandardTexts" else "IABTCF_UseNonStandardTexts"
            val mGDPRAppliesStrKeyIAB2V2 =
                if (mIsOmitInfoAvailable) "IABGPP_TCFEU2_gdprApplies" else "IABTCF_gdprApplies"
            val mPurposeOneTreatStrKeyIAB2V2 =
                if (mIsOmitInfoAvailable) "IABGPP_TCFEU2_PurposeOneTreatment" else "IABTCF_PurposeOneTreatment"
            val mPubCCStrKeyIAB2V2 = if (mIsOmitInfoAvailable) "IABGPP_TCFEU2_PublisherCC" else "IABTCF_PublisherCC"
            val mSpecialFeatStrKeyIAB2V2 =
                if (mIsOmitInfoAvailable) "IABGPP_TCFEU2_SpecialFeaturesOptIns" else "IABTCF_SpecialFeaturesOptIns"
            val mVendorConsentStrKeyIAB2V2 =
                if (mIsOmitInfoAvailable) "IABGPP_TCFEU2_VendorConsents" else "IABTCF_VendorConsents"
            val mVendorLegIntStrKeyIAB2V2 =
                if (mIsOmitInfoAvailable) "IABGPP_TCFEU2_VendorLegitimateInterests" else "IABTCF_VendorLegitimateInterests"
            val mPolicyVersionStrKeyIAB2V2 =
                if (mIsOmitInfoAvailable) "IABGPP_TCFEU2_PolicyVersion" else "IABTCF_PolicyVersion"
            val mPurposeConsentStrKeyIAB2V2 =
                if (mIsOmitInfoAvailable) "IABGPP_TCFEU2_PurposeConsents" else "IABTCF_PurposeConsents"
            val mPurposeLegIntStrKeyIAB2V2 =
                if (mIsOmitInfoAvailable) "IABGPP_TCFEU2_PurposeLegitimateInterests" else "IABTCF_PurposeLegitimateInterests"
            val mTCStringStrKeyIAB2V2 = if (mIsOmitInfoAvailable) "IABGPP_2_String" else "IABTCF_TCString"
            val mPubConsentStrKeyIAB2V2 =
                if (mIsOmitInfoAvailable) "IABGPP_TCFEU2_PublisherConsent" else "IABTCF_PublisherConsent"
            val mPubLegIntStrKeyIAB2V2 =
                if (mIsOmitInfoAvailable) "IABGPP_TCFEU2_PublisherLegitimateInterests" else "IABTCF_PublisherLegitimateInterests"
            val mPubCustPurConsentStrKeyIAB2V2 =
                if (mIsOmitInfoAvailable) "IABGPP_TCFEU2_PublisherCustomPurposesConsents" else "IABTCF_PublisherCustomPurposesConsents"
            val mPubCustPurLegIntStrKeyIAB2V2 =
                if (mIsOmitInfoAvailable) "IABGPP_TCFEU2_PublisherCustomPurposesLegitimateInterests" else "IABTCF_PublisherCustomPurposesLegitimateInterests"
            val mPubRestrictionStrKeyIAB2V2 =
                if (mIsOmitInfoAvailable) "IABGPP_TCFEU2_PublisherRestrictions" else "IABTCF_PublisherRestrictions"

            // Fields absent from the decoded object are skipped, so any earlier value under that
            // key stays in place.
            if (mTCStringV2Obj.has("cmpId")) {
                dataEditor.putInt(
                    mCMPIDStrKeyIAB2V2,
                    mTCStringV2Obj.getInt("cmpId")
                )
            }

            if (mTCStringV2Obj.has("cmpVersion")) {
                dataEditor.putInt(
                    mCMPSVRStrKeyIAB2V2,
                    mTCStringV2Obj.getInt("cmpVersion")
                )
            }

            if (mTCStringV2Obj.has("tcfPolicyVersion")) {
                dataEditor.putInt(
                    mPolicyVersionStrKeyIAB2V2,
                    mTCStringV2Obj.getInt("tcfPolicyVersion")
                )
            }

            val isIAB2V2Template =
                (consentUtil.e as PreferenceStore).getPreferences().getBoolean("IS_IAB2_V2_TEMPLATE_FLAG", false)
            OTLogger.a(
                3,
                "IAB2V2Flow",
                "Is iab2V2TypeFlag = $isIAB2V2Template"
            )

            if (isIAB2V2Template) {
                if (mTCStringV2Obj.has("useNonStandardStacks")) {
                    dataEditor.putInt(
                        mNonStdTxtStrKeyIAB2V2,
                        if (mTCStringV2Obj.getBoolean("useNonStandardStacks")
                        ) 1
                        else 0
                    )
                }
            } else {
                if (mTCStringV2Obj.has("useNonStandardStacks")) {
                    dataEditor.putInt(
                        mNonStdStackStrKeyIAB2V2,
                        if (mTCStringV2Obj.getBoolean("useNonStandardStacks")
                        ) 1
                        else 0
                    )
                }
            }

            // JSON booleans are stored as the ints 1 and 0.
            if (mTCStringV2Obj.has("gdprApplies")) {
                dataEditor.putInt(
                    mGDPRAppliesStrKeyIAB2V2,
                    if (mTCStringV2Obj.getBoolean("gdprApplies")
                    ) 1
                    else 0
                )
            }

            if (mTCStringV2Obj.has("purposeOneTreatment")) {
                dataEditor.putInt(
                    mPurposeOneTreatStrKeyIAB2V2,
                    if (mTCStringV2Obj.getBoolean("purposeOneTreatment")
                    ) 1
                    else 0
                )
            }

            if (mTCStringV2Obj.has("publisherCC")) {
                dataEditor.putString(
                    mPubCCStrKeyIAB2V2,
                    mTCStringV2Obj.getString("publisherCC")
                )
            }

            // The earlier TC string is read from IABTCF_TCString; when the profile's tcString
            // differs, OT_SHOW_SYNC_NOTIFICATION is set in the profile-aware mobile data
            // preferences.
            val previousTCString = mDefSharedPref.getString("IABTCF_TCString", "")
            if (mTCStringV2Obj.has("tcString") && mTCStringV2Obj.optString("tcString", "") !=
                previousTCString
            ) {
                OTLogger.a(3, "IABTCStringParser", "TC string in device and consent profile do not match, updated value")
                val mobilePrefsSecond = context.getSharedPreferences(
                    "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                    Context.MODE_PRIVATE
                )
                val flagPrefsSecond = context.getSharedPreferences(
                    "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                    Context.MODE_PRIVATE
                )
                var mobileDataPrefsSecond: SharedPreferences = mobilePrefsSecond

                if (W2_2.x(false, flagPrefsSecond, "OT_ENABLE_MULTI_PROFILE")) {
                    val activeProfileId = mobilePrefsSecond.getString("OT_ACTIVE_PROFILE_ID", "")
                    mobileDataPrefsSecond = ProfileSharedPreferences(
                        context,
                        mobilePrefsSecond,
                        activeProfileId
                    )
                }

                val defaultUserPrefs = context.getSharedPreferences(
                    "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                    Context.MODE_PRIVATE
                )
                if (W2_2.x(
                        false,
                        context.getSharedPreferences(
                            "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                            Context.MODE_PRIVATE
                        ),
                        "OT_ENABLE_MULTI_PROFILE"
                    )
                ) {
                    val activeProfileId = defaultUserPrefs.getString("OT_ACTIVE_PROFILE_ID", "")
                    val profilePrefs = context.getSharedPreferences(
                        "com.onetrust.otpublishers.headless.preference.OTT_USER_" +
                            MultiProfileHelper(context).encodeProfileId(activeProfileId),
                        Context.MODE_PRIVATE
                    )
                    defaultUserPrefs.edit()
                    profilePrefs.edit()
                }

                val defaultUserPrefsSecond = context.getSharedPreferences(
                    "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                    Context.MODE_PRIVATE
                )
                if (W2_2.x(
                        false,
                        context.getSharedPreferences(
                            "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                            Context.MODE_PRIVATE
                        ),
                        "OT_ENABLE_MULTI_PROFILE"
                    )
                ) {
                    val activeProfileId = defaultUserPrefsSecond.getString("OT_ACTIVE_PROFILE_ID", "")
                    val profilePrefs = context.getSharedPreferences(
                        "com.onetrust.otpublishers.headless.preference.OTT_USER_" +
                            MultiProfileHelper(context).encodeProfileId(activeProfileId),
                        Context.MODE_PRIVATE
                    )
                    defaultUserPrefsSecond.edit()
                    profilePrefs.edit()
                }

                OTLogger.a(3, "ContentValues", "saveSyncNotificationShowFlag: true")
                mobileDataPrefsSecond.edit().putInt("OT_SHOW_SYNC_NOTIFICATION", 12).apply()
            }

            // The new TC string is put only after the comparison above, which needed the earlier
            // value.
            if (mTCStringV2Obj.has("tcString")) {
                dataEditor.putString(
                    mTCStringStrKeyIAB2V2,
                    mTCStringV2Obj.getString("tcString")
                )
            }

            // The decoded strings are also kept in locals for updateVendorConsents and
            // updatePurposes; a part that is absent stays null, and those methods then write 0 for
            // every entry of it.
            var mSyncGroSPFeatOptInConsent: String? = null
            if (mTCStringV2Obj.has("specialFeatureOptins")) {
                mSyncGroSPFeatOptInConsent =
                    mTCStringV2Obj.getString("specialFeatureOptins")
                dataEditor.putString(
                    mSpecialFeatStrKeyIAB2V2,
                    mSyncGroSPFeatOptInConsent
                )
            }
            var mTCStringV2ObjPurObjConsent: String? = null
            var mTCStringV2ObjPurObjLegIntConsent: String? = null
            if (mTCStringV2Obj.has("purpose")) {
                val mTCStringV2ObjPurObj =
                    mTCStringV2Obj.getJSONObject("purpose")

                if (mTCStringV2ObjPurObj.has("consents")) {
                    mTCStringV2ObjPurObjConsent =
                        mTCStringV2ObjPurObj.getString("consents")
                    dataEditor.putString(
                        mPurposeConsentStrKeyIAB2V2,
                        mTCStringV2ObjPurObjConsent
                    )
                }
                if (mTCStringV2ObjPurObj.has("legitimateInterests")) {
                    mTCStringV2ObjPurObjLegIntConsent =
                        mTCStringV2ObjPurObj.getString("legitimateInterests")
                    dataEditor.putString(
                        mPurposeLegIntStrKeyIAB2V2,
                        mTCStringV2ObjPurObjLegIntConsent
                    )
                }
            }
            var mTCStringV2ObjVendorObjLegIntConsent: String? = null
            var mTCStringV2ObjVendorObjConsent: String? = null
            if (mTCStringV2Obj.has("vendor")) {
                val mTCStringV2ObjVendorObj = mTCStringV2Obj.getJSONObject("vendor")
                if (mTCStringV2ObjVendorObj.has("consents")) {
                    mTCStringV2ObjVendorObjConsent =
                        mTCStringV2ObjVendorObj.getString("consents")
                    dataEditor.putString(
                        mVendorConsentStrKeyIAB2V2,
                        mTCStringV2ObjVendorObjConsent
                    )
                }
                if (mTCStringV2ObjVendorObj.has("legitimateInterests")) {
                    mTCStringV2ObjVendorObjLegIntConsent =
                        mTCStringV2ObjVendorObj.getString("legitimateInterests")
                    dataEditor.putString(
                        mVendorLegIntStrKeyIAB2V2,
                        mTCStringV2ObjVendorObj.getString("legitimateInterests")
                    )
                }
            }

            if (mTCStringV2Obj.has("publisher")) {
                val mTCStringV2ObjPubObj = mTCStringV2Obj.getJSONObject("publisher")
                if (mTCStringV2ObjPubObj.has("restrictions")) {
                    val mTCStringV2ObjPubResObj =
                        mTCStringV2ObjPubObj.getJSONObject("restrictions")
                    // Publisher restrictions are stored per purpose 1 to 11 under the restriction
                    // key with the number appended, for example IABTCF_PublisherRestrictions3;
                    // purposes missing from the object get no key.
                    for (i in 1..11) {
                        val mKey = Integer.toString(i)
                        val mValueKey = StringUtils.concat(mPubRestrictionStrKeyIAB2V2, mKey)

                        if (mTCStringV2ObjPubResObj.has(mKey)) {
                            dataEditor.putString(
                                mValueKey,
                                mTCStringV2ObjPubResObj.getString(mKey)
                            )
                        }
                    }
                }

                if (mTCStringV2ObjPubObj.has("consents")) {
                    dataEditor.putString(
                        mPubConsentStrKeyIAB2V2,
                        mTCStringV2ObjPubObj.getString("consents")
                    )
                }
                if (mTCStringV2ObjPubObj.has("legitimateInterests")) {
                    dataEditor.putString(
                        mPubLegIntStrKeyIAB2V2,
                        mTCStringV2ObjPubObj.getString("legitimateInterests")
                    )
                }

                if (mTCStringV2ObjPubObj.has("customPurpose")) {
                    val mTCStringV2ObjCustObj =
                        mTCStringV2ObjPubObj.getJSONObject("customPurpose")

                    if (mTCStringV2ObjCustObj.has("consents")) {
                        dataEditor.putString(
                            mPubCustPurConsentStrKeyIAB2V2,
                            mTCStringV2ObjCustObj.getString("consents")
                        )
                    }
                    if (mTCStringV2ObjCustObj.has("legitimateInterests")) {
                        dataEditor.putString(
                            mPubCustPurLegIntStrKeyIAB2V2,
                            mTCStringV2ObjCustObj.getString("legitimateInterests")
                        )
                    }
                }
            }

            // The editor is applied before the update helpers run; they write through other
            // preference objects.
            dataEditor.apply()

            // created and lastUpdated are passed to consentUtil.t and consentUtil.v; a JSON error
            // here is logged and the remaining steps still run.
            try {
                if (mTCStringV2Obj.has("created")) {
                    consentUtil.t(mTCStringV2Obj.getString("created"))
                }

                if (mTCStringV2Obj.has("lastUpdated")) {
                    consentUtil.v(mTCStringV2Obj.getString("lastUpdated"))
                }
            } catch (e: JSONException) {
                W2_2.z(
                    e,
                    StringBuilder("Error on saving tcstring created and updated date. Error msg = "),
                    6,
                    "IABTCStringParser"
                )
            }

            updateVendorConsents(
                mTCStringV2ObjVendorObjConsent,
                mTCStringV2ObjVendorObjLegIntConsent
            )
            updatePurposes(
                mTCStringV2ObjPurObjConsent,
                mTCStringV2ObjPurObjLegIntConsent, mSyncGroSPFeatOptInConsent
            )

            //Service specific flag might change, save it
            if (mTCStringV2Obj.has("isServiceSpecific")) {
                val mIsServiceSpecific =
                    mTCStringV2Obj.getBoolean("isServiceSpecific")
                OTLogger.a(
                    3,
                    "IABTCStringParser",
                    "saving IsServiceSpecific value: $mIsServiceSpecific"
                )

                val mobilePrefsSecond = context.getSharedPreferences(
                    "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                    Context.MODE_PRIVATE
                )

                val flagPrefsSecond = context.getSharedPreferences(
                    "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                    Context.MODE_PRIVATE
                )

                var mobileDataPrefsSecond: SharedPreferences = mobilePrefsSecond
                if (W2_2.x(false, flagPrefsSecond, "OT_ENABLE_MULTI_PROFILE")) {
                    val activeProfileId = mobilePrefsSecond.getString("OT_ACTIVE_PROFILE_ID", "")
                    mobileDataPrefsSecond = ProfileSharedPreferences(
                        context,
                        mobilePrefsSecond,
                        activeProfileId
                    )
                }

                mobileDataPrefsSecond.edit().putBoolean("isServiceSpecific", mIsServiceSpecific)
                    .apply()
            }
            // Runs only when tcStringV2Decoded was present; on this kind 9 instance it takes the
            // culture-data path.
            loadData()
        }

        /*
            If Use Google Vendors is true then save the GAC string
        */
        if (consentUtil.u().optBoolean("UseGoogleVendors", false) &&
            mSyncGruIdObject.has("gacString")
        ) {
            val gacString = mSyncGruIdObject.getString("gacString")

            // The string is saved first and read back, and the vendor ids are the dot-separated
            // part after the last tilde: 1~7.12.35 gives 7, 12 and 35, while a string without a
            // tilde is split whole.
            if (gacString != null && !StringChecks.isEmpty(gacString)) {
                PreferenceManager.getDefaultSharedPreferences(context)
                    .edit()
                    .putString("IABTCF_AddtlConsent", gacString)
                    .apply()

                val emptyParts = arrayOf<String>()
                val mACString = PreferenceManager.getDefaultSharedPreferences(context).getString(
                    "IABTCF_AddtlConsent",
                    ""
                )

                val mGoogleStr: Array<String> =
                    if (mACString != null && !StringChecks.isEmpty(mACString))
                        Pattern.compile("\\.").split(mACString.substring(mACString.lastIndexOf("~") + 1))
                    else
                        emptyParts

                if (mGoogleStr.size > 0) {
                    val mobilePrefs = context.getSharedPreferences(
                        "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                        Context.MODE_PRIVATE
                    )

                    val flagPrefs = context.getSharedPreferences(
                        "com.onetrust.otpublishers.headless.preferenceOTT_DEFAULT_USER",
                        Context.MODE_PRIVATE
                    )

                    var mobileDataPrefsSecond: SharedPreferences = mobilePrefs
                    if (W2_2.x(false, flagPrefs, "OT_ENABLE_MULTI_PROFILE")) {
                        val activeProfileId = mobilePrefs.getString("OT_ACTIVE_PROFILE_ID", "")
                        mobileDataPrefsSecond = ProfileSharedPreferences(context, mobilePrefs, activeProfileId)
                    }

                    var googleVendorJSON: JSONObject? = null
                    try {
                        val googleVendorListStr =
                            mobileDataPrefsSecond.getString("OT_GOOGLE_ACTIVE_VENDOR_LIST", null)
                        if (!StringChecks.isEmpty(googleVendorListStr)) {
                            googleVendorJSON = JSONObject(googleVendorListStr)
                        }
                    } catch (e: JSONException) {
                        W2_2.z(
                            e,
                            StringBuilder("error while getting culture data json on getActiveGoogleVendors, err: "),
                            6,
                            "OneTrust"
                        )
                        googleVendorJSON = null
                    }

                    // Each vendor with a stored consent other than -1 gets 1 if its id is in that
                    // list and 0 if not, and the whole list is written back after each such
                    // change. A non-empty vendor without a consent field throws JSONException,
                    // which ends the loop and is logged while the vendors already written stay
                    // saved.
                    if (googleVendorJSON != null) {
                        try {
                            var i = 0
                            while (i < googleVendorJSON.length()) {
                                val vendorID = googleVendorJSON.names()!!.get(i).toString()
                                val vendorJson = googleVendorJSON.getJSONObject(vendorID)

                                if (vendorJson.length() > 0 && vendorJson.getInt("consent") != -1) {
                                    val vendorValue =
                                        if (Arrays.asList(*mGoogleStr).contains(vendorID)) {
                                            1
                                        } else {
                                            0
                                        }
                                    vendorJson.put("consent", vendorValue)
                                    googleVendorJSON.put(vendorID, vendorJson)

                                    var mobileDataPrefs3 = context.getSharedPreferences(
                                        "com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER",
                                        Context.MODE_PRIVATE
                                    )

                                    val isMultiProfileEnabledSecond = BooleanParser.parse(
                                        context.getSharedPreferences(
                                            "com.onetrust.otpublishers.headless.preference" + "OTT_DEFAULT_USER",
                                            Context.MODE_PRIVATE
                                        ).getString(
                                            "OT_ENABLE_MULTI_PROFILE",
                                            java.lang.Boolean.FALSE.toString()
                                        )
                                    )
                                    if (isMultiProfileEnabledSecond) {
                                        val activeProfileId = mobileDataPrefs3.getString("OT_ACTIVE_PROFILE_ID", "")
                                        mobileDataPrefs3 =
                                            ProfileSharedPreferences(
                                                context,
                                                mobileDataPrefs3,
                                                activeProfileId
                                            )
                                    }

                                    mobileDataPrefs3.edit()
                                        .putString("OT_GOOGLE_ACTIVE_VENDOR_LIST", googleVendorJSON.toString())
                                        .apply()
                                }
                                i++
                            }
                        } catch (e: JSONException) {
                            W2_2.z(e, StringBuilder("Saved active google vendor list not found."), 3, "IABHelper")
                        }
                    }
                }
            }
        }
    }

    /**
     * Kind 15 prints a LinkProperty form with the TextProperty from source, the url from context
     * and the action description from store; other kinds use Object.toString.
     */
    override fun toString(): String {
        when (this.kind) {
            15 -> {
                val builder = StringBuilder("LinkProperty{linkTextProperty=")
                kotlin.jvm.internal.o_2.i(source as TextProperty?, builder, "url=")
                val builder1 = builder.append(context as String?).append("actionDescription=")
                return StringBuilders.appendAndBuild('}', store as String?, builder1)
            }

            else -> return super.toString()
        }
    }

    /**
     * Parses the new status map, lets broadcastConsentChanges merge the in-memory values from
     * holder into it and broadcast, then writes the merged map to OT_INTERNAL_SDK_STATUS_MAP. Text
     * that is not valid JSON writes nothing; if parsing works but the merge throws JSONException
     * partway, the partly merged map is still written.
     */
    fun saveSdkStatus(sdkStatusJson: String?) {
        var connectStatusJson: JSONObject? = null
        try {
            connectStatusJson = JSONObject(sdkStatusJson)
            broadcastConsentChanges(
                (holder as JSONObject),
                connectStatusJson
            )
        } catch (e: JSONException) {
            W2_2.z(e, StringBuilder("Error while Saving sdk status "), 6, "SdkListHelper")
        }
        if (connectStatusJson != null) {
            W2_2.w(connectStatusJson, (source as SharedPreferences).edit(), "OT_INTERNAL_SDK_STATUS_MAP")
        }
    }

    /**
     * Handles a reference taken off the queue: the key is removed under this object's lock, and a
     * cacheable reference whose resource is still set is handed to the ResourceListener in holder
     * as a new CachedResource. The listener is called after the synchronized block ends, so this
     * monitor is not held during that call.
     */
    fun cleanupReference(referencedKey: ResourceWeakReference) {
        val resource = synchronized(this) {
            (this.store as HashMap<Any?, Any?>).remove(referencedKey.key)
            if (!referencedKey.isCacheable) {
                return
            }
            referencedKey.resource ?: return
        }

        val value = CachedResource(
            resource,
            true,
            false,
            referencedKey.key,
            this.holder as ResourceListener?
        )
        (this.holder as ResourceListener).onResourceReleased(referencedKey.key, value)
    }

    /**
     * Returns, in list order, a new list of the rules in store whose condition matches a
     * RuleContext built from hub, the event context and the token resolver; the scan runs under
     * the lock object in source.
     */
    @Throws(InterruptedException::class, ExecutionException::class)
    fun findMatchingRules(hub: EventHub?): ArrayList<Rule> {
        return synchronized(this.source!!) {
            val ruleContext = RuleContext(hub, this.context as EventContext?, this.holder as TokenResolver?, 17)
            val matchingRules = ArrayList<Rule>()
            for (rule in this.store as ArrayList<Rule>) {
                if (rule.condition.evaluate(ruleContext).matched) {
                    matchingRules.add(rule)
                }
            }
            matchingRules
        }
    }

    /**
     * Resolves the lazy value that the kind 3 constructor put in holder.
     */
    fun getAnalyticsClient(): AnalyticsClient {
        return (this.holder as LazyValue<*>).value as AnalyticsClient
    }

    /**
     * Resolves the lazy value around ProviderFunction that the kind 3 constructor put in store.
     */
    fun getPaymentLauncher(): PaymentLauncher {
        return (this.store as LazyValue<*>).value as PaymentLauncher
    }

    /**
     * Loads a metadata file into the shared container once per file name and returns that
     * container. The first check runs without a lock on the concurrent map; the second, under this
     * monitor, keeps two threads from loading the same file. The name is recorded only after every
     * item is placed, so the unlocked check never skips a file still loading, and a failed load
     * records nothing and is tried again on the next call.
     */
    fun getMetadataSource(fileName: String?): MetadataSource {
        if (!(this.store as ConcurrentHashMap<Any?, Any?>).containsKey(fileName)) {
            synchronized(this) {
                if (!(this.store as ConcurrentHashMap<Any?, Any?>).containsKey(fileName)) {
                    val metadataItems: Collection<*>
                    try {
                        val stream = (this.source as MetadataLoader).load(fileName)
                        metadataItems = MetadataParser.parse(stream)
                    } catch (e: IllegalArgumentException) {
                        // Errors of these two types are rethrown with the file name in the
                        // message; other exceptions pass through unchanged.
                        throw IllegalStateException("Failed to read file $fileName", e)
                    } catch (e: IllegalStateException) {
                        throw IllegalStateException("Failed to read file $fileName", e)
                    }
                    for (metadata in metadataItems as Collection<PhoneMetadata>) {
                        val container = this.holder as MetadataContainer
                        val regionContainer = container.regionContainer
                        // "001" marks metadata that belongs to no single region
                        if ((regionContainer.f_3 as RegionKeyExtractor).extract(metadata) as String != "001") {
                            regionContainer.o(metadata)
                            continue
                        }
                        container.nonGeoContainer.o(metadata)
                    }
                    (this.store as ConcurrentHashMap<Any?, Any?>)[fileName] = fileName
                }
            }
        }
        return this.holder as MetadataContainer
    }

    companion object {
        /**
         * Returns defaultStatus unless shouldResolve is set. Then it is 2 when consentUtil.m
         * accepts the purpose; otherwise 1, replaced by the client's status for the last id in
         * CookiesCategoryIds when that array is non-empty. Example: CookiesCategoryIds [C1, C3]
         * asks the client about C3 only.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun getCategoryConsentStatus(
            purpose: JSONObject,
            shouldResolve: Boolean,
            defaultStatus: Int,
            consentUtil: com.android.volley.toolbox.a_2,
            client: OTPublishersHeadlessSDK
        ): Int {
            var status = defaultStatus
            if (shouldResolve) {
                if (consentUtil.m(purpose)) {
                    status = 2
                } else {
                    val isEmpty = JsonUtils.isEmptyObject(purpose)
                    status = 1
                    val categoryIds =
                        if (!isEmpty && purpose.has("CookiesCategoryIds")) purpose.getJSONArray("CookiesCategoryIds") else null
                    val lastCategoryId =
                        if (categoryIds != null && categoryIds.length() > 0) categoryIds.getString(categoryIds.length() - 1) else ""
                    if (!StringChecks.isEmpty(lastCategoryId)) {
                        status = client.getConsentStatusForGroupId(lastCategoryId)
                    }
                }
            }
            return status
        }

        // Writes one digit of the consent string per key from start to end; positions beyond its length get 0.
        @JvmStatic
        @Throws(JSONException::class)
        fun fillConsentDigits(consent: String?, target: JSONObject, start: Int, length: Int, end: Int) {
            var index = start
            while (index <= end) {
                val key = index.toString()
                var value = 0
                // index > 0 keeps a start of 0 or less from reading before the string, and length
                // is -1 for an empty string, so every key then gets 0; a non-digit character
                // throws NumberFormatException.
                if (consent != null && !StringChecks.isEmpty(consent) && index > 0 && index <= length) {
                    value = consent[index - 1].toString().toInt()
                }
                target.put(key, value)
                index++
            }
        }

        /**
         * Sets each general vendor's consent to 1 or 0 from consent, skipping vendors stored with
         * -1 or 2, and saves them to OT_GENERAL_VENDORS. Both OT_GENERAL_VENDORS_CONFIGURED and
         * OT_GENERAL_VENDORS_TOGGLE_CONFIGURED must be true; logOnly logs the result without
         * saving. The new values are written as the strings 1 and 0.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun saveGeneralVendorConsent(consent: Boolean, logOnly: Boolean, consentUtil: com.android.volley.toolbox.a_2) {
            val preferences = (consentUtil.f_3 as GeneralVendorStore).preferenceStore.getPreferences()
            val vendorsConfigured = preferences.getBoolean("OT_GENERAL_VENDORS_CONFIGURED", false)
            val vendorStore = consentUtil.f_3 as GeneralVendorStore
            val toggleConfigured =
                vendorStore.preferenceStore.getPreferences().getBoolean("OT_GENERAL_VENDORS_TOGGLE_CONFIGURED", false)
            val message: String
            if (vendorsConfigured && toggleConfigured) {
                var vendors: JSONObject? = vendorStore.getGeneralVendors()
                JSONObject()
                val vendorIds = vendors!!.names()
                // With no vendor names, vendors becomes null and nothing is saved.
                if (JsonUtils.isEmptyArray(vendorIds)) {
                    vendors = null
                } else {
                    for (i in 0 until vendorIds!!.length()) {
                        val vendorId = vendorIds.getString(i)
                        val logMessage: String
                        if (vendors.has(vendorId)) {
                            try {
                                val vendor = vendors.getJSONObject(vendorId)
                                val vendorConsent = vendor.optInt("consent", -1)
                                // Example: consent true turns a stored 0 into 1, while a vendor at
                                // -1 or 2 keeps its value.
                                if (-1 != vendorConsent && 2 != vendorConsent) {
                                    vendor.put("consent", (if (consent) 1 else 0).toString())
                                    OTLogger.a(4, "GeneralVendors", "Consent updated for Vendor: $vendorId as $consent")
                                }
                                continue
                            } catch (e: JSONException) {
                                logMessage = "error while updating Vendor status:$e"
                            }
                        } else {
                            logMessage = W2_2.y(
                                "Given Vendor ID ",
                                vendorId,
                                " does not match with any existing vendors. Please check and pass the correct Vendor ID"
                            )
                        }
                        OTLogger.a(6, "GeneralVendors", logMessage)
                    }
                }
                if (logOnly) {
                    OTLogger.a(4, "GeneralVendors", "General Vendors saved as :$vendors")
                    return
                }
                if (vendors == null) {
                    return
                }
                vendorStore.preferenceStore.getPreferences().edit().putString("OT_GENERAL_VENDORS", vendors.toString()).apply()
                message = "General Vendors saved as :$vendors"
            } else {
                // Only the toggle flag set means no vendors are configured; with the toggle flag
                // unset, the opt-out-disabled message is logged instead.
                if (toggleConfigured) {
                    OTLogger.a(3, "GeneralVendors", "General Vendors consent not saved : No Vendors configured")
                    return
                }
                message = "General Vendors consent not saved : Vendor Opt-out disabled from admin settings"
            }
            OTLogger.a(4, "GeneralVendors", message)
        }
    }
}
