package app.auth

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transform

/**
 * Flags that SigningInterceptor sets from the server's answers and every BaseActivity acts on:
 * SHOW_UPDATE (a 401 to a signed-in call: sign the user out) and UPDATE_REQUIRED (support ended).
 */
class UserPreferencesManager(private val dataStore: DataStore<Preferences>) {

    object PreferenceKeys {
        val SHOW_UPDATE = booleanPreferencesKey("show_update")
        val UPDATE_REQUIRED = booleanPreferencesKey("update_required")
    }

    /** Pair(signOut, updateRequired); an unreadable store reads as both false. */
    @Suppress("UNCHECKED_CAST")
    val userPreferencesFlow: Flow<Pair<Boolean, Boolean>> = dataStore.data
        .catch { IoErrorRecovery(this as FlowCollector<Any?>, it).recover() }
        .transform { FlowTransformer(this as FlowCollector<Any?>, 0).emit(it) }

    fun getUpdateRequiredPreferenceFlow(): Flow<Boolean> = userPreferencesFlow.map { it.second }

    fun getShowUpdatePreferenceFlow(): Flow<Boolean> = userPreferencesFlow.map { it.first }

    suspend fun setUpdateRequiredStatusPreferenceAsync(value: Boolean) {
        dataStore.edit { it[PreferenceKeys.UPDATE_REQUIRED] = value }
    }

    suspend fun setShowUpdateStatusPreferenceAsync(value: Boolean) {
        dataStore.edit { it[PreferenceKeys.SHOW_UPDATE] = value }
    }

    suspend fun resetUpdateRequiredPreference() = setUpdateRequiredStatusPreferenceAsync(false)

    suspend fun resetShowUpdatePreference() = setShowUpdateStatusPreferenceAsync(false)
}
