/*
 * Holds the purchase use case, the list of purchase display models and a loading event holder.
 * reloadListings runs loadListings in viewModelScope, which fills that list and posts loading,
 * error or success.
 */
package app.listing.viewmodel

import androidx.lifecycle.viewModelScope
import app.analytics.EventsHolder
import app.analytics2.AnalyticsTracker
import app.viewmodel.BaseViewModel
import app.purchase2.PurchaseUI
import app.usecase.PurchaseUseCase
import kotlinx.coroutines.launch

class ListingViewModel(
  val useCase: PurchaseUseCase,
  val analyticsManager: AnalyticsTracker
) : BaseViewModel() {

  val purchaseUIList = ArrayList<PurchaseUI>()
  val mLoading = EventsHolder<Boolean>()
  /**
   * The same holder object as mLoading, so observers of either name see identical events.
   */
  val isLoading = mLoading

  /** Loads the member's purchases (PurchasesActivity's start and pull to refresh). */
  fun reloadListings() = viewModelScope.launch { loadListings() }
}
