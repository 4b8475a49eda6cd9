/*
 * Fetches the account using the stored API token, then saves the user and the PLCC info built from
 * its rewards to the observable database. Any failure is reported to CrashReporter with the
 * current sign-in state. The result comes back as a (user, error) pair whose error side is null on
 * success.
 */
package app.usecase

import kotlin.Pair
import app.analytics2.CrashReporter
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.contentprovider.user.db.User
import com.seldevik.android.service.UserService

class AccountSyncUseCase(
    private val observableDatabase: ObservableDatabase,
    private val userService: UserService,
) {
    suspend fun loadAccount(): Pair<User?, Throwable?> {
        val token = observableDatabase.getApiUserToken()
        // A blank or whitespace-only token returns early, before any network call.
        if (token.trim().isEmpty()) {
            val error = Throwable("Token cannot be empty")
            CrashReporter.recordError(observableDatabase.getSignInState(), error)
            return Pair(null, error)
        }

        return try {
            val response = userService.fetchAccount(token)
            val value = response.value
            val user = User.createWith(value)
            observableDatabase.updateUser(user)
            observableDatabase.updatePLCCInfo(value.rewards.toPLCCInfo())
            Pair(user, null)
        } catch (e: Exception) {
            CrashReporter.recordError(observableDatabase.getSignInState(), e)
            Pair(null, e)
        }
    }
}
