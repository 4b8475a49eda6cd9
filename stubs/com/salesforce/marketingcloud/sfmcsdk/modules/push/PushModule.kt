// Stand-in for the Salesforce Marketing Cloud SDK (not served by any registry): the push module.
package com.salesforce.marketingcloud.sfmcsdk.modules.push

import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager
import com.salesforce.marketingcloud.registration.RegistrationManager

interface PushModuleInterface {
    val registrationManager: RegistrationManager
    val inboxMessageManager: InboxMessageManager
}

fun interface PushModuleReadyListener {
    fun ready(module: PushModuleInterface)
}
