package app.inbox

import com.salesforce.marketingcloud.messages.inbox.InboxMessage
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener

class MessageActionReadyListener(val action: MessageAction, val message: InboxMessage, val callback: CloudPagesManager) : PushModuleReadyListener {

    /**
     * Runs only once the push module is ready.
     */
    override fun ready(pushModuleInterface: PushModuleInterface) {
        val inbox = pushModuleInterface.inboxMessageManager
        when (action) {
            MessageAction.MARK_AS_READ -> inbox.setMessageRead(message)
            MessageAction.DELETE -> inbox.deleteMessage(message)
        }

        // Rereads inbox.messages after the change, so the published list already shows the message
        // as read or gone.
        CloudPagesManager.publishMessages(callback, inbox.messages.map { CloudDeal.from(it) })
    }

}
