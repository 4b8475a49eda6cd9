package app.shop

import app.analytics.EventsHolder
import app.auth.SessionManager
import app.base.PreferencesHolder
import app.remoteconfig.RemoteConfigManager
import app.analytics2.AnalyticsTracker
import app.analytics2.CrashReporter
import app.config.UrlProvider
import app.viewmodel.BaseViewModel
import com.seldevik.android.data.source.network.ErrorResult
import com.seldevik.android.network.response.SearchUrlRepsonse
import com.seldevik.android.service.ShopService
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.resource.Resource
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import java.net.URLEncoder

class ShopViewModel : BaseViewModel {

    /** Braintree payments of the web checkout; ShopFragment creates it with its view. */
    lateinit var paymentManager: PaymentSession
    val analyticsManager: AnalyticsTracker
    /** The signed-in user's token, handed to the page's account login (ShopFlowCollector). */
    val authState: Flow<String>
    /** Set once the page reports its account login (JSApi). */
    val loginState = MutableLiveData<Boolean>()
    /** Page navigation, pause and resume events (ShopFragmentHandler kind 2). */
    val howToFlow = MutableSharedFlow<Resource>(extraBufferCapacity = 1)
    val webState = WebState()
    val googlePayResults: MutableSharedFlow<PaymentResult>
    val googlePayFlow: SharedFlow<PaymentResult>
    val remoteConfigManager: RemoteConfigManager
    val searchUrlEvents: EventsHolder<String>
    val searchUrlEventsExposed: EventsHolder<String>
    val shopService: ShopService
    val sharedPreferencesManager: PreferencesHolder
    val urlProvider: UrlProvider
    val venmoFlow: SharedFlow<VenmoResult>
    val venmoResults: MutableSharedFlow<VenmoResult>
    val authenticationManager: SessionManager

    constructor(
        remoteConfigManager: RemoteConfigManager,
        urlProvider: UrlProvider,
        sharedPreferencesManager: PreferencesHolder,
        authenticationManager: SessionManager,
        shopService: ShopService,
        analyticsManager: AnalyticsTracker
    ) {
        this.remoteConfigManager = remoteConfigManager
        this.urlProvider = urlProvider
        this.sharedPreferencesManager = sharedPreferencesManager
        this.authenticationManager = authenticationManager
        this.shopService = shopService
        this.analyticsManager = analyticsManager
        authState = authenticationManager.tokenFlow
        // Without replay, a collector that restarts with a new view doesn't get a result that was
        // already handled.
        googlePayResults = MutableSharedFlow(extraBufferCapacity = 1)
        googlePayFlow = googlePayResults.asSharedFlow()
        venmoResults = MutableSharedFlow(extraBufferCapacity = 1)
        venmoFlow = venmoResults.asSharedFlow()
        searchUrlEvents = EventsHolder()
        // Both names refer to the same holder.
        searchUrlEventsExposed = searchUrlEvents
    }

    class WebState {
        /** The page failed a script the app ran in it. */
        val errorShown = EventsHolder<Boolean>()
    }

    /** Opens the results page of a typed query: the server's search url, else the site's search page. */
    fun search(query: String) {
        viewModelScope.launch { SearchUrlLoader(this@ShopViewModel, query).load() }
    }

    companion object {
        /**
         * Posts a site search url built from the query; used when the service returns no url or
         * fails.
         */
        fun navigateToSearch(viewModel: ShopViewModel, query: String) {

            try {
                // URLEncoder uses form encoding, turning spaces into "+". Switching them to %20
                // gives "red shoes" -> red%20shoes. A literal plus is already %2B, so it is
                // unaffected.
                var encodedQuery = URLEncoder.encode(query, "utf-8")
                encodedQuery = encodedQuery.replace("+", "%20")
                // The query sits after #, so it is part of the url fragment and is not sent to the
                // server.
                viewModel.searchUrlEvents.postSuccess(viewModel.urlProvider.absoluteUrl("/search#q=${encodedQuery}&sort=relevancy"))
            } catch (e: Exception) {
                // Any failure posts an unknown error and is also reported.
                viewModel.searchUrlEvents.postError(ErrorResult.UnknownError)
                CrashReporter.recordError(exception = e)
            }
        }
    }
}
