/*
 * Turns a typed search query into a url and posts it to searchUrlEvents, after first posting a
 * loading state and tracking the search. The service's url is used when present; a null or empty
 * url, or any failed fetch, falls back to ShopViewModel.navigateToSearch.
 */
package app.shop

import app.analytics2.AnalyticsAction
import kotlin.coroutines.cancellation.CancellationException
import com.seldevik.android.network.response.SearchUrlRepsonse

class SearchUrlLoader(viewModel: ShopViewModel, query: String) {
    val query: String
    val viewModel: ShopViewModel

    init {
        this.viewModel = viewModel
        this.query = query
    }

    suspend fun load() {
        // Show loading
        viewModel.searchUrlEvents.postLoading()
        viewModel.analyticsManager.trackAction(AnalyticsAction.SHOP_SEARCH, null)

        // Ask the shop service for the search url
        try {
            val shopSearchUrl: SearchUrlRepsonse =
                viewModel.shopService.fetchShopSearchUrl(query)
            val url: String? = shopSearchUrl.value

            // Handle empty url
            if (url.isNullOrEmpty()) {
                ShopViewModel.navigateToSearch(viewModel, query)
            } else {
                viewModel.searchUrlEvents.postSuccess(url)
            }

            return
        } catch (e: CancellationException) {
            // Rethrown so that cancelling the view model scope stops the load instead of falling
            // back to the search page.
            throw e
        } catch (e: Exception) {
            // Fall back to the search page below
        }
        ShopViewModel.navigateToSearch(viewModel, query)
    }
}
