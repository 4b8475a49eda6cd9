package app.inbox

import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class InboxRefreshReadyListener(val callback: CloudPagesManager) : PushModuleReadyListener {

    override fun ready(pushModuleInterface: PushModuleInterface) {
        val inbox = pushModuleInterface.inboxMessageManager
        val manager = callback
        val messages = inbox.messages.map { CloudDeal.from(it) }

        // Only messages whose endDate has already passed are touched; messages without an endDate
        // are always kept.
        messages
                .filter { it.endDate?.before(Calendar.getInstance().time) == true }
                .forEach {
                    val inboxMessage = it.inboxMessage

                    when (it.type) {

                        MessageType.INFORMATION -> inbox.deleteMessage(inboxMessage)

                        MessageType.SAVINGS -> {
                            // Savings messages are only removed once their own expiration date has passed
                            val expirationDate = it.offer?.expirationDate ?: return@forEach
                            // An empty, unparsable or non-matching expiration string yields null,
                            // so the message is kept.
                            val expiryTime = if (expirationDate.isNotEmpty()) {
                                try {
                                    // The pattern has no zone, so the time is read in the device's
                                    // default time zone; non-lenient parsing rejects values like
                                    // month 13.
                                    val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)
                                    format.isLenient = false
                                    format.parse(expirationDate)?.time
                                } catch (e: ParseException) {
                                    e.localizedMessage
                                    null
                                }
                            } else {
                                null
                            }
                            val expiryDate = expiryTime?.let(::Date)
                            if (expiryDate != null && expiryDate.before(Calendar.getInstance().time)) {
                                inbox.deleteMessage(inboxMessage)
                            }
                        }

                        else -> {
                        }
                    }
                }

        // Reread after the deletions so neither list published below contains removed messages.
        val model = inbox.messages.map { CloudDeal.from(it) }

        // The SAVINGS subset goes to savingsMessages in addition to the full list.
        manager.savingsMessages.value = model.filter {
            it.type == MessageType.SAVINGS
        }
        CloudPagesManager.publishMessages(manager, model)
    }

}
