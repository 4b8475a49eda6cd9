/*
 * Waits 300 ms and then asks the Places client for address-only autocomplete predictions
 * restricted to the US, using the activity's request token as the session token. Results go to the
 * view model's handler or failure. If the calling coroutine is cancelled during the delay, no
 * request is sent.
 */
package app.account.address

import com.seldevik.android.feature.account.address.EditAddressActivity
import kotlinx.coroutines.delay
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest

suspend fun delayedPlaceSearch(
    activity: EditAddressActivity,
    mQuery: String,
) {
    delay(300)
    activity.run {
        val vm = viewModel()
        val token = requestUuid
        placesClient.value
            .findAutocompletePredictions(
                FindAutocompletePredictionsRequest
                    .builder()
                    .apply {
                        setCountries("US")
                        typesFilter = listOf("address")
                        sessionToken = token
                        query = mQuery
                    }.build(),
            )
            .addOnSuccessListener(vm::handler)
            .addOnFailureListener(vm::failure)
    }
}
