package com.seldevik.android.contentprovider

import scheduling.BackgroundSchedulers

import base.PurchaseState

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.network.response.AppDealResponse
import com.seldevik.android.network.response.CRMOffersResponse
import com.seldevik.android.network.response.CertificatesResponse
import com.seldevik.android.network.response.NextBestActionResponse
import com.seldevik.android.network.user.account.AccountResponse
import com.seldevik.android.service.OffersService
import com.seldevik.android.service.UserService

import state.StateData

import errors.reportError

import mainthread.MainThreadScheduler

import disposal.DisposableBag

/**
 * Loads user data with RxJava: requests run on the io scheduler and results arrive on the main
 * thread. Each result is wrapped in StateData, where status 1 carries the data and status 2
 * carries the throwable.
 */
internal class UserViewModel(
    private val observableDatabase: ObservableDatabase,
    private val userService: UserService,
    private val offersService: OffersService
) : ViewModel() {

    /**
     * Every subscription is added here and disposed in onCleared, so no callback runs after the
     * ViewModel is cleared.
     */
    private val disposables = DisposableBag()

    private val accountState = PurchaseState<AccountResponse>()
    /**
     * These holders stay null until something creates them. getCertificates does this for
     * certificatesState.
     */
    private var crmOffersState: PurchaseState<CRMOffersResponse>? = null
    private var appDealsState: PurchaseState<AppDealResponse>? = null
    private var certificatesState: PurchaseState<CertificatesResponse>? = null
    private var nextBestActionState: PurchaseState<NextBestActionResponse>? = null

    private val appDealsLiveData = MutableLiveData<StateData<AppDealResponse>>()
    private val crmOffersLiveData = MutableLiveData<StateData<CRMOffersResponse>>()
    private val nextBestActionLiveData = MutableLiveData<StateData<NextBestActionResponse>>()

    // Load the App Deals data in the AppDealResponse object
    fun loadAppDeals() {
        val token = observableDatabase.apiUserToken
        val disposable = offersService.getAppDeals(token)
            .subscribeOn(BackgroundSchedulers.io)
            .observeOn(MainThreadScheduler.get())
            .subscribe(
                { appDeal: AppDealResponse? ->
                    val result = StateData<AppDealResponse>()
                    result.status = 1
                    result.data = appDeal
                    appDealsLiveData.postValue(result)
                },
                { throwable: Throwable? ->
                    val result = StateData<AppDealResponse>()
                    result.status = 2
                    result.error = throwable
                    appDealsLiveData.postValue(result)
                }
            )
        disposables.add(disposable)
    }

    // Load the CRM Offers data in the CRMOffersResponse object
    fun loadCrmOffers() {
        val token = observableDatabase.apiUserToken
        val disposable = offersService.getCRMOffers(token)
            .subscribeOn(BackgroundSchedulers.io)
            .observeOn(MainThreadScheduler.get())
            .subscribe(
                { offers: CRMOffersResponse? ->
                    val result = StateData<CRMOffersResponse>()
                    result.status = 1
                    result.data = offers
                    crmOffersLiveData.postValue(result)
                },
                { throwable: Throwable? ->
                    val result = StateData<CRMOffersResponse>()
                    result.status = 2
                    result.error = throwable
                    crmOffersLiveData.postValue(result)
                }
            )
        disposables.add(disposable)
    }

    // Load the Certificates data in the CertificatesResponse object
    fun loadCertificates() {
        val token = observableDatabase.apiUserToken
        val disposable = userService.getCertificates(token)
            .subscribeOn(BackgroundSchedulers.io)
            .observeOn(MainThreadScheduler.get())
            .subscribe(
                { certificates: CertificatesResponse ->
                    this.certificatesState?.let {
                        val result = StateData<CertificatesResponse>()
                        result.status = 1
                        result.data = certificates
                        certificatesState?.postValue(result)
                    }

                },
                { throwable: Throwable ->
                    certificatesState?.let {
                        val result = StateData<CertificatesResponse>()
                        result.status = 2
                        result.error = throwable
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
            val result = StateData<NextBestActionResponse>()
            result.status = 4
            result.data = null
            state.postValue(result)
        }

        val token = observableDatabase.apiUserToken
        val disposable = userService.getNextBestAction(token)
            .subscribeOn(BackgroundSchedulers.io)
            .observeOn(MainThreadScheduler.get())
            .subscribe(
                { nextBestActionResponse: NextBestActionResponse ->
                    val result = StateData<NextBestActionResponse>()
                    result.status = 1
                    result.data = nextBestActionResponse
                    nextBestActionLiveData.postValue(result)
                },
                { throwable: Throwable? ->
                    val result = StateData<NextBestActionResponse>()
                    result.status = 2
                    result.error = throwable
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
            accountState.postError(error)
            observableDatabase.signInState.reportError(error)
            return
        }

        // Status 4 with null data is posted before subscribing, so observers see it ahead of any
        // result.
        run {
            val result = StateData<AccountResponse>()
            result.status = 4
            result.data = null
            accountState.postValue(result)
        }

        val disposable = userService.getAccount(token)
            .subscribeOn(BackgroundSchedulers.io)
            .observeOn(MainThreadScheduler.get())
            .subscribe(
                { account: AccountResponse ->
                    val result = StateData<AccountResponse>()
                    result.status = 1
                    result.data = account
                    accountState.postValue(result) },
                { error: Throwable ->
                    val result = StateData<AccountResponse>()
                    result.status = 2
                    result.error = error
                    accountState.postValue(result)
                }
            )
        disposables.add(disposable)
    }

    /**
     * The first call creates the holder and then starts the load, so the callbacks find it
     * non-null. Later calls return the same holder without reloading.
     */
    fun getCertificates(): PurchaseState<CertificatesResponse> {
        if (certificatesState == null) {
            certificatesState = PurchaseState<CertificatesResponse>()
            loadCertificates()
        }
        return certificatesState!!
    }

    /**
     * Disposing here also cancels requests still in flight.
     */
    public override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
