/*
 * Holds the order data source and analytics manager for the purchase details screen, plus the
 * details LiveData that the activity both fills and observes.
 */
package com.seldevik.android.feature.purchases

import viewmodel.BaseViewModel
import analytics.AnalyticsManager
import androidx.lifecycle.MutableLiveData
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import ui.PurchaseDetails

class PurchaseDetailsViewModel(
  val observableDatabase: ObservableDatabase,
  val analyticsManager: AnalyticsManager
) : BaseViewModel() {
  val details: MutableLiveData<PurchaseDetails> = MutableLiveData()
}
