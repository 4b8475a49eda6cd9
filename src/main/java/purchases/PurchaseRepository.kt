/*
 * Fetches the order history with the stored API user token and maps its first value to purchases,
 * keeping the second value unchanged in the returned pair.
 */
package purchases

import app.remote.UserOrdersRepository
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.data.model.mappers.toPurchases

class PurchaseRepository(
    val remoteDataSource: UserOrdersRepository,
    val observableDatabase: ObservableDatabase
) {

    suspend fun fetchPurchases() =
        remoteDataSource.fetchOrdersHistory(observableDatabase.apiUserToken).let { orders ->
            orders.first?.toPurchases() to orders.second
        }
}
