package account.activity

import base.BaseViewModel
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.service.UserService
import app.analytics.EventsHolder

/**
 * Holds the services fetchRewards uses and the holder it posts loading and data states to.
 */
class RewardsViewModel(
    observableDatabase: ObservableDatabase,
    userService: UserService
) : BaseViewModel() {

    val userService = userService
    val observableDatabase = observableDatabase
    val stateHolder: EventsHolder = EventsHolder()
}
