/*
 * Holds the profile being edited and the LiveData the contact screen observes.
 * saveContactInformation launches saveAccount in viewModelScope, which later posts the outcome to
 * updateResult.
 */
package account.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.auth.SessionManager
import app.viewmodel.BaseViewModel
import app.helpers.CommonHelpers
import app.lambda.LambdaDispatcher
import app.analytics2.AnalyticsTracker
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.contentprovider.user.db.User
import com.seldevik.android.data.source.network.ErrorResult
import com.seldevik.android.service.UserService

class ProfileViewModel(val observableDatabase: ObservableDatabase, val userService: UserService,
                       val sessionManager: SessionManager,
                       val analyticsManager: AnalyticsTracker) :  BaseViewModel() {

    /**
     * Must be set before a save, since saveAccount returns without posting anything while it is
     * null.
     */
    var user: User? = null
    val userLiveData = MutableLiveData<User>()
    /**
     * First is true on success; the ErrorResult is read only on failure.
     */
    val updateResult = MutableLiveData<Pair<Boolean, ErrorResult>>()
    val isSocialLogin = CommonHelpers.createUnsafeLazy(LambdaDispatcher(this, 4))

    /** Sends the contact information (ClickDispatcher 2's save) through saveAccount. */
    fun saveContactInformation(firstName: String, lastName: String, email: String, birthday: Long?, mobileNumber: String, emailConsent: Boolean) =
        viewModelScope.launch { saveAccount(firstName, lastName, email, birthday, mobileNumber, emailConsent) }

}
