// Stand-in for the Salesforce Marketing Cloud SDK's InboxMessageManager (the SDK is not served):
// an in-memory inbox that a run fills as the marketing server would, from the JSON file named by the
// system property sfmc.inbox (an array of messages: id, title, subject, url, endDateUtc as ISO-8601,
// media {url}, customKeys {name: value}; each id is added once, read and deleted stay local), and a
// test the way a push would (addMessage).
package com.salesforce.marketingcloud.messages.inbox

import org.json.JSONArray
import java.io.File
import java.time.Instant
import java.util.Date
import java.util.concurrent.CopyOnWriteArrayList

class InboxMessageManager {
    private val all = CopyOnWriteArrayList<InboxMessage>()

    /** The messages not deleted, newest first. */
    val messages: List<InboxMessage> get() = all.also { sync() }.filter { !it.deleted }.reversed()

    fun addMessage(message: InboxMessage) {
        all.add(message)
    }

    fun setMessageRead(message: InboxMessage) {
        message.read = true
    }

    fun deleteMessage(message: InboxMessage) {
        message.deleted = true
    }

    /** Adds the messages of the sfmc.inbox file that the inbox does not hold yet. */
    private fun sync() {
        val path = System.getProperty("sfmc.inbox") ?: return
        val array = JSONArray(File(path).readText())
        for (i in 0 until array.length()) {
            val json = array.getJSONObject(i)
            if (all.any { it.id == json.getString("id") }) continue
            val keys = json.optJSONObject("customKeys")
            addMessage(InboxMessage(
                json.getString("id"), json.optString("title", null), json.optString("subject", null), json.optString("url", null),
                json.optString("endDateUtc", null)?.let { Date.from(Instant.parse(it)) },
                json.optJSONObject("media")?.let { InboxMessage.Media(it.optString("url", null)) },
                keys?.keys()?.asSequence()?.associateWith { keys.getString(it) }.orEmpty(),
            ))
        }
    }
}
