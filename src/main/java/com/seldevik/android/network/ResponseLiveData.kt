/*
 * Posts each request outcome to observers as a ResponseState, whose status tells loading, success
 * and failure apart.
 */
package com.seldevik.android.network

import androidx.lifecycle.MutableLiveData

class ResponseLiveData<T : Any> : MutableLiveData<ResponseState<T>>() {
    fun postResponse(data: T) { super.postValue(ResponseState(data)) }
    fun postError(throwable: Throwable) { super.postValue(ResponseState(error = throwable)) }
    fun postLoading() {
        super.postValue(ResponseState(null))
    }
}
