package app.marketing

import app.dispatch.TaskContinuation
import app.dispatch.TaskResult

import app.onetrust.consent.AnalyticsClient
import app.onetrust.consent.AnalyticsEvent
import app.onetrust.consent.ClientException
import app.onetrust.consent.ConfigurationCallback
import app.onetrust.consent.ConfigurationFailed
import app.onetrust.consent.ConfigurationLoaded
import app.onetrust.consent.ConfigurationLoader

import app.http.ResponseCallback

import app.payment.PaymentCanceled
import app.payment.PaymentContextCallback
import app.payment.PaymentFailure
import app.payment.PaymentSuccess

import app.monitor.DeferredResult

import android.database.sqlite.SQLiteDatabase
import android.text.TextUtils

import androidx.activity.result.ActivityResultLauncher
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.privacysandbox.ads.adservices.java.internal.CoroutineAdapterKt
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest

import app.shop.CanceledOutcome
import app.shop.CheckoutController
import app.shop.FailureOutcome
import app.shop.PaymentOutcome
import app.shop.ResultListener
import app.shop.SuccessOutcome

import activity.LauncherHost
import appstate.SessionState
import binding.RefreshBinding
import callback.JsonCallback
import database.DatabaseOperation
import dataqueue.DataEntity
import dataqueue.DispatchTask
import dataqueue.QueueDispatcher
import dataqueue.ValueStore
import eventstore.DatabaseFunction
import eventstore.EventStore
import eventstore.MetadataEntry
import eventstore.PersistedEvent
import launch.LaunchFailed
import launch.LaunchRequired
import lifecycle.PauseEvent
import lifecycle.ResultConsumer
import metrics.DropReason
import priority.EventPriority
import refresh.RefreshItem
import results.PaymentResult
import session.SessionTracker
import storage.PreferenceStore
import support.LazyValue
import support.UnmatchedResultException
import sync.GuardedSection
import transport.TransportInfo
import upload.EventUploader
import venmo.SessionMath

import com.braintreepayments.api.core.AnalyticsUploadWorker
import com.braintreepayments.api.core.AnalyticsWriteToDbWorker
import com.seldevik.android.application.FFApplication
import com.google.android.gms.internal.measurement.y2_2
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkReadyListener

import java.util.Date
import java.util.concurrent.TimeUnit

import org.json.JSONException
import org.json.JSONObject

import com.salesforce.marketingcloud.registration.RegistrationManager.RegistrationEventListener as RegistrationListener

/**
 * One class serves several callback interfaces. kind picks the branch in then, apply, onResult,
 * execute and onConfigurationResult, and target and payload are cast to whatever that branch
 * expects, so a wrong pairing fails with ClassCastException when the callback fires.
 */
