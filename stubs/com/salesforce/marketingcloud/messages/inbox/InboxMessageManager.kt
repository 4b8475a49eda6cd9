// Stand-in for the Salesforce Marketing Cloud SDK's InboxMessageManager (the SDK is not served):
// an in-memory inbox that a run or test fills the way a push would (addMessage).
package com.salesforce.marketingcloud.messages.inbox

import java.util.concurrent.CopyOnWriteArrayList

class InboxMessageManager {
    private val all = CopyOnWriteArrayList<InboxMessage>()

    /** The messages not deleted, newest first. */
    val messages: List<InboxMessage> get() = all.filter { !it.deleted }.reversed()

    fun addMessage(message: InboxMessage) {
        all.add(message)
    }

    fun setMessageRead(message: InboxMessage) {
        message.read = true
    }

    fun deleteMessage(message: InboxMessage) {
        message.deleted = true
    }
}
