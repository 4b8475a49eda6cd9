/*
 * Resets the vendor search when the search view closes, and stores chosen filters in the view
 * model while keeping the fragment's filter state in step.
 */
package app.vendor.listener

import androidx.appcompat.widget.SearchView
import app.util.requireValue

class VendorSearchListener(val fragment: PermissionManager) :
    SearchView.OnCloseListener {

    override fun onClose(): Boolean {
        fragment.settingsViewModel().apply {
            searchQuery = ""
            refresh()
        }
        // Returning false lets SearchView run its default close handling.
        return false
    }

    // Stores the filters chosen in the filter dialog and updates the filter state.
    fun applySelectedMap(selectedMap: HashMap<Pair<String, String?>, String>) {
        fragment.settingsViewModel().apply {
            (if (this.isSavedMode) this.savedFiltersLiveData else this.currentFiltersLiveData).value =
                selectedMap
            refresh()
        }
        fragment.updateFilterState(selectedMap.isNotEmpty(), fragment.settingsViewModel().selectedVendor.requireValue())
    }
}