class CallbackHandler(
    val kind: Int,   // selects which callback body the shared methods run
    val target: Any?,
    val payload: Any?,
) : SFMCSdkReadyListener, 
	ResponseCallback, 
	SwipeRefreshLayout.OnRefreshListener, 
	CallbackToFutureAdapter.Resolver<Any?>, TaskContinuation, ResultConsumer, GuardedSection, DatabaseOperation, DatabaseFunction {

    override fun then(task: TaskResult): Any? {
        return when (kind) {
            // Only kinds 9 and 10 reach ConfigFetchHandler; any other kind takes the realtime
            // client path, where payload must be a TaskResult.
            9 -> ConfigFetchHandler.c(target as ConfigFetchHandler, payload as Date, task)
            10 -> {
                @Suppress("UNCHECKED_CAST")
                ConfigFetchHandler.d(target as ConfigFetchHandler, payload as HashMap<String, String>, task)
            }
            else -> ConfigRealtimeHttpClient.a(target as ConfigRealtimeHttpClient, payload as TaskResult, task)
        }
    }

    override fun apply(input: Any?): Any? {
        when (kind) {
            // Kind 17 runs the statement in payload first, then counts per transport the events
            // with at least 16 attempts, so drops are recorded before those rows go.
            17 -> {
                val database = input as SQLiteDatabase
                val store = target as EventStore
                database.compileStatement(payload as String).execute()
                val cursor = database.rawQuery(
                    "SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name",
                    null
                )
                try {
                    while (cursor.moveToNext()) {
                        val count = cursor.getInt(0)
                        val transportName = cursor.getString(1)
                        store.recordDroppedEvents(count.toLong(), DropReason.MAX_RETRIES_REACHED, transportName)
                    }
                } finally {
                    cursor.close()
                }
                // The threshold must stay equal to the one in the count query, or recorded drops
                // and deleted rows disagree; running this delete first would leave nothing to
                // count.
                database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute()
                return null
            }
            else -> {
                // Other kinds load one batch for the transport and top it up from the other
                // priorities. With loadBatchSize 100 and 70 events at the transport's own
                // priority, the next priority is asked for 30.
                val database = input as SQLiteDatabase
                val store = target as EventStore
                val config = store.config
                val batchSize = config.loadBatchSize
                val transport = payload as TransportInfo
                val evtArray = store.loadEvents(database, transport, batchSize)
                // fill the rest of the batch with events of the other priorities
                for (priority in EventPriority.values()) {
                    if (priority != transport.priority) {
                        // Recomputed on each pass because evtArray grows; once the batch is full
                        // no further query runs.
                        val remainingEvtCount = config.loadBatchSize - evtArray.size
                        if (remainingEvtCount <= 0)
                            break
                        evtArray.addAll(store.loadEvents(database, transport.withPriority(priority), remainingEvtCount))
                    }
                }
                val eventTasks = HashMap<Long, MutableSet<MetadataEntry>>()
                // Joins the loaded ids with commas between them only, for example ids 4, 7 and 9
                // give "event_id IN (4,7,9)".
                val eventMetadata = StringBuilder("event_id IN (")
                for (i in evtArray.indices) {
                    eventMetadata.append(evtArray[i].id)
                    if (i < evtArray.size - 1)
                        eventMetadata.append(',')
                }
                eventMetadata.append(')')
                val dispatch = database.query(
                    "event_metadata",
                    arrayOf("event_id", "name", "value"),
                    eventMetadata.toString(),
                    null,
                    null,
                    null,
                    null)
                try {
                    while (dispatch.moveToNext()) {
                        // Column 0 is event_id. Rows are grouped per event in a set, so a repeated
                        // name and value pair is kept once.
                        val metaValue = dispatch.getLong(0)
                        var taskList = eventTasks[metaValue]
                        if (taskList == null) {
                            taskList = HashSet()
                            eventTasks[metaValue] = taskList
                        }
                        taskList.add(MetadataEntry(dispatch.getString(1), dispatch.getString(2)))
                    }
                } finally {
                    dispatch.close()
                }

                // ListIterator.set replaces entries in place, keeping the batch order; events with
                // no metadata rows stay as loaded.
                val partialEvtIterator = evtArray.listIterator()
                while (partialEvtIterator.hasNext()) {
                    val partialEvt = partialEvtIterator.next()
                    if (!eventTasks.containsKey(partialEvt.id))
                        continue
                    val partialEvtDb = partialEvt.event.toBuilder()
                    val evtId = partialEvt.id
                    for (part in eventTasks[evtId]!!) {
                        partialEvtDb.addMetadata(part.name, part.value)
                    }
                    val rebuilt = partialEvtDb.build()
                    // The rebuilt event keeps the original id and transport.
                    partialEvtIterator.set(PersistedEvent(evtId, partialEvt.transport, rebuilt))
                }
                return evtArray
            }
        }
    }

    override fun attachCompleter(callback: CallbackToFutureAdapter.Completer<Any?>): Any? {
        return CoroutineAdapterKt.a(target as DeferredResult, payload, callback)
    }

    /**
     * True only when db is non-null and the insert returns a row id of zero or more; any exception
     * is logged and reported as false.
     */
    override fun perform(db: SQLiteDatabase?): Boolean {
        val pairDB = payload as DataEntity
        var added = false
        if (db != null) {
            try {
                val insertListener = db.compileStatement(
                    "INSERT INTO TB_AEP_DATA_ENTITY (uniqueIdentifier, timestamp, data) VALUES (?, ?, ?)")
                // use closes the statement even when binding or inserting throws.
                val inserted = insertListener.use { pair ->
                    pair.bindString(1, pairDB.uniqueIdentifier)
                    // Stored as epoch milliseconds; a null data field is stored as an empty
                    // string.
                    pair.bindLong(2, pairDB.timestamp.time)
                    pair.bindString(3, pairDB.data ?: "")
                    pair.executeInsert() >= 0L
                }
                added = inserted
            } catch (ex: Exception) {
                com.bumptech.glide.c_2.d("add - Returning false: " + ex.localizedMessage)
            }
        }
        return added
    }

    override fun onResult(s: String?, e: Exception?) {
        when (kind) {
            // Kind 2 passes the parsed object when s is valid JSON, otherwise the error. If s does
            // not parse and e is null, fetcher is not called.
            2 -> {
                val fetcher = payload as JsonCallback
                var rJW: JSONObject? = null
                if (s != null) {
                    try {
                        rJW = JSONObject(s)
                    } catch (ignored: JSONException) {
                        rJW = null
                    }
                }
                if (rJW != null) {
                    fetcher.onResult(rJW, null)
                } else if (e != null) {
                    fetcher.onResult(null, e)
                }
            }
            else -> {
                // A non-null body always yields one callback: the id at
                // data.createVenmoPaymentContext.venmoPaymentContext.id, or a ClientException with
                // code 2 when any step of that path is missing or the id is empty.
                val callback = payload as PaymentContextCallback
                if (s != null) {
                    var paymentContextIdValue: String? = null
                    try {
                        paymentContextIdValue = JSONObject(s)
                            .getJSONObject("data")
                            .getJSONObject("createVenmoPaymentContext")
                            .getJSONObject("venmoPaymentContext")
                            .getString("id")
                    } catch (ignored: JSONException) {
                    }
                    if (TextUtils.isEmpty(paymentContextIdValue))
                        callback.onResult(null, ClientException("Failed to fetch a Venmo paymentContextId while constructing the requestURL.", 2))
                    else
                        callback.onResult(paymentContextIdValue, null)
                } else {
                    // A null body forwards e unchanged, whatever its value.
                    callback.onResult(null, e)
                }
            }
        }
    }

    /**
     * On success the queue head is removed and busy cleared before dispatchNext, so the next item
     * can start. On failure the entity stays queued, the processor is told, and a retry is
     * scheduled after 30 seconds.
     */
    fun onDispatchComplete(success: Boolean) {
        val dispatcher = target as QueueDispatcher
        if (success) {
            dispatcher.dataQueue.remove()
            dispatcher.busy.set(false)
            dispatcher.dispatchNext()
        } else {
            dispatcher.processor.onRetry(payload as DataEntity)
            val resubscribeRunnable = DispatchTask(dispatcher, 1)
            dispatcher.executor.schedule(resubscribeRunnable, 30, TimeUnit.SECONDS)
        }
    }

    override fun accept(x: Any?) {
        val tracker = target as SessionTracker
        // Only true records a pause. The pause time is saved when a store exists and is passed as
        // both end values of the session computation.
        if (x as Boolean) {
            val pauseEvent = payload as PauseEvent
            val activityProps = pauseEvent.timestampMillis
            val pinger: SessionState = tracker.state
            val w = pinger.store as ValueStore?
            if (w != null)
                (w as PreferenceStore).putLong(activityProps, "v2AppPauseTimestampMillis")
            val ws = pinger.startTimestamp()
            tracker.update(SessionMath.computeSession(ws, activityProps, activityProps, false), pauseEvent)
        }
    }

    override fun execute(): Any? {
        when (kind) {
            13 -> {
                val store = (target as EventUploader).eventStore as EventStore
                val ids = payload as Iterable<*>
                // With no ids no DELETE is built or run.
                if (ids.iterator().hasNext()) {
                    val sql = "DELETE FROM events WHERE _id in " + EventStore.toIdList(ids)
                    store.database().compileStatement(sql).execute()
                }
                return null
            }
            else -> {
                // Each map entry's count is recorded as an invalid-payload drop under its key.
                val uploader = target as EventUploader
                for (entry in (payload as HashMap<*, *>).entries) {
                    val count = (entry.value as Int).toLong()
                    val reason = DropReason.INVALID_PAYLOD
                    val key = entry.key as String
                    (uploader.metricsCounter as EventStore).recordDroppedEvents(count, reason, key)
                }
                return null
            }
        }
    }

    /**
     * Launch events of any other type are ignored.
     */
    fun onLaunchEvent(y2: y2_2) {
        if (y2 is LaunchRequired) {
            val host = (target as CheckoutController).launcherHost as LauncherHost
            val request = y2.request
            @Suppress("UNCHECKED_CAST")
            (host.launcher as ActivityResultLauncher<Any?>).launch(request)
        } else if (y2 is LaunchFailed) {
            (payload as ResultListener).invoke(y2.result)
        }
    }

    fun onConfigurationResult(discPair: com.bumptech.glide.c_2) {
        when (kind) {
            // Kind 1 queues work only for a loaded configuration; any other result does nothing.
            1 -> {
                val dm = target as AnalyticsClient
                val clientTokenRet = payload as AnalyticsEvent
                if (discPair is ConfigurationLoaded) {
                    val ws = dm.merchantSession
                    val token = ws.authorization()
                    val dat = AnalyticsClient.serializeEvent(clientTokenRet)
                    val dispatchJson = Data.Builder()
                        .putString("authorization", token.value)
                        .putString("analyticsJson", dat)
                    val sessionIds = dm.sessionIdProvider
                    val dispatch = dispatchJson
                        .putString("sessionId", sessionIds.sessionId())
                        .build()
                    val analyticsDispatch = OneTimeWorkRequest.Builder(AnalyticsWriteToDbWorker::class.java)
                        .setInputData(dispatch)
                        .build()
                    val workManager = dm.workManager
                    // APPEND_OR_REPLACE chains each write behind pending ones under one name, so
                    // analytics events are written in the order they arrive.
                    workManager.enqueueUniqueWork("writeAnalyticsToDb",
                        ExistingWorkPolicy.APPEND_OR_REPLACE,
                        analyticsDispatch)
                    val uploadToken = ws.authorization()
                    val integration = ws.integration()
                    val sessionId = sessionIds.sessionId()
                    val uploadData = Data.Builder()
                        .putString("authorization", uploadToken.value)
                        .putString("configuration", discPair.configuration.rawJson)
                        .putString("sessionId", sessionId)
                        .putString("integration", integration.name)
                        .build()
                    val dispatchBuilder = OneTimeWorkRequest.Builder(AnalyticsUploadWorker::class.java)
                        .setInitialDelay(30L, TimeUnit.SECONDS)
                        .setInputData(uploadData)
                        .build()
                    // The name includes the session id and KEEP is used, so while an upload for a
                    // session is pending, later events do not queue another.
                    workManager.enqueueUniqueWork(
                        "uploadAnalytics" + sessionId,
                        ExistingWorkPolicy.KEEP, 
                        dispatchBuilder)
                    dispatchBuilder.id
                }
            }
            else -> {
                val callback = target as ConfigurationCallback
                val loader = payload as ConfigurationLoader
                // The caller gets the configuration before the raw response is cached, and caching
                // happens only when a response is present.
                if (discPair is ConfigurationLoaded) {
                    callback.onResult(discPair.configuration, null)
                    val response = discPair.response
                    if (response != null) {
                        loader.cacheResponse("/v1/configuration", response)
                    }
                } else if (discPair is ConfigurationFailed) {
                    callback.onResult(null, discPair.error)
                }
            }
        }
    }

    fun onPaymentResult(result: PaymentResult) {
        val controller = payload as CheckoutController
        // the lazy value is only read so that it gets created
        (controller.processor as LazyValue).value
        val deviceData = controller.deviceData as String?
        val outcome: PaymentOutcome
        if (result is PaymentSuccess) {
            val json = JSONObject()
            val payment = JSONObject()
            val account = result.account
            payment.put("email", account.email)
            payment.put("externalId", account.externalId)
            payment.put("firstName", account.firstName)
            payment.put("lastName", account.lastName)
            payment.put("phoneNumber", account.phoneNumber)
            val username = account.username
            payment.put("username", username)
            payment.put("isDefault", account.isDefault)
            payment.put("nonce", account.nonce)
            // username is put both at the top level and inside payment; deviceData is added only
            // when set.
            json.put("username", username)
            json.put("payment", payment)
            if (deviceData != null) {
                json.put("deviceData", deviceData)
            }
            outcome = SuccessOutcome(json)
        } else if (result is PaymentFailure) {
            outcome = FailureOutcome(result.error)
        } else {
            // Any result other than success, failure or cancel throws instead of leaving the
            // listener uncalled.
            if (result !is PaymentCanceled) {
                throw UnmatchedResultException(false)
            }
            outcome = CanceledOutcome
        }
        (target as ResultListener).invoke(outcome)
    }

    override fun onRefresh() {
        val layout = target as RefreshItem
        layout.refreshAction.invoke()
        ((payload as RefreshBinding).swipeRefreshLayout as SwipeRefreshLayout).isRefreshing = false
    }

    override fun ready(sdk: SFMCSdk) {
        val application = target as FFApplication
        val user = application.observableDatabase.fetchUser()
        // The profile id is set only when both a user and a customer number exist; the push
        // listener is registered either way.
        if (user != null) {
            val customerNumber = user.customerNumber
            if (customerNumber != null) {
                sdk.identity.setProfileId(customerNumber)
            }
        }
        sdk.mp(PushReadyListener(payload as RegistrationListener, application))
    }
}
