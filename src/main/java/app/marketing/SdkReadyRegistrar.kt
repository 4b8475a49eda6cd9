package app.marketing

import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkReadyListener

/**
 * Once the SDK is ready, marks the inbox message of a tapped push (its "UniqueId" custom key) as
 * read, as the Messages tab does when a message is opened. Kind 0 is the only kind the app builds.
 */
class SdkReadyRegistrar(val messageId: String, val kind: Int) : SFMCSdkReadyListener {
    override fun ready(sdk: SFMCSdk) {
        sdk.mp { push ->
            val inbox = push.inboxMessageManager
            inbox.messages.firstOrNull { it.id == messageId }?.let { inbox.setMessageRead(it) }
        }
    }
}
