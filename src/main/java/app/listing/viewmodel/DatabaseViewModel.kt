/*
 * Holds an observable database and an analytics tracker for callers, and exposes one live data
 * typed only as Any.
 */
package app.listing.viewmodel

import androidx.lifecycle.MutableLiveData
import app.analytics2.AnalyticsTracker
import app.viewmodel.BaseViewModel
import com.seldevik.android.contentprovider.user.db.ObservableDatabase

class DatabaseViewModel(
  val observableDatabase: ObservableDatabase,
  val analyticsManager: AnalyticsTracker,
) : BaseViewModel() {
  val liveData = MutableLiveData<Any>()
}
