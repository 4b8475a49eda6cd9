/*
 * Holds the cached member and a sign-in flag for the account tab. Creation starts UserLoader,
 * which loads the account only when signed in with no member cached, then emits the flag.
 */
package app.rewards

import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.contentprovider.user.db.User
import app.viewmodel.BaseViewModel
import app.rewards3.Destination
import app.rewards3.UserLoader
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import app.usecase.AccountSyncUseCase

class LegacyRewardsViewModel(
    val useCase: AccountSyncUseCase,
    val observableDatabase: ObservableDatabase,
) : BaseViewModel() {

    /**
     * This is null until UserLoader loads it or a sign-out clears it; a non-null value skips the
     * reload.
     */
    var user: User? = null

    var analytics: Destination? = null


    /**
     * replay = 1 lets a late collector still get the latest flag.
     */
    val stateEvents: MutableSharedFlow<Boolean> = MutableSharedFlow(replay = 1)

    val stateEventsShared: SharedFlow<Boolean> = stateEvents.asSharedFlow()

    /** The sign-in flag the account tab collects (stateEventsShared). */
    val isSignedIn: SharedFlow<Boolean> get() = stateEventsShared

    init {
        // UserLoader is the body of the load: nothing else started it.
        launch { UserLoader(this@LegacyRewardsViewModel)(this) }
    }

}
