/*
 * Forwards filter map changes to applyFilters only when the view model's saved-mode flag matches
 * this observer's mode: mode 0 acts only in saved mode, and any other mode acts only outside it.
 */
package app.vendor.listener

import androidx.lifecycle.Observer
import app.viewmodel.SettingsViewModel

class VendorFilterObserver(
    val viewModel: SettingsViewModel,
    val fragment: PermissionManager,
    val mode: Int
) : Observer<Map<Pair<String, String?>, String>> {

    override fun onChanged(t: Map<Pair<String, String?>, String>) {
        when (mode) {
            0 -> {
                if (viewModel.isSavedMode) {
                    fragment.applyFilters(t)
                }
            }
            else -> {
                if (!viewModel.isSavedMode) {
                    fragment.applyFilters(t)
                }
            }
        }
    }
}
