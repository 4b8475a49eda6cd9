/*
 * Reloads the points history by posting loading, fetching rewards with the stored API token,
 * keeping only Sale and Adjustment events, saving them locally and posting them. If any exception
 * is thrown, it posts the first emission of the stored events instead.
 */
package account.activity

import kotlinx.coroutines.flow.first

internal suspend fun RewardsViewModel.fetchRewards() {
    stateHolder.postLoading()

    try {
        val token = observableDatabase.getApiUserToken()
        val response = userService.fetchRewards(token)
        val purchases = response.value.purchaseEventHistory.filter {
            it.rewardsType == "Sale" || it.rewardsType == "Adjustment"
        }
        observableDatabase.updatePurchaseEvents(purchases)
        stateHolder.postData(purchases)
    } catch (e: Exception) {
        // Fall back to the purchase events stored locally
        stateHolder.postData(observableDatabase.getPurchaseEvents().first())
    }
}
