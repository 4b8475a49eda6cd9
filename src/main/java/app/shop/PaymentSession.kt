package app.shop

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsDispatcher
import app.analytics.MapMarker
import app.common.WrappedException
import app.core.MultiPurposeTask
import app.googlepay.PaymentClient
import app.maps.MapCallback
import app.maps.MapException
import app.maps.MapProvider
import app.maps.MapReadyHandler
import app.payment.ConfirmationRequest
import app.presenter.PaymentPresenter
import app.state.StateFlag
import com.seldevik.android.feature.shop.ShopFragment
import com.google.android.gms.maps.SupportMapFragment
import org.json.JSONObject
import payments.TaskDispatcher
import java.io.Serializable
import java.util.LinkedList
import java.util.concurrent.ConcurrentLinkedQueue

// The same fields hold the map setup state or the payment setup state, depending on the constructor used.
class PaymentSession {

    @JvmField
    var savedState: Any? = null

    @JvmField
    val lifecycleObserver: Any

    @JvmField
    var pendingCallbacks: Serializable? = null

    @JvmField
    var activity: Any? = null

    @JvmField
    var pendingItems: Serializable? = null

    @JvmField
    var map: Any? = null

    @JvmField
    var fragment: Any? = null

    @JvmField
    var listener: Any? = null

    constructor(
        fragment: ShopFragment,
        uninstallUrl: String,
        url: String,
        callback: ShopResultConsumer
    ) {
        this.savedState = lazy {
            MutableLiveData<Any>()
        }

        val resultObserver = PaymentResultObserver(this, callback)
        this.lifecycleObserver = TaskDispatcher(fragment, resultObserver)

        this.pendingCallbacks = lazy {
            ConcurrentLinkedQueue<Any>()
        } as Serializable

        this.activity = StateFlag(3)
        this.pendingItems = ""

        // map, fragment and listener are set only when the fragment has a context. Otherwise they
        // stay null.
        fragment.context?.let { context ->
            map = PaymentClient(context, uninstallUrl)
            this.fragment = PaymentPresenter(context, uninstallUrl)
            listener = ConfirmationRequest(context, uninstallUrl, Uri.parse(url))
        }
    }

    constructor(googleMapParams: SupportMapFragment?) {
        this.lifecycleObserver = TaskDispatcher(this, 24)
        this.pendingItems = arrayListOf<Any>()
        this.fragment = googleMapParams
    }

    /**
     * Removes callbacks from the tail while their state() is at least index, and stops at the
     * first lower one. States [1, 3, 5] with index 3 leave [1].
     */
    fun dropPendingFrom(index: Int) {
        while (!(this.pendingCallbacks as LinkedList<MapCallback>).isEmpty() &&
            (this.pendingCallbacks as LinkedList<MapCallback>).last.state() >= index
        ) {
            (this.pendingCallbacks as LinkedList<MapCallback>).removeLast()
        }
    }

    fun addPending(savedInstanceState: Bundle?, callback: MapCallback) {
        // Once the map task exists, callbacks run immediately and are not queued.
        if ((this.map as MultiPurposeTask?) != null) {
            callback.run()
            return
        }

        if ((this.pendingCallbacks as LinkedList<MapCallback>?) == null) {
            this.pendingCallbacks = LinkedList<MapCallback>()
        }

        (this.pendingCallbacks as LinkedList<MapCallback>).add(callback)

        // The first bundle is cloned so that later changes by the caller don't leak in. Later
        // bundles are merged, and on repeated keys the newest value wins.
        if (savedInstanceState != null) {
            val state = this.savedState as Bundle?
            if (state == null) {
                this.savedState = savedInstanceState.clone() as Bundle
            } else {
                state.putAll(savedInstanceState)
            }
        }

        this.listener = this.lifecycleObserver as TaskDispatcher
        this.deliverPending()
    }

    fun deliverPending() {
        val host = this.activity as Activity?
        if (host != null && (this.listener as TaskDispatcher?) != null && (this.map as MultiPurposeTask?) == null) {
            try {
                // Initialization is serialized on the AnalyticsDispatcher class object.
                synchronized(AnalyticsDispatcher::class.java) {
                    AnalyticsDispatcher.initialize(host)
                }

                val factory = MapProvider.getCreator(this.activity as Activity)
                val handle = factory.newMapDelegate(MapReadyHandler(this.activity as Activity))
                // With no delegate, pending items are kept for a later attempt.
                if (handle == null) {
                    return
                }

                (this.listener as TaskDispatcher).dispose(
                    MultiPurposeTask(
                        this.fragment as SupportMapFragment?,
                        handle
                    )
                )

                val items = this.pendingItems as ArrayList<MapMarker>
                for (item in items) {
                    (this.map as MultiPurposeTask).setCallback(item)
                }

                // Items are cleared only after all of them are handed to the map task, so none is
                // applied twice.
                items.clear()
            } catch (e: RemoteException) {
                // RemoteException is rethrown wrapped. MapException is swallowed, and pending
                // items stay in place.
                throw WrappedException(e, 11)
            } catch (e: MapException) {
            }
        }
    }

    companion object {
        @JvmStatic
        fun parseConfirmationUrl(json: String, baseUrl: String, confirmationUrl: String): String {
            val args = JSONObject(json).getJSONObject("data")

            val data = if (args.getBoolean("Success") && !args.isNull("OrderConfirmationPageUrl")) {
                args
            } else {
                null
            }

            if (data != null) {
                var url: String? = data.getString("OrderConfirmationPageUrl")
                if (url != null) {
                    if (!url.startsWith(baseUrl)) {
                        url = confirmationUrl + url
                    }
                    if (url != null) {
                        return url
                    }
                }
            }

            return ""
        }
    }
}
