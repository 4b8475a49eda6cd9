package app.user

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.analytics.Resource
import app.analytics.ResourceStatus
import app.analytics2.CrashReporter
import app.rewards3.Destination
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.contentprovider.user.db.User
import com.seldevik.android.data.model.AppDealsResponse
import com.seldevik.android.network.response.CRMOffersResponse
import com.seldevik.android.network.response.CertificatesResponse
import com.seldevik.android.network.response.NextBestActionResponse
import com.seldevik.android.network.user.account.AccountResponse
import com.seldevik.android.service.RewardsService
import com.seldevik.android.service.UserService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.launch

/**
 * Loads user data with RxJava (account and app deals with coroutines): requests run on the io
 * scheduler and results arrive on the main thread. Each result is wrapped in a Resource, SUCCESS
 * carrying the data and ERROR the throwable.
 */
class UserViewModel(
    private val observableDatabase: ObservableDatabase,
    private val userService: UserService,
    private val offersService: RewardsService
) : ViewModel() {

    /**
     * Every subscription is added here and disposed in onCleared, so no callback runs after the
     * ViewModel is cleared.
     */
    private val disposables = CompositeDisposable()

    private val accountState = MutableLiveData(Resource<AccountResponse>(ResourceStatus.CREATED))

    /** The state of the account load the wallet shows (created, loaded, loading, failed). */
    val loadState: LiveData<Resource<AccountResponse>> get() = accountState

    /** The member stored by the last sign-in or account load; null when signed out. */
    val user: User? get() = observableDatabase.fetchUser()

    /** A rewards page asked for before the rewards tab was built; shown once, then cleared. */
    var pendingDestination: Destination? = null
    /**
     * These holders stay null until something creates them. getCertificates does this for
     * certificatesState.
     */
    private var crmOffersState: MutableLiveData<Resource<CRMOffersResponse>>? = null
    private var appDealsState: MutableLiveData<Resource<AppDealsResponse>>? = null
    private var certificatesState: MutableLiveData<Resource<CertificatesResponse>>? = null
    private var nextBestActionState: MutableLiveData<Resource<NextBestActionResponse>>? = null

    private val appDealsLiveData = MutableLiveData<Resource<AppDealsResponse>>()
    private val crmOffersLiveData = MutableLiveData<Resource<CRMOffersResponse>>()
    private val nextBestActionLiveData = MutableLiveData<Resource<NextBestActionResponse>>()

    // Load the App Deals data in the AppDealsResponse object
    fun loadAppDeals() {
        val token = observableDatabase.apiUserToken
        viewModelScope.launch {
            try {
                appDealsLiveData.postValue(Resource(ResourceStatus.SUCCESS, offersService.fetchAppDeals(token)))
            } catch (throwable: Exception) {
                appDealsLiveData.postValue(Resource(ResourceStatus.ERROR, error = throwable))
            }
        }
    }

    // Load the CRM Offers data in the CRMOffersResponse object
    fun loadCrmOffers() {
        val token = observableDatabase.apiUserToken
        val disposable = offersService.getCRMOffers(token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { offers: CRMOffersResponse? ->
                    val result = Resource(ResourceStatus.SUCCESS, offers)
                    crmOffersLiveData.postValue(result)
                },
                { throwable: Throwable? ->
                    val result = Resource<CRMOffersResponse>(ResourceStatus.ERROR, error = throwable)
                    crmOffersLiveData.postValue(result)
                }
            )
        disposables.add(disposable)
    }

    // Load the Certificates data in the CertificatesResponse object
    fun loadCertificates() {
        val token = observableDatabase.apiUserToken
        val disposable = userService.getCertificates(token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { certificates: CertificatesResponse ->
                    this.certificatesState?.let {
                        val result = Resource(ResourceStatus.SUCCESS, certificates)
                        certificatesState?.postValue(result)
                    }

                },
                { throwable: Throwable ->
                    certificatesState?.let {
                        val result = Resource<CertificatesResponse>(ResourceStatus.ERROR, error = throwable)
                        it.postValue(result)
                    }
                }
            )
        disposables.add(disposable)
    }

    // Load the Next Best Action data in the NextBestActionResponse object
    fun loadNextBestAction() {
        // Posts status 4 with no data before the request, and only when the holder exists.
        // Responses themselves go to nextBestActionLiveData.
        nextBestActionState?.also { state ->
            val result = Resource<NextBestActionResponse>(ResourceStatus.LOADING)
            state.postValue(result)
        }

        val token = observableDatabase.apiUserToken
        val disposable = userService.getNextBestAction(token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { nextBestActionResponse: NextBestActionResponse ->
                    val result = Resource(ResourceStatus.SUCCESS, nextBestActionResponse)
                    nextBestActionLiveData.postValue(result)
                },
                { throwable: Throwable? ->
                    val result = Resource<NextBestActionResponse>(ResourceStatus.ERROR, error = throwable)
                    nextBestActionLiveData.postValue(result)
                }
            )
        disposables.add(disposable)
    }

    // Load the User Account data in the AccountResponse object
    fun loadAccount() {
        val token = observableDatabase.apiUserToken

        // A blank or whitespace-only token makes no request. The error goes both to accountState
        // and to signInState.
        if (token.trim().isEmpty()) {
            val error = Throwable("Token cannot be empty")
            accountState.postValue(Resource(ResourceStatus.ERROR, error = error))
            CrashReporter.recordError(observableDatabase.signInState, error)
            return
        }

        // Status 4 with null data is posted before subscribing, so observers see it ahead of any
        // result.
        run {
            val result = Resource<AccountResponse>(ResourceStatus.LOADING)
            accountState.postValue(result)
        }

        viewModelScope.launch {
            try {
                accountState.postValue(Resource(ResourceStatus.SUCCESS, userService.fetchAccount(token)))
            } catch (error: Exception) {
                accountState.postValue(Resource(ResourceStatus.ERROR, error = error))
            }
        }
    }

    /**
     * The first call creates the holder and then starts the load, so the callbacks find it
     * non-null. Later calls return the same holder without reloading.
     */
    fun getCertificates(): LiveData<Resource<CertificatesResponse>> {
        if (certificatesState == null) {
            certificatesState = MutableLiveData<Resource<CertificatesResponse>>()
            loadCertificates()
        }
        return certificatesState!!
    }

    /** The wallet's name for getCertificates. */
    fun certificates() = getCertificates()

    /**
     * Disposing here also cancels requests still in flight.
     */
    public override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /** The wallet's next-best-action tile: loads GET v5/nextbestaction/AvailableOffer and hands on each result. */
    fun nextBestAction(): LiveData<Resource<NextBestActionResponse>> {
        loadNextBestAction()
        return nextBestActionLiveData
    }

    /** The wallet's offers-just-for-you tile: loads GET v5/rewards/crmoffers and hands on each result. */
    fun crmOffers(): LiveData<Resource<CRMOffersResponse>> {
        loadCrmOffers()
        return crmOffersLiveData
    }

    /** The stored member profile (its saved addresses pick the offers tile's empty-state card). */
    val userProfile: ObservableDatabase get() = observableDatabase
}
