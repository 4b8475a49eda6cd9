/*
 * Returns a Pair of the order list and a messageData error. Status 200 with no body becomes an
 * empty list, and other statuses pass the body through. An exception gives a null list.
 */
package app.remote

import com.seldevik.android.data.source.network.ErrorMessage
import com.seldevik.android.service.UserService

class UserOrdersRepository(private val userService: UserService) {

    suspend fun fetchOrdersHistory(userId: String) = try {
        val response = userService.getOrdersHistory(userId)
        val orders = response.value
        val value = if (response.statusCode == 200 && response.value == null) {
            emptyList()
        } else orders
        Pair(value, ErrorMessage.cognitoMessage(response.messageData))
    } catch (e: Exception) {
        Pair(null, ErrorMessage.customMessage(e))
    }

}
