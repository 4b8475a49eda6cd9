package app.signin

import androidx.lifecycle.MutableLiveData
import app.analytics.EventsHolder
import app.analytics2.AnalyticsTracker
import app.auth.AuthRepository
import app.auth.SessionManager
import app.viewmodel.BaseViewModel
import app.viewmodel.StateData
import com.seldevik.android.data.source.network.ErrorResult

/**
 * The session manager is only read here to expose its state flow. It is not kept as a property,
 * unlike the repository and tracker.
 */
class AccountViewModel(
    val accountRepository: AuthRepository,
    val analyticsManager: AnalyticsTracker,
    authenticationManager: SessionManager
) : BaseViewModel() {
    val authHelper = EventsHolder()
    /**
     * Each LiveData holds a StateData wrapper, so observers get the status along with the value.
     */
    val loginState = MutableLiveData<StateData<Boolean>>()
    val emailState = MutableLiveData<StateData<Pair<String, String>>>()
    val passwordState = MutableLiveData<StateData<Pair<String, String>>>()
    val errorState = MutableLiveData<StateData<ErrorResult>>()

    val authState = authenticationManager.stateFlow
}
