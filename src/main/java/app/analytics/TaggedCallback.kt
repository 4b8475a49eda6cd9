/*
 * Adapts many callback interfaces onto one class: each instance holds a wrapped target and an
 * integer kind, and every override casts target to the type that callback expects. Where one
 * interface method serves several uses, kind picks the branch and therefore the cast, so a kind
 * paired with the wrong target class fails with ClassCastException on the first call. The largest
 * path, a(event), dispatches on the event's type string and then on its source. It reads and
 * updates the stored keys, queue service, timers and shared state of the wrapped analytics
 * extension. Other overrides relay HTTP responses, Assurance events, Google Pay and file chooser
 * activity results, JSON responses, swipe refreshes and committed input content to their targets.
 * The two constructor fields are the only state; nothing is shared between instances except
 * through the targets themselves.
 */
package app.analytics

import C5.I_2
import C5.v_2
import C5.w_2

import H0.s_2

import K0.B_2
import K0.J_2
import K0.Q
import K0.U_2
import K0.W_2
import K0.c0
import K0.p_2
import K0.t_2
import K0.z_2

import O0.l

import W.i_2

import X5.o_2

import Y.A_2
import Y.C_2
import Y.K_2
import Y.L
import Y.P
import Y.k_2
import Y.n_2
import Y.y_2

import a6.D

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.compose.runtime.MutableState
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.lifecycle.viewmodel.compose.SavedStateHandleSaverKt
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.address.AddressResultHandler
import app.account.address.AddressViewModel
import app.marketing.MarketingAction
import app.inbox.CloudPagesManager as MarketingCloudInitializer
import app.inbox.InboxRefreshReadyListener as PushModuleReadyHandler
import app.rewards.RewardsRefreshTask
import app.rewards.RewardsViewModel
import app.screens.SwipeRefreshFragment

import app.shop.m_2

import com.adobe.marketing.mobile.analytics.internal.AnalyticsExtension
import com.seldevik.android.feature.common.WebViewActivity
import com.seldevik.android.feature.points.RewardsActivityActivity
import com.seldevik.android.views.CustomSwipeRefreshLayout
import com.google.android.gms.internal.measurement.W2_2
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkReadyListener

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit

import n0.j_2

import org.json.JSONException
import org.json.JSONObject

/**
 * A callback wrapper shared by several callback interfaces.
 * @param target The wrapped object the callback forwards to.
 * @param kind Selects which behaviour runs where one interface method serves several uses.
 */
