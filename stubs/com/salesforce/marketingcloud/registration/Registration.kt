// Stand-in for the Salesforce Marketing Cloud SDK (not served by any registry): device registration.
package com.salesforce.marketingcloud.registration

class Registration(val deviceId: String, val pushEnabled: Boolean)

class RegistrationManager(val deviceId: String) {
    fun interface RegistrationEventListener {
        fun onRegistrationReceived(registration: Registration)
    }

    private val listeners = mutableListOf<RegistrationEventListener>()

    var pushEnabled = false
        private set

    fun registerForRegistrationEvents(listener: RegistrationEventListener) {
        listeners += listener
    }

    /** Records the push setting and tells every registered listener, as the SDK does after a sync. */
    fun setPushEnabled(enabled: Boolean) {
        pushEnabled = enabled
        listeners.forEach { it.onRegistrationReceived(Registration(deviceId, enabled)) }
    }
}
