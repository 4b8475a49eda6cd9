/*
 * Fetches orders from OrdersRepository inside the base view model's launch and publishes each step
 * as State through orders. Loading comes first, then either Success with the full list tagged with
 * R.id.all_btn as origin, or Failed with an error dialog type and the exception text.
 */
package com.seldevik.android.feature.purchases

import analytics.AnalyticsManager
import androidx.lifecycle.LiveData
import com.seldevik.android.R
import com.seldevik.android.network.user.orders.Order
import kotlinx.coroutines.launch
import repository.OrdersRepository
import viewmodel.BaseViewModel
import viewmodel.StateLiveData

class PurchasesViewModel(
    private val ordersRepository: OrdersRepository,
    val analyticsManager: AnalyticsManager,
) : BaseViewModel() {
    private val mutableOrders: StateLiveData<List<Order>> = StateLiveData()
    val orders: LiveData<State<List<Order>>> = mutableOrders

    fun loadOrders() {
        launch {
            mutableOrders.value = Loading
            try {
                mutableOrders.value = Success(ordersRepository.getOrders(), R.id.all_btn)
            } catch (e: Exception) {
                // If the exception has no message, toString on the null gives the text "null".
                mutableOrders.value =
                    Failed(MessageDialogConfig.DialogType.ERROR, e.message.toString())
            }
        }
    }
}
