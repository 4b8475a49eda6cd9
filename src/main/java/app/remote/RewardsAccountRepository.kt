/*
 * Creates a rewards account through RewardsService and folds the reply into a CreateAccountResult.
 * Only status 200 copies the email, names and member number with a null error; any other status
 * gives just the messageData error, and an exception gives the custom message.
 */
package app.remote

import app.model.CreateAccountResult
import com.seldevik.android.data.source.network.CreateAccountRequest
import com.seldevik.android.data.source.network.ErrorMessage
import com.seldevik.android.service.RewardsService

class RewardsAccountRepository(private val rewardsService: RewardsService) {

    suspend fun createAccount(
        request: CreateAccountRequest
    ): CreateAccountResult = try {
        val response = rewardsService.createAccount(request)
        if (response.statusCode == 200) {
            CreateAccountResult(
                error = null,
                email = response.value.email,
                firstName = response.value.firstName,
                lastName = response.value.lastName,
                rewardsMemberNumber = response.value.rewardsMemberNumber
            )
        } else {
            CreateAccountResult(error = ErrorMessage.cognitoMessage(response.messageData))
        }
    } catch (e: Exception) {
        CreateAccountResult(error = ErrorMessage.customMessage(e))
    }

}
