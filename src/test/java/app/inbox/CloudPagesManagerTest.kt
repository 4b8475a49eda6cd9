/*
 * Fills the Marketing Cloud SDK's inbox directly and checks what CloudPagesManager publishes from
 * it. refresh keeps the live messages in pages, lists the SAVINGS ones as deals with their coupon,
 * and also removes expired messages from the SDK inbox. setUp configures the SDK and empties the
 * inbox before each test. The read and delete listeners go through the same SDK callback, showing
 * the manager republishing after each action.
 */
package app.inbox

import androidx.test.core.app.ApplicationProvider
import com.salesforce.marketingcloud.messages.inbox.InboxMessage
import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkModuleConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

/** The Marketing Cloud inbox as CloudPagesManager publishes it: refresh drops expired messages. */
@RunWith(RobolectricTestRunner::class)
class CloudPagesManagerTest {
    private lateinit var inbox: InboxMessageManager
    private val manager = CloudPagesManager()
    /**
     * One day in milliseconds, 86,400,000.
     */
    private val day = 24 * 3600 * 1000L

    @Before
    fun setUp() {
        SFMCSdk.configure(ApplicationProvider.getApplicationContext(), SFMCSdkModuleConfig.Builder().build())
        // inbox is used on the next line, so this relies on the callback having run by then;
        // otherwise the lateinit read throws.
        SFMCSdk.requestSdk { sdk -> sdk.mp { module -> inbox = module.inboxMessageManager } }
        inbox.messages.forEach { inbox.deleteMessage(it) }
    }

    /**
     * The id doubles as the other text fields. A negative day count puts the end date in the past,
     * null gives no end date, and keys become the message's custom keys.
     */
    private fun push(id: String, endsInDays: Int?, keys: Map<String, String>) = inbox.addMessage(
        InboxMessage(id, id, id, "https://cloud.page/$id", endsInDays?.let { Date(System.currentTimeMillis() + it * day) }, null, keys),
    )

    @Test
    fun refreshDropsExpiredMessagesAndPublishesTheRest() {
        push("news", 3, emptyMap())
        push("old-news", -1, emptyMap())
        push("sale", 5, mapOf("type" to "SAVINGS", "promoCode" to "SAVE10", "expirationDate" to "2099-01-01T00:00:00"))
        push("ended-sale", -2, mapOf("type" to "SAVINGS", "promoCode" to "OLD", "expirationDate" to "2020-01-01T00:00:00"))
        // Its end date has passed, yet it is kept because its expirationDate key is still ahead.
        // ended-sale, whose key has passed, is dropped.
        push("sale-still-valid", -2, mapOf("type" to "SAVINGS", "promoCode" to "LATE", "expirationDate" to "2099-01-01T00:00:00"))

        manager.refresh()

        // Kept messages come back newest-pushed first, the reverse of the push order.
        assertEquals(listOf("sale-still-valid", "sale", "news"), manager.pages.value.map { it.inboxMessage.id })
        assertEquals(listOf("sale-still-valid", "sale"), manager.getCloudDeals().value.map { it.inboxMessage.id })
        assertEquals("SAVE10", manager.getCloudDeals().value[1].couponModel?.promoCode)
        // Three left means refresh deleted the two expired messages from the SDK inbox, not only
        // from pages.
        assertEquals(3, inbox.messages.size)
    }

    @Test
    fun readAndDeleteRepublishTheInbox() {
        push("a", 3, emptyMap())
        push("b", 3, emptyMap())
        manager.refresh()
        // Pages come newest first, so the first entry is b.
        val (b, a) = manager.pages.value

        MessageActionReadyListener(MessageAction.MARK_AS_READ, a.inboxMessage, manager).let { l -> SFMCSdk.requestSdk { it.mp(l) } }
        assertTrue(manager.pages.value.single { it.inboxMessage.id == "a" }.isRead)

        MessageActionReadyListener(MessageAction.DELETE, b.inboxMessage, manager).let { l -> SFMCSdk.requestSdk { it.mp(l) } }
        assertEquals(listOf("a"), manager.pages.value.map { it.inboxMessage.id })
    }
}
