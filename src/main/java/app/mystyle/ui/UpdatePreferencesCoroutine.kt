package app.mystyle.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun MyStyleViewModel.updatePreferences() {
    // Runs in viewModelScope, so the work is cancelled when the view model is cleared.
    viewModelScope.launch {
        // With no request the coroutine ends without posting any result.
        try {
            // Validate request
            val request = request ?: return@launch
            // Get credentials
            val credentials = database.getApiUserToken()
            // Make the network request
            val response = accountService.updatePreferences(request, credentials)
            // Process response
            response.value?.let { value ->
                val plccInfo = value.rewards.toPLCCInfo()
                // Stored before the result is posted, so observers reacting to success read updated
                // data.
                database.updatePLCCInfo(plccInfo)
            }
            // Update result, success if response contained a value
            submitResult.postResponse(response.value != null)
        } catch (e: Exception) {
            // Failures from the token lookup, the network or the database are all posted as an
            // error result.
            submitResult.postError(e)
        }
    }
}
