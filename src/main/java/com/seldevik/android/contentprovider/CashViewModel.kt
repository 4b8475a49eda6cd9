package com.seldevik.android.contentprovider

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.seldevik.android.api.response.CouponDetailsResponse
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.network.response.CertificatesResponse
import com.seldevik.android.network.user.account.RewardsDTO
import com.seldevik.android.service.RewardsService
import com.seldevik.android.service.UserService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** One state of a load the wallet's cash and offers tiles observe, with the data of a success. */
class ResourceState<T>(val status: ResourceStatus, val data: T? = null, val error: Throwable? = null) {
    enum class ResourceStatus { SUCCESS, ERROR, LOADING }
}

typealias Status = ResourceState.ResourceStatus
typealias StateLiveData<T> = MutableLiveData<ResourceState<T>>

/**
 * The middle-era wallet tiles' view model: the member's certificates (GET v5/rewards/cash), points
 * (GET v3/account) and app deals (GET v3/rewards/dashboard/appdeals), each as a [ResourceState].
 * Its services are set by the activity component after the fragment creates it.
 */
class CashViewModel : ViewModel() {
    lateinit var userService: UserService
    lateinit var offersService: RewardsService
    lateinit var database: ObservableDatabase

    private val disposables = CompositeDisposable()
    private var certificates: StateLiveData<CertificatesResponse>? = null
    private var user: StateLiveData<RewardsDTO>? = null

    /** Each deal as (its image url, its coupon), one value per deal. */
    val couponDetails: LiveData<ResourceState<Pair<String, CouponDetailsResponse>>> = StateLiveData()

    /** The first call starts the load; later calls hand back the same holder. */
    fun certificatesLiveData(): LiveData<ResourceState<CertificatesResponse>> = certificates ?: StateLiveData<CertificatesResponse>().also {
        certificates = it
        it.value = ResourceState(Status.LOADING)
        disposables.add(userService.getCertificates(database.apiUserToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> it.value = ResourceState(Status.SUCCESS, response) },
                { error -> it.value = ResourceState(Status.ERROR, error = error) }))
    }

    /** The member's rewards (points) from the account; the first call starts the load. */
    fun userLiveData(): LiveData<ResourceState<RewardsDTO>> = user ?: StateLiveData<RewardsDTO>().also {
        user = it
        it.value = ResourceState(Status.LOADING)
        viewModelScope.launch {
            try {
                it.value = ResourceState(Status.SUCCESS, userService.fetchAccount(database.apiUserToken).value.rewards)
            } catch (error: Exception) {
                it.value = ResourceState(Status.ERROR, error = error)
            }
        }
    }

    /** Loads the app deals and hands each one on through [couponDetails]. */
    fun getAppDeals() {
        val details = couponDetails as StateLiveData<Pair<String, CouponDetailsResponse>>
        details.value = ResourceState(Status.LOADING)
        // Dispatched, not immediate: the deals come one by one to the observer the tile adds next.
        viewModelScope.launch(Dispatchers.Main) {
            try {
                for (deal in offersService.fetchAppDeals(database.apiUserToken).value) {
                    val coupon = CouponDetailsResponse()
                    coupon.couponNumber = deal.coupon.couponNumber
                    coupon.onlinePromoCode = deal.coupon.onlinePromoCode
                    coupon.text = deal.coupon.couponName
                    coupon.termsConditions = deal.coupon.termsConditions
                    coupon.mobileURL = deal.coupon.mobileURL
                    coupon.expirationDate = deal.coupon.expirationDate
                    details.value = ResourceState(Status.SUCCESS, Pair(deal.imageUrl, coupon))
                }
            } catch (error: Exception) {
                details.value = ResourceState(Status.ERROR, error = error)
            }
        }
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
