/*
 * Implements many unrelated callback and helper interfaces in one class, where the type field
 * picks the branch inside shared methods and delegate holds the object each role reads. The roles
 * are Binder calls that complete a TaskCompletionSource, sending identity hits, running events
 * through rules preprocessors and on to extensions, reading headers from a stream, copying a
 * stream to a file, caching regex patterns for number matching, bridging a Task into a
 * continuation, handling the vendor-list response and starting sessions. Constructors fix the type
 * and the delegate up front. A caller must use only the methods whose casts fit the delegate it
 * supplied, otherwise the cast throws ClassCastException.
 */
package app.assurance2

import android.app.PendingIntent
import android.os.Parcel
import android.util.Log
import apilisteners.ApiListener
import apis.Api
import authrequests.HintRequest
import authrequests.SaveRequest
import authrequests.SignInRequest
import caches.BoundedCache
import collectionutils.CollectionUtils
import collectors.MatchCollector
import com.bumptech.glide.c_2
import com.google.android.gms.identitycredentials.GetCredentialRequest
import com.google.android.gms.internal.measurement.W2_2
import com.google.android.gms.internal.measurement.y2_2
import com.google.android.gms.location.LocationResult
import com.onetrust.otpublishers.headless.Internal.Log.OTLogger
import coroutines.CancellableContinuation
import datareader.DataReader
import dispatching.WorkHandler
import encoding.Encoder
import encoding.Options
import eventcallbacks.HitCallback
import eventfilters.EventPredicate
import eventhub.EventHub
import eventhub.ExtensionContainer
import eventhub.NetworkService
import events.CallbackWithError
import events.Event
import events.ServiceError
import eventtasks.ResponseTask
import executables.HistoryTask
import functions.Action
import functions.BiFunction
import functions.Consumer
import functions.MapFunction
import gmsapi.ListenerNotifier
import gmsapi.RemoteCall
import gmscommon.Preconditions
import headerparsing.EndOfFileException
import headerparsing.Reader
import headers.HeadersBuilder
import hitresults.HitResult
import hits.DataEntity
import hits.HitProcessor
import hits.HttpMethod
import hits.ServiceProvider
import identity.IdentityProperties
import identitycredentials.CredentialCallback
import identitycredentials.IdentityCredentialClient
import identitycredentials.ServiceProxy
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Collections
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import launchrules.LaunchRulesEngine
import lazyvalues.LazyValue
import locationclient.EventProcessor
import locationclient.ListenerRegistration
import locationclient.LocationClient
import locationclient.RemovalRequest
import locationlisteners.LocationResultListener
import lrucache.LruMap
import modelloaders.ByteLoader
import modelloaders.DataOpener
import modelloaders.ModelCache
import modelloaders.ModelLoader
import modelloaders.ModelLoaderFactory
import modelloaders.MultiModelLoaderFactory
import org.json.JSONException
import org.json.JSONObject
import phonemetadata.NumberDescription
import requests.NetworkRequest
import results.Failures
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import rulesengine.EventPreprocessor
import rxfunctions.Transformer
import signin.CredentialSavingClient
import signin.CredentialSavingService
import signin.IntentCallback
import signin.IntentRequest
import signin.ParcelWriter
import signin.ResultCallback
import signin.SignInClient
import signin.SignInService
import streamloaders.UrlStreamLoader
import support.EnumHelpers
import tasks.OnCompleteListener
import tasks.Task
import tasks.TaskCompletionSource
import tasks.TaskImpl
import texthelpers.StringHelpers

