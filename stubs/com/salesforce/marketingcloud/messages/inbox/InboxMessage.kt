// Stand-in for the Salesforce Marketing Cloud SDK's InboxMessage (the SDK is not served): one
// message of the in-memory inbox, with the members the app reads.
package com.salesforce.marketingcloud.messages.inbox

import java.util.Date

class InboxMessage(
    val id: String,
    val title: String?,
    val subject: String?,
    val url: String?,
    val endDateUtc: Date?,
    val media: Media?,
    val customKeys: Map<String, String>,
) {
    var read: Boolean = false
    var deleted: Boolean = false

    class Media(val url: String?)
}
