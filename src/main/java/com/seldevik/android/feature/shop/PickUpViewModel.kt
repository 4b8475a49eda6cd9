/*
 * Exposes the checkout repository's Google Pay response as LiveData for the pick-up screen.
 * PickUpViewModelFactory builds the view model, and its create passes on only the application and
 * checkoutRepository of the four values it holds.
 */
package com.seldevik.android.feature.shop

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.config.UrlProvider
import com.seldevik.android.network.requests.GooglePayRepository
import com.seldevik.android.network.response.GooglePayResponse

/** The pick-up editor's data: the checkout's Google Pay state from the server, whose pick-up details prefill the form. */
class PickUpViewModel(application: Application, checkoutRepository: GooglePayRepository) : AndroidViewModel(application) {
    /**
     * Holds whatever googlePayResponse returned at construction, so observers see what the
     * repository posts to that LiveData.
     */
    @JvmField
    val responseData: LiveData<GooglePayResponse> = checkoutRepository.googlePayResponse
}

class PickUpViewModelFactory(
    private val application: Application,
    private val pickupRepository: GooglePayRepository,
    private val checkoutRepository: GooglePayRepository,
    private val urlProvider: UrlProvider,
) : ViewModelProvider.Factory {
    /**
     * create returns a PickUpViewModel whatever class is requested, so the unchecked cast only
     * holds when PickUpViewModel is asked for; any other class fails with ClassCastException at
     * the caller.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = PickUpViewModel(application, checkoutRepository) as T
}