// Each instance serves a single role, selected by its type and the object it holds.
class TaskDispatcher : ModelLoaderFactory, Encoder, Reader, Transformer, RemoteCall, Callback<Any?>, Consumer,
    MapFunction, OnCompleteListener, HitProcessor, ListenerNotifier, CallbackWithError, WorkHandler {
    /**
     * Read only by accept(client, completionSource), apply, notifyListener and build; every other
     * method relies on the object in delegate alone.
     */
    @JvmField
    val type: Int

    /**
     * Cast to a different class in each method; it may be null only where that cast is nullable,
     * as for the PendingIntent, SaveRequest, SignInRequest and HintRequest branches of accept.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * optimizeCalled is not stored, and delegate stays null.
     */
    constructor(type: Int, optimizeCalled: Boolean) {
        this.type = type
    }

    /**
     * api is not stored; only the listener becomes delegate.
     */
    constructor(api: Api, listener: ApiListener, type: Int) {
        this.type = type
        delegate = listener
    }

    constructor(delegate: Any?, type: Int) {
        this.type = type
        this.delegate = delegate
    }

    /**
     * Type 10 keeps an unmodifiable map over a fresh HashMap copy, so later changes to the
     * builder's headers don't show through.
     */
    constructor(builder: HeadersBuilder) {
        type = 10
        delegate = Collections.unmodifiableMap(HashMap(builder.headers))
    }

    /**
     * Type 0 wraps the session object that createSession works on.
     */
    constructor(orchestrator: PinConnectSession) {
        type = 0
        delegate = orchestrator
    }

    /**
     * Fills delegate with a default object per type; any type not listed, including 1 as used by
     * build, gets a DataOpener.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            2 -> delegate = ModelCache(500L)
            // Type 4 nests a type-2 dispatcher, which build hands to UrlStreamLoader.
            4 -> delegate = TaskDispatcher(2)
            // Type 17 nests a type-18 dispatcher, which matchesNumber reaches through
            // getPatternForRegex.
            17 -> delegate = TaskDispatcher(18)
            18 -> {
                // Type 18 holds the cache that getPatternForRegex locks and reads; its store is an
                // LruMap tied back to this cache, with maxSize set to 100.
                val cache = BoundedCache(4, 0.toByte())
                cache.maxSize = 100
                cache.store = LruMap(cache, 134)
                delegate = cache
            }
            else -> delegate = DataOpener(7)
        }
    }

    /**
     * Makes one remote call for the role chosen by type. The request comes from delegate, and the
     * callback wraps completionSource, so the task finishes only when that callback is invoked.
     */
    override fun accept(client: Any?, completionSource: Any?) {
        when (type) {
            9 -> {
                val credentialClient = client as IdentityCredentialClient
                val source = completionSource as TaskCompletionSource
                val request = delegate as GetCredentialRequest
                val callback = CredentialCallback(source)
                val service = credentialClient.getService() as ServiceProxy
                val data = Parcel.obtain()
                // The parcel must keep this order: interface token, callback binder, the int 1,
                // then the request's own fields.
                data.writeInterfaceToken("com.google.android.gms.identitycredentials.internal.IIdentityCredentialService")
                data.writeStrongBinder(callback)
                data.writeInt(1)
                request.writeToParcel(data, 0)
                val reply = Parcel.obtain()
                try {
                    // Flags 0 make this a blocking, two-way transaction; readException rethrows
                    // any exception the remote side wrote into the reply.
                    service.remote.transact(1, data, reply, 0)
                    reply.readException()
                } finally {
                    data.recycle()
                    reply.recycle()
                }
            }
            12 -> {
                val savingClient = client as CredentialSavingClient
                val source = completionSource as TaskCompletionSource
                // The ResultCallback kind and the code passed to b stay paired per branch: save
                // uses 0 with 2, sign-in uses 1 with 1, and hint uses 2 with 3.
                val callback = ResultCallback(0, source)
                val service = savingClient.getService() as CredentialSavingService
                val request = delegate as SaveRequest?
                val data = service.a()
                data.writeStrongBinder(callback)
                ParcelWriter.writeParcelable(data, request)
                service.b(data, 2)
            }
            13 -> {
                val signInClient = client as SignInClient
                val source = completionSource as TaskCompletionSource
                // Unlike the other branches, this one writes only the request's value string
                // instead of a parcelable.
                val request = delegate as IntentRequest
                val callback = IntentCallback(source)
                val service = signInClient.getService() as SignInService
                val data = service.a()
                data.writeStrongBinder(callback)
                data.writeString(request.value)
                service.b(data, 2)
            }
            14 -> {
                val signInClient = client as SignInClient
                val source = completionSource as TaskCompletionSource
                val callback = ResultCallback(1, source)
                val service = signInClient.getService() as SignInService
                val request = delegate as SignInRequest?
                val data = service.a()
                data.writeStrongBinder(callback)
                ParcelWriter.writeParcelable(data, request)
                service.b(data, 1)
            }
            15 -> {
                val signInClient = client as SignInClient
                val source = completionSource as TaskCompletionSource
                val callback = ResultCallback(2, source)
                val service = signInClient.getService() as SignInService
                val request = delegate as HintRequest?
                val data = service.a()
                data.writeStrongBinder(callback)
                ParcelWriter.writeParcelable(data, request)
                service.b(data, 3)
            }
            else -> {
                // Any other type removes the geofences tied to the PendingIntent in delegate,
                // passing source to the location client.
                val source = completionSource as TaskCompletionSource
                val locationClient = client as LocationClient
                val pendingIntent = delegate as PendingIntent?
                Preconditions.checkNotNull(pendingIntent, "PendingIntent can not be null.")
                locationClient.removeGeofences(RemovalRequest(null, pendingIntent, ""), source)
            }
        }
    }

    /**
     * The value is ignored; the Action in delegate runs on every call.
     */
    override fun accept(value: Any?) {
        (delegate as Action).run()
    }

    /**
     * Turns a stored hit into a GET request. Unreadable or incomplete hits complete with true at
     * once, while a sendable hit leaves completion to HitCallback.
     */
    override fun processHit(entity: DataEntity, result: HitResult) {
        var hit: com.android.volley.toolbox.a_2? = null
        try {
            // The JSON needs string fields URL and EVENT; getString throws JSONException when
            // either is missing, which leaves hit null.
            val json = JSONObject(entity.data)
            val url = json.getString("URL")
            val event = y2_2.d(json.getString("EVENT"))
            hit = com.android.volley.toolbox.a_2(26, url, event)
        } catch (e: JSONException) {
            // An unreadable hit is treated as finished below.
        }
        if (hit == null) {
            result.complete(true)
        } else {
            // Sending needs both e and f_3 to be non-null; otherwise the hit is logged and
            // completed with true.
            val url = hit.e as String?
            if (url != null && hit.f_3 != null) {
                c_2.d("IdentityHitsDatabase.process : Sending request: (%s).", url)
                val headers = HashMap<String, String>()
                // Only the form Content-Type header is sent, and the body argument is null.
                headers["Content-Type"] = "application/x-www-form-urlencoded"
                val method = HttpMethod.GET
                // HitCallback receives this dispatcher, result and hit for the asynchronous
                // response.
                val requestUrl = hit.e as String?
                val request = NetworkRequest(requestUrl, method, null, headers, 2, 2)
                (ServiceProvider.instance.networkService as NetworkService).connectAsync(
                    request,
                    HitCallback(this, result, hit, 9)
                )
            } else {
                c_2.d("IdentityHitsDatabase.process : Unable to process IdentityExtension hit because it does not contain a url or the trigger event.")
                result.complete(true)
            }
        }
    }

    /**
     * Type 21 spreads a two-element array over a BiFunction call; any other type sorts the given
     * list in place and returns that same list.
     */
    override fun apply(o: Any?): Any? {
        return when (type) {
            21 -> {
                val args = o as Array<*>
                // Any other length, such as 3, throws before the function runs.
                if (args.size != 2) {
                    throw IllegalArgumentException("Array of size 2 expected but got ${args.size}")
                }
                (delegate as BiFunction).apply(args[0], args[1])
            }
            else -> {
                val list = o as MutableList<Any?>
                // A null comparator in delegate makes Collections.sort use the elements' natural
                // ordering.
                Collections.sort(list, delegate as Comparator<Any?>?)
                list
            }
        }
    }

    /**
     * Discarding a hit has no effect in this class.
     */
    override fun discard(entity: DataEntity) {
    }

    /**
     * Big-endian: bytes 0x12 then 0x34 give 0x1234, which is 4660. End of stream on either byte
     * throws EndOfFileException from getUInt8.
     */
    override fun getUInt16(): Int {
        val high = getUInt8().toInt()
        val low = getUInt8()
        return (high shl 8) or low.toInt()
    }

    /**
     * History-insert callback whose delegate is the ObjectRef from doWork; false logs the event
     * name, and true logs nothing. A null result fails the Boolean cast and throws.
     */
    override fun call(result: Any?) {
        if (!(result as Boolean)) {
            val builder = StringBuilder("Failed to insert Event(")
            c_2.d(
                StringHelpers.concat(
                    ((delegate as Ref.ObjectRef<*>).element as Event).name,
                    ") into EventHistory database",
                    builder
                )
            )
        }
    }

    /**
     * Type 26 hands the LocationResult in delegate to the listener; any other type releases the
     * transport of the ListenerRegistration in delegate and never calls the listener.
     */
    override fun notifyListener(listener: LocationResultListener) {
        when (type) {
            26 -> listener.onLocationResult(delegate as LocationResult?)
            else -> (delegate as ListenerRegistration).transport.release()
        }
    }

    /**
     * Copies the whole stream into file through a 65536-byte array taken from delegate's get. It
     * returns true only if every read and write succeeded and the first close did not throw.
     */
    override fun encode(data: Any, file: File, options: Options): Boolean {
        val inputStream = data as InputStream
        val bufferPool = delegate as NetworkRequest
        val buffer = bufferPool.get(ByteArray::class.java, 65536) as ByteArray
        var success = false
        var out: OutputStream? = null
        try {
            out = FileOutputStream(file)
            var bytesRead: Int
            // Copies until read reports end of stream with -1.
            while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                out.write(buffer, 0, bytesRead)
            }
            // Closing inside try means an error on close counts as failure; the second close in
            // finally has no effect on a stream that is already closed.
            out.close()
            success = true
        } catch (e: IOException) {
            // An IOException leaves success false, and the file may keep whatever was written
            // before it.
            Log.isLoggable("StreamEncoder", 3)
        } finally {
            if (out != null) {
                try {
                    out.close()
                } catch (e: IOException) {
                }
            }
            // The buffer is put back on every path, failures included.
            bufferPool.put(buffer)
        }
        return success
    }

    /**
     * Returns a byte in the range 0 to 255; end of stream throws EndOfFileException instead of
     * returning -1.
     */
    override fun getUInt8(): Short {
        val ch = (delegate as InputStream).read()

        if (ch == -1) {
            throw EndOfFileException()
        }
        return ch.toShort()
    }

    /**
     * Logs the failed history insert with the event name from the shared ObjectRef and the error's
     * name.
     */
    override fun fail(error: ServiceError) {
        c_2.d("Failed to insert Event(${((delegate as Ref.ObjectRef<*>).element as Event).name}) into EventHistory database with error ${error.errorName}")
    }

    /**
     * Passes an event through each preprocessor's rules engine in queue order, each seeing the
     * previous output. Afterwards it serves pending response listeners, offers the final event to
     * every registered extension and records masked events in history, and it returns true.
     */
    override fun doWork(item: Any?): Boolean {
        val event = item as Event
        // This ref holds the event as each preprocessor replaces it; EventPredicate, ResponseTask
        // and the history callback all share the same ref.
        val processedEvent = Ref.ObjectRef<Any?>()
        processedEvent.element = event
        val hub = delegate as EventHub
        for (preprocessor in hub.preprocessors as ConcurrentLinkedQueue<EventPreprocessor>) {
            val current = processedEvent.element as Event
            val engine: LaunchRulesEngine = preprocessor.rulesEngine
            val extensionApi = engine.extensionApi
            val tokenContext = EventProcessor(current, extensionApi)
            val evaluator = engine.evaluator
            val matchedRules = evaluator.evaluate(tokenContext)
            val initialized = engine.initialized
            val consequenceProcessor = engine.consequenceProcessor
            // Until its engine is initialized, events are cached; a reset request carrying this
            // engine's name replays the cache and marks the engine initialized.
            if (!initialized) {
                val isRulesEngineEvent = "com.adobe.eventType.rulesEngine" == current.type
                val cachedEvents = engine.cachedEvents
                if (isRulesEngineEvent && "com.adobe.eventSource.requestReset" == current.source) {
                    // For example, a rulesEngine requestReset event whose name equals engine.name
                    // flushes cachedEvents; a reset naming another engine is cached like any other
                    // event.
                    val name = DataReader.optString("name", "", current.eventData)
                    if (engine.name == name) {
                        // Replay the events held back until the rules were loaded.
                        for (cached in cachedEvents as ArrayList<Event>) {
                            // Each cached event gets its own evaluation, and the processed output
                            // is dropped.
                            consequenceProcessor.process(cached, evaluator.evaluate(EventProcessor(cached, extensionApi)))
                        }
                        cachedEvents.clear()
                        engine.initialized = true
                    } else {
                        cachedEvents.add(current)
                    }
                } else {
                    cachedEvents.add(current)
                }
            }
            // Matches were computed before the initialization check, so consequences apply to the
            // current event even while it is being cached.
            processedEvent.element = consequenceProcessor.process(current, matchedRules)
        }
        // Only events with a responseId get here: responseListeners go through
        // CollectionUtils.removeAll with a collector filling matched, and matched is then run on
        // the hub as a ResponseTask with the processed event.
        if ((processedEvent.element as Event).responseId != null) {
            val responseListeners = hub.responseListeners
            val filter = EventPredicate(processedEvent, 3)
            val matched = ArrayList<Any?>()
            CollectionUtils.removeAll(responseListeners, MatchCollector(matched, filter))
            hub.runTask(ResponseTask(23, matched, processedEvent))
        }
        val extensions = hub.registeredExtensions.values
        for (container in extensions as Collection<ExtensionContainer>) {
            // Extensions receive the event after rules processing, not the original.
            container.dispatcher.offer(processedEvent.element)
        }
        // The event number is looked up from the original event, but the processed event is what
        // gets printed.
        if (EnumHelpers.compare(c_2.b_4, 3) >= 0) {
            c_2.d("Dispatched Event #" + hub.eventNumber(event) + " to extensions after processing rules - (" + processedEvent.element + ")")
        }
        val finalEvent = processedEvent.element as Event
        // Only events with a mask are recorded, and only if the hub has event history; the insert
        // runs on its executor with a type-28 dispatcher over the same ref as callback.
        if (finalEvent.mask != null) {
            val eventHistory = hub.eventHistory
            if (eventHistory != null) {
                val historyCallback = TaskDispatcher(processedEvent, 28)
                ((eventHistory.executor as LazyValue).getValue() as ExecutorService).submit(
                    HistoryTask(finalEvent, eventHistory, historyCallback, 11)
                )
            }
        }
        return true
    }

    /**
     * Type 1 builds a ByteLoader over its DataOpener; any other type builds a UrlStreamLoader over
     * a nested dispatcher, as type 4 sets up.
     */
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader {
        return when (type) {
            1 -> ByteLoader(delegate as DataOpener, 1)
            else -> UrlStreamLoader(delegate as TaskDispatcher)
        }
    }

    /**
     * Loops because one InputStream.read may return fewer bytes than asked, and stops early at end
     * of stream.
     */
    override fun read(byteCount: Int, buffer: ByteArray): Int {
        var total = 0
        var bytesRead = 0
        while (total < byteCount) {
            bytesRead = (delegate as InputStream).read(buffer, total, byteCount - total)
            if (bytesRead == -1) {
                break
            }
            total += bytesRead
        }

        // End of stream is an error only when nothing was read. Asking for 4 with 2 left returns
        // 2, and the next call throws; a byteCount of 0 returns 0 without reading.
        if (total == 0 && bytesRead == -1) {
            throw EndOfFileException()
        }
        return total
    }

    /**
     * Returns a compiled Pattern per regex string, cached in the type-18 LRU store. Lookup and
     * insert lock separately, so threads that miss at the same time may each compile, and each
     * gets a working Pattern for the same string.
     */
    fun getPatternForRegex(regex: String): Pattern {
        val cache = delegate as BoundedCache
        val cached = synchronized(cache) {
            (cache.store as LruMap).get(regex)
        }
        var pattern = cached as Pattern?
        if (pattern == null) {
            pattern = Pattern.compile(regex)
            val sameCache = delegate as BoundedCache
            synchronized(sameCache) {
                (sameCache.store as LruMap).put(regex, pattern)
            }
        }
        return pattern!!
    }

    /**
     * Requires the whole number to fit the national pattern; an empty pattern gives false.
     */
    fun matchesNumber(number: CharSequence, description: NumberDescription): Boolean {
        val regex = description.nationalPattern
        if (regex.length == 0) {
            return false
        }
        val matcher = (delegate as TaskDispatcher).getPatternForRegex(regex).matcher(number)
        // lookingAt tests a prefix, and matches then demands the full input: pattern \d{3} against
        // 1234 passes lookingAt but fails matches.
        return if (matcher.lookingAt()) matcher.matches() else false
    }

    /**
     * An exception wins and resumes the continuation with a failure. Otherwise a canceled task
     * cancels the continuation, and a successful one resumes with its result.
     */
    override fun onComplete(task: Task) {
        val exception = task.getException()
        if (exception == null) {
            if ((task as TaskImpl).canceled) {
                (delegate as CancellableContinuation).cancel(null)
            } else {
                (delegate as CancellableContinuation).resumeWith(task.getResult())
            }
        } else {
            (delegate as CancellableContinuation).resumeWith(Failures.createFailure(exception))
        }
    }

    /**
     * Failure is only logged; no vendor list is saved.
     */
    override fun onFailure(call: Call<Any?>, e: Throwable) {
        OTLogger.a(6, "GoogleVendorHelper", "Google Vendor list Api Failed :  ${e.message}")
    }

    /**
     * Logs the body and the request timing, then saves the body through the helper's context.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        OTLogger.a(4, "GoogleVendorHelper", "Google Vendor list Api Success : ${response.body() as String?}")
        val args = arrayOfNulls<Any>(3)
        args[0] = "Time taken for Google Vendor data fetch: "
        val receivedResponseAtMillis = response.raw().receivedResponseAtMillis()
        val sentRequestAtMillis = response.raw().sentRequestAtMillis()
        val helper = delegate as vendors.GoogleVendorHelper
        OTLogger.a(
            2,
            "GoogleVendorHelper",
            W2_2.l(receivedResponseAtMillis, "Google vendor api response time : ", ",").append(sentRequestAtMillis)
                .toString()
        )
        // Elapsed time is split into whole seconds and leftover millis: 2345 ms prints as 2.345 s,
        // and 5 ms as 0.005 s through %03d.
        val elapsed = receivedResponseAtMillis - sentRequestAtMillis
        val seconds = TimeUnit.MILLISECONDS.toSeconds(elapsed)
        val millis = elapsed % 1000L
        args[1] = seconds
        args[2] = millis
        OTLogger.a(3, "OneTrust", String.format("%s %d.%03d s", *args))
        // The body is read again and may be null, and saveVendorList receives it as it is.
        val res = response.body() as String?
        vendors.GoogleVendorHelper.saveVendorList(helper.context, res)
    }

    /**
     * Starts a session on the PinConnectSession in delegate. An existing session whose
     * connectionStatus differs from the requested type is refused with UNEXPECTED_ERROR, while one
     * that matches is disconnected and replaced.
     */
    fun createSession(
        authorizingPresentationType: Int,
        environment: Environment,
        listener: QuickConnectListener,
        sessionId: String,
        token: String
    ) {
        // With no existing session, the code goes straight to startSession.
        val orchestrator = delegate as PinConnectSession
        // Clean up old session if one exists.
        orchestrator.session?.let {
            val existingType = it.connectionStatus
            if (existingType != authorizingPresentationType) {
                c_2.r("Cannot start ${StringHelpers.presentationTypeName(authorizingPresentationType)} session. A ${StringHelpers.presentationTypeName(existingType)} session exists.")
                listener.onError(ConnectionError.UNEXPECTED_ERROR)
                return
            } else {
                c_2.d("Disconnecting active session of and recreating.")
                orchestrator.disconnect(false)
            }
        }
        (delegate as PinConnectSession).startSession(authorizingPresentationType, environment, listener, sessionId, token)
    }

    /**
     * Skips up to byteCount bytes and returns how many were skipped; negative counts return 0.
     * When skip makes no progress, one read tells a stall from end of stream, so skipping 10 with
     * 3 left returns 3.
     */
    override fun skip(byteCount: Long): Long {
        if (byteCount < 0L) {
            return 0L
        }
        var remaining = byteCount
        while (remaining > 0L) {
            val stream = delegate as InputStream
            val skipped = stream.skip(remaining)
            if (skipped <= 0L) {
                if (stream.read() == -1) {
                    break
                } else {
                    remaining--
                }
            } else {
                remaining -= skipped
            }
        }
        return byteCount - remaining
    }

    companion object {
        @JvmStatic
        fun createIdentityObjectFromResponseJsonObject(json: JSONObject): IdentityProperties {
            val properties = IdentityProperties()
            properties.ttl = 600L
            properties.blob = json.optString("d_blob", null)
            properties.errorMessage = json.optString("error_msg", null)
            properties.mid = json.optString("d_mid", null)
            // A region such as 7 becomes "7"; a missing key or -1 leaves locationHint null.
            val region = json.optInt("dcs_region", -1)
            properties.locationHint = if (region != -1) Integer.toString(region) else null
            // id_sync_ttl replaces the 600 set above when present.
            properties.ttl = json.optLong("id_sync_ttl", 600L)
            val optOutArray = json.optJSONArray("d_optout")
            if (optOutArray != null) {
                val list = ArrayList<Any?>()
                // Elements for which getString throws are logged and skipped, so the list can be
                // shorter than the array.
                for (i in 0 until optOutArray.length()) {
                    try {
                        list.add(optOutArray.getString(i))
                    } catch (e: JSONException) {
                        c_2.d(
                            "createIdentityObjectFromResponseJsonObject : Unable to read opt-out JSON array due to an exception: (%s).",
                            e
                        )
                    }
                }
                // optOutList stays unset when d_optout is absent, but becomes an empty list for an
                // empty array.
                properties.optOutList = list
            }
            return properties
        }
    }
}
