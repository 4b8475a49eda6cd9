package account.activity

import app.viewmodel.BaseViewModel
import com.seldevik.android.network.user.rewards.PurchaseEventDTO
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.service.UserService
import app.analytics.EventsHolder

/**
 * Holds the services fetchRewards uses and the holder it posts loading and data states to.
 */
open class RewardsViewModel(
    observableDatabase: ObservableDatabase,
    userService: UserService
) : BaseViewModel() {

    val userService = userService
    val observableDatabase = observableDatabase
    val stateHolder = EventsHolder<List<PurchaseEventDTO>>()

    /** Loads the points history (fetchRewards); the screen's first load and its pull to refresh. */
    fun requestPointsAccountInformation() = launch { fetchRewards() }
}
