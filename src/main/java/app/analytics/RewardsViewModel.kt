package app.analytics

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.purchase.ExtraSavings
import app.usecase.AccountSyncUseCase
import app.usecase.LoadAppDealsUseCase
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.contentprovider.user.db.User
import com.seldevik.android.network.response.CertificatesResponse
import com.seldevik.android.service.RewardsService
import com.seldevik.android.service.UserService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * The rewards tab's data: the member (header, dashboard rings, next best action), reward cash
 * (points ring) and the extra-savings deals, each loaded from the rewards API; the rewards-activity
 * list comes from the class it extends.
 */
class RewardsViewModel(
    observableDatabase: ObservableDatabase,
    userService: UserService,
    val rewardsService: RewardsService,
    val accountSyncUseCase: AccountSyncUseCase,
    val loadAppDealsUseCase: LoadAppDealsUseCase,
) : account.activity.RewardsViewModel(observableDatabase, userService) {
    private val disposables = CompositeDisposable()

    /** The member the dashboard and the next-best-action tile show; the header posts a cached one. */
    val rewards = MutableLiveData<User>()
    val user: LiveData<User> get() = rewards
    val userUpdates: MutableLiveData<User> get() = rewards

    /** The result of [fetchUserData]: the member, or null when the account could not be loaded. */
    val userData = MutableLiveData<User?>()

    private val points = MutableLiveData<Resource<CertificatesResponse>>()
    val deals = MutableLiveData<Resource<List<ExtraSavings>>>()

    /** Loads the account for the header, then hands the member on to the dashboard. */
    fun fetchUserData() = launch {
        val user = accountSyncUseCase.loadAccount().first
        userData.value = user
        if (user != null) rewards.value = user
    }

    /** The dashboard's (pull to) refresh: the account again, then its rings redraw. */
    fun loadData() = launch {
        accountSyncUseCase.loadAccount().first?.let { rewards.value = it }
    }

    /** Reward cash (GET v5/rewards/cash) for the points ring; each call loads it again. */
    fun pointsData(): LiveData<Resource<CertificatesResponse>> {
        points.value = Resource(ResourceStatus.LOADING)
        disposables.add(
            userService.getCertificates(observableDatabase.getApiUserToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { points.value = Resource(ResourceStatus.SUCCESS, it) },
                    { points.value = Resource(ResourceStatus.ERROR, error = it) },
                )
        )
        return points
    }

    /** App deals and cloud-page deals for the extra-savings tile. */
    fun loadDeals() = launch { deals.value = Resource(ResourceStatus.SUCCESS, loadAppDealsUseCase.loadDeals()) }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
