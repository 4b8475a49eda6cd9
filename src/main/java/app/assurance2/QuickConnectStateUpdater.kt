package app.assurance2

import androidx.compose.runtime.MutableState
import app.state.Disconnected
import app.state2.BaseViewModel
import app.state2.PreferenceKeys

/**
 * kind picks what invoke does: 0 nothing, 1 replaces the view model's PreferenceKeys state, any
 * other value writes target as a MutableState.
 */
class QuickConnectStateUpdater(val target: Any, val kind: Int) {
    /**
     * Fixes kind at 2, the MutableState branch.
     */
    constructor(quickConnectState: MutableState<Disconnected>) : this(quickConnectState, 2)

    private fun ignore(k: ShopHost?) {}

    operator fun invoke(k: ShopHost?) {
        when (kind) {
            0 -> {
            }
            1 -> {
                val viewModel = target as BaseViewModel
                viewModel.mutableUiState.value =
                    PreferenceKeys.copy(
                        (viewModel.uiState.value as PreferenceKeys),
                        null,
                        Disconnected(k),
                        1
                    )
            }
            else -> {
                val state = Disconnected(k)
                (target as MutableState<Disconnected>).value = state
            }
        }
    }
}