class TaggedCallback(
    val target: Any?,
    val kind: Int,
) : h5.f_2, B_2, ActivityResultCallback<Any?>, l, A3.g_2, A3.f_2,
    W.a_2, i_2, w0.h_2, SFMCSdkReadyListener,
    SwipeRefreshLayout.OnRefreshListener, InputConnectionCompat.OnCommitContentListener,
    R5.a_2, R5.b_2 {


    /**
     * Kinds 0 through 5 go to AcceptHandler, 13 and 16 go to C5.a_2, and every other kind goes to
     * MarketingAction, so a new kind must be added here before it can reach anything but
     * MarketingAction.
     */
    override fun accept(obj: Any?) {
        when (kind) {
            0, 1, 2, 3, 4, 5 -> (target as AcceptHandler).invoke(obj)
            13, 16 -> (target as C5.a_2).invoke(obj)
            else -> (target as MarketingAction).invoke(obj)
        }
    }

    /**
     * The handler reads the extension's static event lists and instance fields up front so every
     * branch works on the same references. Most branches call l with the event and the list that
     * v_2.Y builds from directTrackEvents and trackEvents before doing their own work. Event types
     * not listed in the when fall through with no effect.
     */
    override fun a(event: W.d_2) {
        val analyticsExtension = target as AnalyticsExtension
        val eventType = event.d
        // A missing event type ends handling before any field of the extension is touched.
        if (eventType == null) {
            return
        }
        // emptyData is the fallback map when a key is absent, used for a rule consequence's detail
        // and for acquisition contextdata.
        val emptyData = C5.B_2.d
        val directTrackEvents = AnalyticsExtension.h
        val trackEvents = AnalyticsExtension.g
        val timers = analyticsExtension.f
        val extensionApi = analyticsExtension.a
        val dataStore = analyticsExtension.c
        val analyticsState = analyticsExtension.d
        val queueService = analyticsExtension.b
        when (eventType) {
            "com.adobe.eventType.analytics" -> {
                val eventSource = event.c
                // Under the analytics type only the requestIdentity and requestContent sources do
                // anything; any other source is ignored without a log.
                if (eventSource == "com.adobe.eventSource.requestIdentity") {
                    val eventData = event.e
                    // The vid key only has to be present, even with a null value, to take the
                    // update path; without it, the current state from i() goes straight to h and
                    // the stored identifier is left alone.
                    if (eventData != null && eventData.containsKey("vid")) {
                        // Privacy status 2 is opted out.
                        if (analyticsState.f == 2) {
                            com.bumptech.glide.c_2.d("handleAnalyticsRequestIdentityEvent - Privacy is opted out, ignoring the update visitor identifier request.")
                            return
                        }
                        try {
                            // A read failure of type F0.b_2 is caught below and ends handling, so
                            // neither the store nor the shared state changes for a malformed vid.
                            val visitorId = Q5.a_2.m(String::class.java, event.e, "vid") as String?
                            val store = dataStore.a
                            // A non-empty id is written under the visitor identifier key, while a
                            // null or zero-length id removes that key instead of storing it.
                            if (visitorId != null && visitorId.length != 0) {
                                store.A("ADOBEMOBILE_STOREDDEFAULTS_VISITOR_IDENTIFIER", visitorId)
                            } else {
                                store.u("ADOBEMOBILE_STOREDDEFAULTS_VISITOR_IDENTIFIER")
                            }
                        } catch (exception: F0.b_2) {
                            com.bumptech.glide.c_2.d("handleAnalyticsRequestIdentityEvent - Failed to parse the visitor identifier to string, ignoring the update visitor identifier request.")
                            return
                        }
                        // The state is built once, after the store change, so extensionApi.b and h
                        // receive the same snapshot.
                        val sharedState = analyticsExtension.i()
                        extensionApi.b(event, sharedState)
                        analyticsExtension.h(sharedState, event)
                        return
                    }
                    analyticsExtension.h(analyticsExtension.i(), event)
                    return
                }
                if (eventSource == "com.adobe.eventSource.requestContent") {
                    val eventData = event.e
                    // A request with no data or an empty map is logged and dropped before any key
                    // is checked.
                    if (eventData == null || eventData.isEmpty()) {
                        com.bumptech.glide.c_2.r("handleAnalyticsRequestContentEvent - Returning early, event data is null or empty.")
                        return
                    }
                    // clearhitsqueue is checked first and wins over every other key, so a request
                    // that also carries action or state only runs e() on the queue service.
                    if (eventData.containsKey("clearhitsqueue")) {
                        queueService.e()
                        return
                    }
                    // The queue-size and forcekick keys are honoured only when state, action and
                    // contextdata are all absent; a request holding action and getqueuesize is
                    // handled as a track and gets no size response.
                    if (!eventData.containsKey("state") && !eventData.containsKey("action")
                        && !eventData.containsKey("contextdata")
                    ) {
                        if (eventData.containsKey("getqueuesize")) {
                            val pendingHits = queueService.c.c()
                            // The reported size adds the c() counts of the d and c parts of the
                            // queue service, for example 3 and 2 give queuesize 5.
                            val queueSize: Int = queueService.d.c() + pendingHits
                            val responseData = I_2.o(B5.l("queuesize", queueSize))
                            com.bumptech.glide.c_2.d(
                                "Dispatching Analytics hit queue size response event with eventdata " + responseData
                            )
                            // The reply is named QueueSizeValue and carries the responseContent
                            // source; the request event goes to c on the builder before the data
                            // is set and the built event is dispatched through extensionApi.c.
                            val builder = D4.h_2(
                                "QueueSizeValue", "com.adobe.eventType.analytics",
                                "com.adobe.eventSource.responseContent", null
                            )
                            builder.c(event)
                            builder.o(responseData)
                            extensionApi.c(builder.a())
                            return
                        }
                        // forcekick calls b(true), where the configuration branch calls b(false);
                        // a request with none of the recognised keys returns without a log.
                        if (eventData.containsKey("forcekick")) {
                            queueService.b(true)
                        }
                        return
                    }
                    analyticsExtension.l(
                        event,
                        v_2.Y(directTrackEvents, trackEvents)
                    )
                    // The whole request data becomes the hit; the second argument fills the slot
                    // that the crash and session paths below fill with a computed seconds value,
                    // and the flag is false where those paths pass true.
                    analyticsExtension.k(eventData, event.b(), false, event.b)
                }
            }
            "com.adobe.eventType.generic.identity" -> {
                // The outer when has already matched the type, so in practice only the source
                // decides; any source other than requestReset is logged and ignored.
                if (event.d == "com.adobe.eventType.generic.identity" && event.c == "com.adobe.eventSource.requestReset") {
                    com.bumptech.glide.c_2.d("handleResetIdentitiesEvent - Resetting all identifiers.")
                    // Reset performs the same queue call and the same three key removals as an
                    // opt-out. It also drops both point-of-interest entries from q, nulls fields l
                    // through p and copies event.b() into b. The shared state is published last,
                    // so it reflects every one of these changes.
                    queueService.e()
                    val store = dataStore.a
                    store.u("ADOBEMOBILE_STOREDDEFAULTS_VISITOR_IDENTIFIER")
                    store.u("ADOBEMOBILE_STOREDDEFAULTS_AID")
                    store.u("mostRecentHitTimestampSeconds")
                    val locationData = analyticsState.q
                    locationData.remove("a.loc.poi.id")
                    locationData.remove("a.loc.poi")
                    analyticsState.l = null
                    analyticsState.m = null
                    analyticsState.n = null
                    analyticsState.o = null
                    analyticsState.p = null
                    analyticsState.b = event.b()
                    extensionApi.b(event, analyticsExtension.i())
                } else {
                    com.bumptech.glide.c_2.d("handleResetIdentitiesEvent - Ignoring reset event (event is of unexpected type or source).")
                }
            }
            "com.adobe.eventType.rulesEngine" -> {
                // Each check below logs with the event id and returns, so only a consequence with
                // data, a non-empty triggeredconsequence map, a type of exactly "an" and an id
                // reaches j.
                val eventData = event.e
                if (eventData == null) {
                    com.bumptech.glide.c_2.p("handleRuleEngineResponse - Event with id %s contained no data, ignoring.", event.b)
                    return
                }
                val consequence = Q5.a_2.r(Any::class.java, eventData, "triggeredconsequence", null)
                if (consequence == null || consequence.isEmpty()
                ) {
                    com.bumptech.glide.c_2.p(
                        "handleRuleEngineResponse - Missing consequence data, ignoring event %s.",
                        event.b
                    )
                    return
                }

                val consequenceType = Q5.a_2.q("type", null, consequence)
                if (o_2.l(consequenceType)) {
                    com.bumptech.glide.c_2.p(
                        "handleRuleEngineResponse - No consequence type received, ignoring event %s.",
                        event.b
                    )
                    return
                }
                // Consequences of any type other than "an" are dropped here, after the blank-type
                // check.
                if ("an" != consequenceType) {
                    com.bumptech.glide.c_2.p(
                        "handleRuleEngineResponse - Consequence type is not Analytics, ignoring event %s.",
                        event.b
                    )
                    return
                }
                val consequenceId = Q5.a_2.q("id", null, consequence)
                if (o_2.l(consequenceId)) {
                    com.bumptech.glide.c_2.p(
                        "handleRuleEngineResponse - Consequence id is missing, ignoring event  %s.",
                        event.b
                    )
                    return
                }
                com.bumptech.glide.c_2.p(
                    "handleRuleEngineResponse - Submitting Rules Engine Track response content event (%s) for processing.",
                    event.b
                )

                analyticsExtension.l(
                    event,
                    v_2.Y(directTrackEvents, trackEvents)
                )
                // A consequence without detail still calls j, with emptyData in its place.
                val detail = Q5.a_2.r(Any::class.java, consequence, "detail", emptyData)
                analyticsExtension.j(event, detail)
            }
            "com.adobe.eventType.configuration" -> {
                // l runs for every configuration event before the privacy check, and privacy
                // values other than 1 and 2 cause no further change.
                analyticsExtension.l(
                    event,
                    v_2.Y(directTrackEvents, trackEvents)
                )
                val privacyStatus = analyticsState.f
                // Privacy status 2 is opted out, 1 is opted in.
                if (privacyStatus == 2) {
                    com.bumptech.glide.c_2.d(
                        "handleOptOut - Privacy status is opted-out. Queued Analytics hits, stored state data, and properties will be cleared."
                    )
                    // Opt-out removes the same three stored keys as reset and publishes shared
                    // state, but unlike reset it leaves the location entries and the fields of
                    // analyticsState in place.
                    queueService.e()
                    val store = dataStore.a
                    store.u("ADOBEMOBILE_STOREDDEFAULTS_VISITOR_IDENTIFIER")
                    store.u("ADOBEMOBILE_STOREDDEFAULTS_AID")
                    store.u("mostRecentHitTimestampSeconds")
                    extensionApi.b(event, analyticsExtension.i())
                } else if (privacyStatus == 1) {
                    queueService.b(false)
                }
            }
            "com.adobe.eventType.generic.track" -> {
                // A track type arriving with any source other than requestContent is logged and
                // ignored.
                if (event.d == "com.adobe.eventType.generic.track" && event.c == "com.adobe.eventSource.requestContent") {
                    analyticsExtension.l(
                        event,
                        v_2.Y(directTrackEvents, trackEvents)
                    )
                    val eventData = event.e
                    // A null payload returns only after l has already run for the event, so l is
                    // applied even when no hit follows.
                    if (eventData == null) {
                        com.bumptech.glide.c_2.d("handleGenericTrackEvent - event data is null or empty.")
                        return
                    }
                    analyticsExtension.j(event, eventData)
                } else {
                    com.bumptech.glide.c_2.d(
                        "handleAnalyticsTrackEvent - Ignoring track event (event is of unexpected type or source)."
                    )
                }
            }
            "com.adobe.eventType.acquisition" -> {
                if (event.d != "com.adobe.eventType.acquisition" || event.c != "com.adobe.eventSource.responseContent") return

                analyticsExtension.l(
                    event,
                    v_2.Y(directTrackEvents, trackEvents)
                )

                // The acquisition context data is read as a String-valued map and defaults to
                // emptyData when contextdata is absent.
                val contextData = Q5.a_2.r(String::class.java, event.e, "contextdata", emptyData)
                val timer = timers.e as s_2
                // The running flag a is read while holding a lock on the timer's b object, and b()
                // is called on the timer only when that read returns true.
                val timerRunning = synchronized(timer.b) { timer.a }
                if (timerRunning) {
                    com.bumptech.glide.c_2.d("trackAcquisition - Cancelling referrer timer")
                    (timers.e as s_2).b()
                }

                // When d reports a pending count above zero, the referrer data goes to c with code
                // 1 to join the pending hit. Otherwise a(1) runs and a separate AdobeLink hit
                // marked trackinternal is sent through k.
                if (queueService.d.c() > 0) {
                    com.bumptech.glide.c_2.d("trackAcquisition - Append referrer data to pending hit")
                    queueService.c(contextData, 1)
                } else {
                    queueService.a(1)
                    com.bumptech.glide.c_2.d("trackAcquisition - Sending referrer data as separate tracking hit")
                    val hitData = HashMap<String, Any?>()
                    hitData.put("action", "AdobeLink")
                    hitData.put("contextdata", contextData)
                    hitData.put("trackinternal", true)
                    analyticsExtension.k(hitData, event.b(), false, event.b)
                }
            }
            "com.adobe.eventType.lifecycle" -> {
                if (event.d != "com.adobe.eventType.lifecycle" || event.c != "com.adobe.eventSource.responseContent") return

                analyticsExtension.l(
                    event,
                    v_2.Y(directTrackEvents, trackEvents)
                )
                // Lifecycle data that is missing or not a String map ends handling after l has
                // run, so no hit is sent.
                val lifecycleData = Q5.a_2.r(String::class.java, event.e, "lifecyclecontextdata", null)
                if (lifecycleData == null) {
                    com.bumptech.glide.c_2.d(
                        "trackLifecycle - Failed to track lifecycle event (context data was null or empty)"
                    )
                    return
                }

                // The lifecycle map is copied so that the removals below never alter the event's
                // own data.
                val finalContextData = HashMap<String, Any?>(lifecycleData)
                val identifyingContextData = HashMap<String, Any?>()

                // The previous OS version and app id are pulled out before mapping so they never
                // reach the lifecycle hit; they are used only in the crash and session hits.
                val previousOsVersion = finalContextData.remove("previousosversion") as String?
                val previousAppId = finalContextData.remove("previousappid") as String?
                // Known lifecycle keys are moved over under their mapped names.
                for (entry in X.a_2.a.entries) {
                    val value = finalContextData[entry.key] as String?
                    if (value != null && value.length > 0) {
                        identifyingContextData[entry.value] = value
                        finalContextData.remove(entry.key)
                    }
                }

                // Keys left over after mapping are copied across, and a leftover key that equals a
                // mapped name overwrites the mapped value.
                identifyingContextData.putAll(finalContextData)

                // An install event passes analyticsState.g seconds converted to milliseconds to m,
                // so g = 5 gives 5000. A launch event passes a fixed 500, and an event carrying
                // both markers takes the install value because it is checked first.
                if (identifyingContextData.containsKey("a.InstallEvent")) {
                    analyticsExtension.m(TimeUnit.SECONDS.toMillis(analyticsState.g))
                } else if (identifyingContextData.containsKey("a.LaunchEvent")) {
                    analyticsExtension.m(500L)
                }

                // Crash and session hits are built only when analyticsState.i and analyticsState.d
                // are both true; otherwise a.CrashEvent and a.PrevSessionLength stay in the
                // lifecycle data.
                if (analyticsState.i && analyticsState.d) {
                    if (identifyingContextData.containsKey("a.CrashEvent")) {
                        identifyingContextData.remove("a.CrashEvent")
                        val eventId = event.b
                        val crashData = HashMap<String, Any?>()
                        crashData["a.CrashEvent"] = "CrashEvent"
                        if (previousOsVersion != null && previousOsVersion.length > 0) {
                            crashData["a.OSVersion"] = previousOsVersion
                        }
                        if (previousAppId != null && previousAppId.length > 0) {
                            crashData["a.AppID"] = previousAppId
                        }
                        val hitData = HashMap<String, Any?>()
                        hitData.put("action", "Crash")
                        hitData.put("contextdata", crashData)
                        hitData.put("trackinternal", true)
                        // The crash hit is placed one second after the most recent hit.
                        val timestampInSecs = (dataStore.a.e as SharedPreferences).getLong(
                            "mostRecentHitTimestampSeconds",
                            0L
                        ) + 1L
                        // With no stored timestamp, getLong returns its default of 0, so the crash
                        // hit goes out with timestamp 1.
                        analyticsExtension.k(hitData, timestampInSecs, true, eventId)
                    }
                    if (identifyingContextData.containsKey("a.PrevSessionLength")) {
                        // The previous session length is taken out of the lifecycle data so it
                        // travels only in the SessionInfo hit. The pause time is truncated from
                        // milliseconds to seconds, for example 1500 becomes 1. A non-numeric pause
                        // value throws NumberFormatException from toLong.
                        val prevSessionLength = identifyingContextData.remove("a.PrevSessionLength") as String?
                        val previousSessionEnd =
                            finalContextData.remove("previoussessionpausetimestampmillis") as String?
                        val oldPauseTime: Long? = previousSessionEnd?.toLong()?.let { TimeUnit.MILLISECONDS.toSeconds(it) }
                        val eventId = event.b
                        val sessionData = HashMap<String, Any?>()
                        if (prevSessionLength != null) {
                            sessionData["a.PrevSessionLength"] = prevSessionLength
                        }
                        if (previousOsVersion != null && previousOsVersion.length > 0) {
                            sessionData["a.OSVersion"] = previousOsVersion
                        }
                        if (previousAppId != null && previousAppId.length > 0) {
                            sessionData["a.AppID"] = previousAppId
                        }
                        val hitData = HashMap<String, Any?>()
                        hitData.put("action", "SessionInfo")
                        hitData.put("contextdata", sessionData)
                        hitData.put("trackinternal", true)
                        // A missing pause time counts as 0 seconds before it is combined with the
                        // stored last hit time.
                        val oldTime = oldPauseTime ?: 0L
                        val timestampInSecs = I_2.b(
                            (dataStore.a.e as SharedPreferences).getLong(
                                "mostRecentHitTimestampSeconds",
                                0L
                            ), oldTime
                        ) + 1L
                        analyticsExtension.k(hitData, timestampInSecs, true, eventId)
                    }
                }
                // This is the same locked check and b() call as the acquisition branch, here
                // applied to timer f.
                val timer = timers.f as s_2
                val timerRunning = synchronized(timer.b) { timer.a }
                if (timerRunning) {
                    com.bumptech.glide.c_2.d("trackLifecycle - Cancelling lifecycle timer")
                    (timers.f as s_2).b()
                }
                // Lifecycle data joins a pending hit under code 2, or goes out as its own
                // Lifecycle hit after a(2); this mirrors the referrer path, which uses code 1.
                if (queueService.d.c() > 0) {
                    com.bumptech.glide.c_2.d("trackLifecycle - Append lifecycle data to pending hit")
                    queueService.c(
                        identifyingContextData,
                        2
                    )
                } else {
                    queueService.a(2)
                    com.bumptech.glide.c_2.d("trackLifecycle - Sending lifecycle data as separate tracking hit")
                    val hitData = HashMap<String, Any?>()
                    hitData.put("action", "Lifecycle")
                    hitData.put("contextdata", identifyingContextData)
                    hitData.put("trackinternal", true)
                    analyticsExtension.k(hitData, event.b(), false, event.b)
                }
            }
            "com.adobe.eventType.generic.lifecycle" -> {
                // Only the start and pause actions act; a missing payload or any other action does
                // nothing, because get on a null map yields null through the safe call.
                if (event.d == "com.adobe.eventType.generic.lifecycle" && event.c == "com.adobe.eventSource.requestContent") {
                    val eventData = event.e
                    val action = eventData?.get("action")

                    // Start calls a(1), a(2) and f(2) on the queue service, then schedules a
                    // kind-18 callback on timer f after 1000 ms; through e(value) that kind
                    // invokes X.c_2, built from the extension and 1. Pause calls b() on timer f
                    // and then on timer e.
                    if ("start" == action) {
                        queueService.a(1)
                        queueService.a(2)
                        com.bumptech.glide.c_2.d("waitForLifecycleData - Lifecycle timer scheduled with timeout 1000")
                        queueService.f(2)
                        val timeoutTask = X.c_2(analyticsExtension, 1)
                        (timers.f as s_2).h(1000L, TaggedCallback(timeoutTask, 18))
                    } else if ("pause" == action) {
                        (timers.f as s_2).b()
                        (timers.e as s_2).b()
                    }
                }
            }
        }
    }

    /**
     * Kind 21 serves device registration and every other kind serves device status checks. Both
     * report to the L listener held by the target: a null response reports UNEXPECTED_ERROR, 200
     * and 201 report success, and any other code reports a request failure.
     */
    override fun b(response: w0.e_2?) {
        when (kind) {
            21 -> {
                val registration = target as K_2
                val resultListener = registration.h as L
                if (response == null) {
                    resultListener.e(Y.O(k_2.UNEXPECTED_ERROR))
                } else {
                    val responseCode = response.d()
                    // Only 200 and 201 count as success, so a response code such as 204 is logged
                    // with its message and reported as CREATE_DEVICE_REQUEST_FAILED.
                    if (responseCode != 201 && 200 != responseCode) {
                        com.bumptech.glide.c_2.p(
                            W2_2.k(responseCode, "Device registration failed with code : ", " and message: ")
                                .append(response.e()).append('.').toString()
                        )
                        resultListener.e(Y.O(k_2.CREATE_DEVICE_REQUEST_FAILED))
                    } else {
                        com.bumptech.glide.c_2.d("Registration request succeeded: %s", responseCode)
                        resultListener.e(P(response))
                    }
                    // a() is called on every non-null response, and only after the listener has
                    // received its result.
                    response.a()
                }
            }
            else -> {
                val statusCheck = target as H0.f_2
                val resultListener = statusCheck.g as L
                if (response == null) {
                    resultListener.e(Y.O(k_2.UNEXPECTED_ERROR))
                } else {
                    val responseCode = response.d()
                    if (responseCode != 201 && responseCode != 200) {
                        com.bumptech.glide.c_2.p(
                            W2_2.k(responseCode, "Device status check failed with code : ", " and message: ")
                                .append(response.e()).append('.').toString()
                        )
                        resultListener.e(Y.O(k_2.DEVICE_STATUS_REQUEST_FAILED))
                    } else {
                        resultListener.e(P(response))
                    }
                    response.a()
                }
            }
        }
    }

    /**
     * Kind 15 passes the mid string from the event data to j_2, with an empty string when mid is
     * absent. Kinds 18 and 19 invoke X.c_2 and ignore value. Every other kind treats value as an
     * Assurance event.
     */
    override fun e(value: Any?) {
        when (kind) {
            15 -> {
                val mid = Q5.a_2.q("mid", "", (value as W.d_2).e)
                (target as j_2).e(mid)
            }
            18, 19 -> (target as X.c_2).invoke()
            else -> {
                val sessionHolder = target as E2.i_2
                val assuranceEvent = value as n_2
                // An event whose b() equals startEventForwarding runs the connection sequence; any
                // other event is routed by its vendor field b to the plugins registered for that
                // vendor.
                if ("startEventForwarding" == assuranceEvent.b()) {
                    val session = sessionHolder.e as y_2
                    val connection = session.e
                    // The flag l_2 is set on the connection before a() is called on it.
                    connection.l_2 = true
                    connection.a()
                    val stateManager = session.k
                    val statusHolder = Y.i_2.d
                    val connectedStatus = Y.d_2.a
                    (statusHolder.f as MutableState<Any?>).value = connectedStatus
                    val sessionStore = stateManager.f as A0.c_2
                    sessionStore.J()
                    sessionStore.N(true)
                    K4.g_2.j(1, "Assurance connection established.")
                    // Each non-null listener is updated according to its a value. Value 0 clears
                    // the pending collection and sets it to null, value 1 writes into f a copy of
                    // state g with a0.e_2.a, and any other value sets its MutableState directly.
                    for (listener in session.l_2 as HashSet<Y.z_2?>) {
                        if (listener != null) {
                            when (listener.a) {
                                0 -> {
                                    val pendingHolder = listener.b as A_2
                                    val pending = pendingHolder.f
                                    if (pending != null) {
                                        pending.clear()
                                        pendingHolder.f = null
                                    }
                                }
                                1 -> {
                                    val screenState = listener.b as d0.k_2
                                    screenState.f.value =
                                        d0.j_2.a(screenState.g.value as d0.j_2, null, a0.e_2.a, 1)
                                }
                                else -> {
                                    (listener.b as MutableState<Any?>).value = a0.e_2.a
                                }
                            }
                        }
                    }
                    // When p is set, the event hub state is collected first, followed by one entry
                    // per extension listed under extensions; all of them are sent in that order
                    // through session.d.
                    if (session.p) {
                        val stateCollector = session.a
                        val sharedStates = ArrayList<n_2>()
                        val latestEvent = stateCollector.c
                        val eventHubState = stateCollector.a.e("com.adobe.module.eventhub", latestEvent, false, 2)
                        // If C_2.c rejects the event hub state, or its data is null or empty, no
                        // states are collected and nothing is sent.
                        if (C_2.c(eventHubState)) {
                            val stateData = eventHubState?.b
                            if (stateData != null && !stateData.isEmpty()) {
                                sharedStates.addAll(stateCollector.b("com.adobe.module.eventhub", "EventHub State"))
                                val extensions = Q5.a_2.r(Any::class.java, stateData, "extensions", null)
                                if (extensions != null) {
                                    for (extensionName in extensions.keys) {
                                        // The label falls back to the extension key when its entry
                                        // is not a map or lacks a String friendlyName, because the
                                        // cast failure is caught. For example, friendlyName X
                                        // gives the label "X State".
                                        val friendlyName: String = try {
                                            val extensionInfo = extensions[extensionName]
                                            (extensionInfo as Map<String, Any?>)["friendlyName"] as String
                                        } catch (exception: Exception) {
                                            extensionName
                                        }
                                        sharedStates.addAll(stateCollector.b(extensionName, friendlyName + " State"))
                                    }
                                }
                            }
                        }
                        for (stateEvent in sharedStates) {
                            session.d(stateEvent)
                        }
                    }
                    val queues = (session.j.e as ConcurrentHashMap<*, *>).values.iterator()
                    while (queues.hasNext()) {
                        for (plugin in queues.next() as ConcurrentLinkedQueue<Y.s_2>) {
                            // Registered plugins take no action when forwarding starts.
                        }
                    }
                } else {
                    val pluginRegistry = (sessionHolder.e as y_2).j
                    val vendor = assuranceEvent.b
                    // Plugins are looked up by the event's vendor field; when no queue exists for
                    // that vendor, the event is only logged.
                    val queue = (pluginRegistry.e as ConcurrentHashMap<*, *>)[vendor] as ConcurrentLinkedQueue<Y.s_2>?
                    if (queue == null) {
                        com.bumptech.glide.c_2.d(
                            "There are no plugins registered to handle incoming Assurance event with vendor : " + assuranceEvent.b
                        )
                    } else {
                        for (plugin in queue) {
                            val control = plugin.a()
                            // A plugin receives the event only if its control string is non-empty,
                            // is not none, and is either wildcard or equal to the event's b(); a
                            // control of "x" therefore receives only events whose b() is "x".
                            if (!control.isEmpty() && control != "none" &&
                                (control == "wildcard" || control == assuranceEvent.b())
                            ) {
                                plugin.d(assuranceEvent)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * The target must be the CloudPagesManager imported as MarketingCloudInitializer; it is
     * wrapped in the imported handler and passed to mp on the ready SDK.
     */
    override fun ready(sdk: SFMCSdk) {
        sdk.mp(PushModuleReadyHandler(target as MarketingCloudInitializer))
    }

    /**
     * Kind 7 handles a Google Pay wallet result and every other kind handles a file chooser result
     * for WebViewActivity.
     */
    override fun onActivityResult(it: Any?) {
        when (kind) {
            7 -> {
                val resultFromGoogleWallet = it as M0.k_2
                val tokenizationListener = target as m_2
                val clientHolder = tokenizationListener.a
                // With no client held, the result is dropped without any listener call or
                // analytics event.
                val googlePayClient = clientHolder.a as M0.f_2?
                if (googlePayClient != null) {
                    // The outcome goes to a new m_2 built from the client holder and the original
                    // listener's b, not to the original listener.
                    val listener = m_2(
                        clientHolder,
                        tokenizationListener.b
                    )
                    val analyticsClient = googlePayClient.a
                    // The started event is always logged first. Each outcome then logs exactly one
                    // of succeeded, failed or canceled, except when the result carries neither
                    // payment data nor an error, in which case only started is logged.
                    t_2.c(analyticsClient, "google-pay:tokenize:started")

                    val paymentData = resultFromGoogleWallet.a
                    if (paymentData != null) {
                        val paymentDataJson = paymentData.j
                        try {
                            // If parsing into W_2 throws JSONException or NullPointerException,
                            // the catch below reads paymentMethodData.tokenizationData.token and
                            // reports a K0.K_2 error built from it. If that second read also
                            // fails, its own exception is reported. Both catch blocks do the same
                            // thing.
                            val paymentMethod: W_2 = M0.d_2.a(JSONObject(paymentDataJson))
                            listener.a(M0.o_2(paymentMethod))
                            t_2.c(analyticsClient, "google-pay:tokenize:succeeded")
                        } catch (noPaymentToken: JSONException) {
                            try {
                                val token = JSONObject(paymentDataJson).getJSONObject("paymentMethodData")
                                    .getJSONObject("tokenizationData").getString("token")
                                val error = K0.K_2(0, token, 13)
                                error.a(token)
                                listener.a(M0.n_2(error))
                                t_2.c(analyticsClient, "google-pay:tokenize:failed")
                            } catch (parseError: JSONException) {
                                listener.a(M0.n_2(parseError))
                                t_2.c(analyticsClient, "google-pay:tokenize:failed")
                            } catch (parseError: NullPointerException) {
                                listener.a(M0.n_2(parseError))
                                t_2.c(analyticsClient, "google-pay:tokenize:failed")
                            }
                        } catch (noPaymentToken: NullPointerException) {
                            try {
                                val token = JSONObject(paymentDataJson).getJSONObject("paymentMethodData")
                                    .getJSONObject("tokenizationData").getString("token")
                                val error = K0.K_2(0, token, 13)
                                error.a(token)
                                listener.a(M0.n_2(error))
                                t_2.c(analyticsClient, "google-pay:tokenize:failed")
                            } catch (parseError: JSONException) {
                                listener.a(M0.n_2(parseError))
                                t_2.c(analyticsClient, "google-pay:tokenize:failed")
                            } catch (parseError: NullPointerException) {
                                listener.a(M0.n_2(parseError))
                                t_2.c(analyticsClient, "google-pay:tokenize:failed")
                            }
                        }
                    } else {
                        val error = resultFromGoogleWallet.b
                        if (error != null) {
                            // A c0 error is reported as M0.m_2.d and logged as a canceled payment
                            // sheet; any other error is reported as a tokenize failure.
                            if (error is c0) {
                                listener.a(M0.m_2.d)
                                t_2.c(analyticsClient, "google-pay:payment-sheet:canceled")
                            } else {
                                listener.a(M0.n_2(error))
                                t_2.c(analyticsClient, "google-pay:tokenize:failed")
                            }
                        }
                    }
                }
            }

            else -> {
                val result = it as ActivityResult
                val webViewActivity = target as WebViewActivity
                // Nothing happens unless a file path callback is pending.
                if (webViewActivity.filePathCallback != null) {
                    var results: Array<Uri>? = null
                    // A result code of -1 is Activity.RESULT_OK; only then does the data string
                    // become a single-element Uri array, so a cancelled pick or a result with no
                    // data delivers null.
                    if (result.resultCode == -1) {
                        val intent = result.data
                        val dataString = intent?.dataString
                        if (dataString != null) {
                            results = arrayOf(Uri.parse(dataString))
                        }
                    }
                    val callback = webViewActivity.filePathCallback
                    if (callback != null) {
                        callback.onReceiveValue(results)
                    }
                    // The callback is cleared after delivery, so a later result cannot call it a
                    // second time.
                    webViewActivity.filePathCallback = null
                }
            }
        }
    }

    /**
     * Kind 10 forwards the success value to C5.a_2, and every other kind forwards it to
     * AddressResultHandler.
     */
    override fun onSuccess(it: Any?) {
        when (kind) {
            10 -> (target as C5.a_2).invoke(it)
            else -> (target as AddressResultHandler).invoke(it)
        }
    }

    /**
     * The exception is not used; every failure posts the same C5.A_2.d value, and postValue may be
     * called off the main thread.
     */
    override fun onFailure(it: Exception) {
        val viewModel = target as AddressViewModel
        viewModel.results.postValue(C5.A_2.d)
    }

    /**
     * The result is read from data.node. A JSONException from that read or from P0.a_2.a goes to
     * the handler as the error, and a null result passes the given error through, which may itself
     * be null.
     */
    override fun c(result: String?, error: Exception?) {
        val completionHandler = target as A1.b_2
        if (result != null) {
            try {
                val responseObject = JSONObject(result)
                val dataObject = responseObject.getJSONObject("data")
                val nodeObject = dataObject.getJSONObject("node")
                val parsed = P0.a_2.a(nodeObject)
                completionHandler.a(parsed, null)
            } catch (exception: JSONException) {
                completionHandler.a(null, exception)
            }
        } else {
            completionHandler.a(null, error)
        }
    }

    /**
     * Works like c, but hands P0.a_2.a the whole response object rather than a nested node.
     */
    fun f(response: JSONObject?, error: Exception?) {
        val callback = target as P0.f_2
        if (response != null) {
            try {
                val values = P0.a_2.a(response)
                callback.a(values, null)
            } catch (exception: JSONException) {
                callback.a(null, exception)
            }
        } else {
            callback.a(null, error)
        }
    }

    /**
     * The error argument is never used, and configuration is passed to I_2.a even when it is null.
     * One crash event is stamped with the current time, batched with the session id and posted to
     * the tracking batch events endpoint. A JSONException while building the batch is swallowed,
     * so nothing is sent and nothing is reported.
     */
    override fun d(configuration: z_2?, error: Exception?) {
        val states: t_2 = target as t_2

        val hitGenerator: U_2 = states.e
        val context = hitGenerator.a()
        val parameters: Q = hitGenerator.c()
        val locator: p_2 = hitGenerator.b()

        val analyticsClient = states.f
        val sessionId = analyticsClient.e.a()

        val queryParams: J_2 = K0.I_2.a(context, configuration, sessionId, parameters)

        val nowTime = System.currentTimeMillis()

        val payload = K0.b_2.b(
            K0.g_2(
                "crash", nowTime, null, null, false, null, null, null, null, null,
                null, null, null, null
            )
        )

        val hits = w_2.k(K0.h_2(0L, payload, ""))
        try {
            val batch = analyticsClient.a(locator, hits, queryParams)
            val httpClient = analyticsClient.a
            httpClient.b(
                "https://api-m.paypal.com/v1/tracking/batch/events",
                batch.toString(),
                null,
                locator,
                C5.B_2.d,
                null
            )
        } catch (exception: JSONException) {
        }
    }

    /**
     * As a property delegate, thisRef must be a Context, otherwise the cast throws.
     */
    override fun getValue(thisRef: Any?, property: V5.q_2): Any? {
        return SavedStateHandleSaverKt.b(
            target,
            thisRef as Context,
            property,
        )
    }

    /**
     * The commit is delegated to InputConnectionCompat.a, with target cast to View and its Boolean
     * result returned unchanged.
     */
    override fun onCommitContent(
        inputContentInfoCompat: InputContentInfoCompat?,
        i1: Int,
        bundle: Bundle?,
    ): Boolean {
        return InputConnectionCompat.a(
            target as View,
            inputContentInfoCompat,
            i1,
            bundle
        )
    }

    /**
     * Kind 25 refreshes the swipe fragment's view model and every other kind refreshes the rewards
     * view model.
     */
    override fun onRefresh() {
        when (kind) {
            25 -> {
                val fragment = target as SwipeRefreshFragment
                val viewModel = fragment.viewModelLazy.value as SwipeRefreshViewModel

                // clearState runs before the task launched by D.w and the two load calls are
                // started.
                viewModel.clearState()
                D.w(viewModel, null, null, SwipeRefreshTask(viewModel, null), 3)
                viewModel.loadPrimary()
                viewModel.loadSecondary()
                // The binding is force-unwrapped, so a refresh arriving after the view is gone
                // throws NullPointerException. The spinner is switched off right after the calls
                // are made, not when loading ends.
                val binding = fragment.binding!!
                (binding.swipeRefresh as CustomSwipeRefreshLayout).setRefreshing(false)
            }
            else -> {
                // The rewards path only launches RewardsRefreshTask through D.w and never calls
                // setRefreshing(false) here.
                val activity = target as RewardsActivityActivity
                val viewModel = activity.viewModelLazy.value as RewardsViewModel
                D.w(viewModel, null, null, RewardsRefreshTask(viewModel, null), 3)
            }
        }
    }
}
