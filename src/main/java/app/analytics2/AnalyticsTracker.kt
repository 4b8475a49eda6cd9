/*
 * Sends analytics actions and screen states to both the Adobe mobile core, as a generic track
 * event, and the wrapper's trackEvent. Each event carries a context map built from the caller's
 * data plus member properties. Screen states also carry the previously tracked state as
 * Previous_State and then become that previous state, so the order of state calls shapes the data.
 * The String-named trackEvent and trackScreen reach only the wrapper.
 */
package app.analytics2

import androidx.collection.ArrayMap
import app.certificates.Certificate
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import app.inbox.DealLink
import app.analytics.AnalyticsWrapper
import com.adobe.marketing.mobile.Event
import com.adobe.marketing.mobile.MobileCore

class AnalyticsTracker(
    val lifecycleTracker: CrashReporter,
    val adobeTracker: AnalyticsWrapper,
    val database: ObservableDatabase,
) {

    /**
     * Member properties are added to every context map under fixed keys (RewardsMemberNumber,
     * MCMID, MemberStatus, PartnerId), but only when they are non-null and non-blank.
     */
    var rewardsMemberNumber: String? = null

    var mcmid: String? = null

    var memberStatus: String? = null

    /**
     * Name of the last state sent by trackState or the String trackScreen; it goes out as
     * Previous_State with the next screen only, never with actions.
     */
    var previousState:String?=null
    var partnerId: kotlin.String? = null

    /**
     * Merges [additionalData] with the member properties and drops null or blank values.
     */
    fun buildContextData(previousState: String?,additionalData: Map<String, String>?): Map<String, String> = ArrayMap<String, String?>().also {map->
        additionalData?.forEach { (k,v)->
            map[k] = v
        }

        // Member values are written after the caller's data, so a caller key of the same name,
        // e.g. MCMID, is overwritten whenever the member value is non-null.
        rewardsMemberNumber?.apply { map["RewardsMemberNumber"] = this }
        map["LoginState"] = database.getSignInState()
        memberStatus?.apply { map["MemberStatus"] = this }
        mcmid?.apply { map["MCMID"] = this }
        partnerId?.apply { map["PartnerId"] = this }
        previousState?.apply { map["Previous_State"] = this }
    }.filterValues { !it.isNullOrBlank() }.mapValues { it.value!! }


    fun trackAction(
        action: TrackedAction,
        tagData: Map<String, String>?,
    ) {
        val actionId = action.key
        // Actions carry no Previous_State and leave previousState unchanged.
        val additionalData = buildContextData(null,tagData)
        val data = HashMap<String, Any?>()
        data["action"] = actionId
        data["contextdata"] = additionalData
        // Generic Adobe track event
        val builder = Event.Builder(
            "Analytics Track",
            "com.adobe.eventType.generic.track",
            "com.adobe.eventSource.requestContent",
            null
        )
        builder.setEventData(data)
        MobileCore.dispatchEvent(builder.build())
        // The same action and context also go through the wrapper, so each action is sent down two
        // paths.
        adobeTracker.trackEvent(actionId, additionalData)
    }


    fun trackState(
        state: AnalyticsEvent2,
        stateData: Map<String, String>?,
    ) {
        val stateId = state.stateName
        val additionalData =buildContextData(previousState,stateData)
        val data = HashMap<String, Any?>()
        data["state"] = stateId
        data["contextdata"] = additionalData
        // Generic Adobe track event
        val builder = Event.Builder(
            "Analytics Track",
            "com.adobe.eventType.generic.track",
            "com.adobe.eventSource.requestContent",
            null
        )
        builder.setEventData(data)
        MobileCore.dispatchEvent(builder.build())
        adobeTracker.trackEvent(stateId, additionalData)

        // This is updated only after both dispatches, so trackState(A) followed by trackState(B)
        // sends Previous_State = A's stateName with B.
        previousState = stateId
    }

    fun trackReward(reward: Certificate?, mcd: TrackedAction) {
        val data: MutableMap<String, String> = ArrayMap()
        if (reward != null) {
            // A null certificate number becomes an empty string, which buildContextData then
            // drops, so the key is absent rather than blank.
            data["Certificate_Number"] =
                reward.certificateNumber.orEmpty()
            data["reward_cash_amount"] = reward.cashAmount.toString()
        }
        trackAction(mcd, data)
    }

    fun trackFlashlight(
        barcodeActivity: TrackedAction,
        upc: String,
        active: Boolean,
    ) {
        // eVar20 carries the scanned UPC, and barcode.flashlight carries the torch state as On or
        // Off.
        val additionalData =
                mapOf(Pair("eVar20", upc),
                    Pair("barcode.flashlight", if (active) "On" else "Off"))
                trackAction(barcodeActivity, additionalData)
    }

    fun trackOfferAction(fragment: TrackedAction, dealLink: DealLink?) {
        val data: MutableMap<String, String> = ArrayMap()
        // Each link field is added only when non-null; a null dealLink sends the member context
        // alone.
        if (dealLink != null) {
            dealLink.actionText?.let {
                data["action_text"] = it
            }
        }
        if (dealLink != null) {
            dealLink.actionUrl?.let {
                data["action_url"] = it
            }
        }
        trackAction(fragment, data)
    }

    /** An event of the middle-era screens, named as they name it (e.g. "Create_Certificate"), with its parameters. */
    fun trackEvent(name: String, params: Map<String, String?>?) {
        // Null values are removed here to fit the non-null map type, and this path reaches only
        // the wrapper.
        adobeTracker.trackEvent(name, buildContextData(null, params?.filterValues { it != null }?.mapValues { it.value!! }))
    }

    /** A screen view of the middle-era screens (e.g. "Rewards_Program_Details"); it becomes the previous state. */
    fun trackScreen(name: String, params: Map<String, String?>?) {
        adobeTracker.trackEvent(name, buildContextData(previousState, params?.filterValues { it != null }?.mapValues { it.value!! }))
        // This shares previousState with trackState, so screens tracked either way chain their
        // Previous_State.
        previousState = name
    }

    /** The names the screens call: a screen ([AnalyticsEvent2]) is a state, any other event an action. */
    fun track(event: AnalyticsEvent2, data: Map<String, String>?) = trackState(event, data)

    fun track(action: TrackedAction, data: Map<String, String>?) = trackAction(action, data)

    /**
     * Unlike the String overload, this goes through trackState and so also dispatches to the
     * mobile core.
     */
    fun trackScreen(event: AnalyticsEvent2, origin: Map<String, String>?) = trackState(event, origin)

    fun logScreen(event: AnalyticsEvent2, origin: Map<String, String>?) = trackState(event, origin)

    fun trackEvent(action: TrackedAction, data: Map<String, String>?) = trackAction(action, data)

    fun logEvent(action: TrackedAction, data: Map<String, String>?) = trackAction(action, data)
}
