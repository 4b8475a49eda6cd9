package app.rewards3

import androidx.compose.runtime.internal.StabilityInferred
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.contentprovider.user.db.User
import core.BaseViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import app.usecase.AccountSyncUseCase

@StabilityInferred(parameters = 0)
class RewardsViewModel(
    val useCase: AccountSyncUseCase,
    val observableDatabase: ObservableDatabase,
) : BaseViewModel() {

    var user: User? = null

    var analytics: Destination? = null


    /**
     * replay = 1 so a collector that subscribes late still receives the latest sign-in flag.
     */
    val stateEvents: MutableSharedFlow<Boolean> = MutableSharedFlow(replay = 1)

    /**
     * Read-only view for observers; values are only emitted through stateEvents.
     */
    val stateEventsShared: SharedFlow<Boolean> = stateEvents.asSharedFlow()

}
