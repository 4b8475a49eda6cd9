package app.marketing

import com.seldevik.android.application.FFApplication
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkReadyListener

import com.salesforce.marketingcloud.registration.RegistrationManager.RegistrationEventListener as RegistrationListener

/**
 * One class serves several callback interfaces; target and payload are cast to whatever the
 * callback expects, so a wrong pairing fails with ClassCastException when the callback fires.
 */
class CallbackHandler(
    val kind: Int,   // selects which callback body the shared methods run
    val target: Any?,
    val payload: Any?,
) : SFMCSdkReadyListener {

    // The other kinds (Firebase remote-config fetch, event-store SQL, AEP data queue, Braintree
    // analytics/Venmo context, OneTrust configuration, RxJava session pings) only called obfuscated
    // internals of libraries that are not served; no app code reaches them and they are not built.

    override fun ready(sdk: SFMCSdk) {
        val application = target as FFApplication
        val user = application.observableDatabase.fetchUser()
        // The profile id is set only when both a user and a customer number exist; the push
        // listener is registered either way.
        if (user != null) {
            val customerNumber = user.customerNumber
            if (customerNumber != null) {
                sdk.identity.setProfileId(customerNumber)
            }
        }
        sdk.mp(PushReadyListener(payload as RegistrationListener, application))
    }
}
