/*
 * Merges deals fetched from the rewards service using the stored token with cloud-page deals, then
 * sorts them with SortOrderComparator. A failure on the service side, including a blank token, is
 * only reported, so cloud deals are still returned.
 */
package app.usecase

import app.analytics2.CrashReporter
import app.inbox.CloudPagesManager
import app.lambda.SortOrderComparator
import app.purchase.ExtraSavings
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.service.RewardsService

class LoadAppDealsUseCase(
    private val rewardsService: RewardsService,
    private val cloudPagesManager: CloudPagesManager,
    private val observableDatabase: ObservableDatabase,
) {
    suspend fun loadDeals(): List<ExtraSavings> {
        val deals: MutableList<ExtraSavings> = ArrayList()

        // A blank token is reported before it is thrown and again by the catch below.
        try {
            val token = observableDatabase.getApiUserToken()
            if (token.trim().isEmpty()) {
                val exception = Exception("Token cannot be empty")
                CrashReporter.recordError(observableDatabase.getSignInState(), exception)
                throw exception
            }

            val dealsResponse = rewardsService.fetchAppDeals(token)
            val appDeals = dealsResponse.value
            for (deal in appDeals) {
                // Deals without a sort group fall into group 1, and each gets the fixed "See
                // Details" action text and no marketing model.
                val sortGroup = deal.sortGroup ?: 1
                deals += ExtraSavings(
                    sortGroup,
                    "See Details",
                    deal.imageUrl,
                    deal.mapperTo(),
                    null
                )
            }
        } catch (e: Exception) {
            CrashReporter.recordError(observableDatabase.getSignInState(), e)
        }

        for (deal in cloudPagesManager.getCloudDeals().value) {
            deals += ExtraSavings(
                deal.priority,
                deal.actionText,
                deal.imageUrl,
                deal.couponModel,
                deal.marketingModel
            )
        }

        // sortedWith is stable, so deals the comparator ranks equal keep service-before-cloud
        // order.
        return deals.sortedWith(SortOrderComparator())
    }
}
