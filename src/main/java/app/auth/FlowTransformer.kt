package app.auth

import androidx.datastore.preferences.core.Preferences
import app.inbox.CloudDeal
import kotlinx.coroutines.flow.FlowCollector

// Collector shared by several flow operators, chosen by mode:
// 0 maps preferences to a pair of flags, 1 tells whether any deal is visible,
// anything else forwards only non-null values.
class FlowTransformer(
    private val downstream: FlowCollector<Any?>,
    private val mode: Int,
) : FlowCollector<Any?> {
    /**
     * Casts are unchecked, so a value of the wrong type for the mode throws ClassCastException.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val preferences = value as Preferences
                // A missing preference counts as false.
                val first = preferences[UserPreferencesManager.PreferenceKeys.SHOW_UPDATE] ?: false
                val second = preferences[UserPreferencesManager.PreferenceKeys.UPDATE_REQUIRED] ?: false
                downstream.emit(Pair(first, second))
            }
            1 -> {
                // An empty list or one where every deal is hidden yields false.
                val visibleDeals = (value as List<CloudDeal>).filter { cloudDeal -> !cloudDeal.hidden }
                downstream.emit(visibleDeals.isNotEmpty())
            }
            else -> if (value != null) downstream.emit(value)
        }
    }
}
