/*
 * Holds a request's data or error and derives its status once, at construction, from which one is
 * non-null.
 */
package com.seldevik.android.network

class ResponseState<T: Any>(val data: T? = null, val error: Throwable? = null) {
    val status: ResponseStatus = when {
        data != null -> ResponseStatus.ON_RESPONSE
        error != null -> ResponseStatus.ON_FAILURE
        else -> ResponseStatus.LOADING
    }
}
