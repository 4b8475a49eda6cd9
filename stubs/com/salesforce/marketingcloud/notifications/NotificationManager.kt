// Stand-in for the Salesforce Marketing Cloud SDK (not served by any registry): the push message a
// notification intent carries.
package com.salesforce.marketingcloud.notifications

import android.content.Intent
import android.os.Bundle

/** A push message: alert text, optional title and URL, and its custom keys. */
class NotificationMessage(val alert: String, val title: String?, val url: String?, val customKeys: Map<String, String>)

object NotificationManager {
    const val EXTRA_MESSAGE = "com.salesforce.marketingcloud.notifications.EXTRA_MESSAGE"

    /** Reads the message bundle (keys alert, title, url, and the rest as custom keys) of a tapped push. */
    @JvmStatic
    fun extractMessage(intent: Intent): NotificationMessage? {
        val bundle: Bundle = intent.getBundleExtra(EXTRA_MESSAGE) ?: return null
        val keys = bundle.keySet().filter { it !in setOf("alert", "title", "url") }
            .associateWith { bundle.get(it).toString() }
        return NotificationMessage(bundle.getString("alert").orEmpty(), bundle.getString("title"), bundle.getString("url"), keys)
    }
}
