/*
 * Recovers a failed flow: an IOException becomes one empty Preferences emission, and any other
 * cause is rethrown.
 */
package app.auth

import androidx.datastore.preferences.core.emptyPreferences
import kotlinx.coroutines.flow.FlowCollector
import java.io.IOException

class IoErrorRecovery(
    private val downstream: FlowCollector<Any?>,
    private val cause: Throwable,
) {
    suspend fun recover() {
        if (cause is IOException) downstream.emit(emptyPreferences())
        else throw cause
    }
}
