package app.analytics

import androidx.lifecycle.MutableLiveData
import app.purchase2.PurchaseResultState
import app.purchase2.UIStatus
import com.seldevik.android.data.source.network.ErrorResult

/**
 * LiveData of a request's states for a screen: loading, success with data, or an error. post*
 * may be called from any thread.
 */
class EventsHolder<T> : MutableLiveData<PurchaseResultState<T>>() {
    fun postLoading() = postValue(PurchaseResultState(UIStatus.Loading))

    fun postSuccess(data: T) = postValue(PurchaseResultState(UIStatus.Success, data))

    fun postData(data: T) = postSuccess(data)

    fun post(data: T) = postSuccess(data)

    fun postEvent(data: T) = postSuccess(data)

    fun postError(error: ErrorResult?) = postValue(PurchaseResultState(UIStatus.Error, errorMessage = error ?: ErrorResult.UnknownError))
}
