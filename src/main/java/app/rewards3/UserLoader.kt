package app.rewards3

import app.rewards.LegacyRewardsViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the user when signed in and none is cached, then emits the sign-in state.
 */
class UserLoader(
    val viewModel: LegacyRewardsViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {

        val isSignedIn = viewModel.observableDatabase.isSignedIn()
        // A cached user skips loadAccount; only the first element of its result is kept.
        if (viewModel.user == null && isSignedIn) {
            viewModel.user = viewModel.useCase.loadAccount().first
        }

        // Emitted whether or not a user was loaded.
        viewModel.stateEvents.tryEmit(isSignedIn)
    }
}
