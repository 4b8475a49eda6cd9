package app.inbox

import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the Marketing Cloud inbox as the app shows it: every message (`pages`, for the Messages
 * tab and its badge) and the savings messages (`savingsMessages`, for the wallet's extra savings).
 */
class CloudPagesManager {
    val savingsMessages = MutableStateFlow<List<CloudDeal>>(emptyList())
    private val messages = MutableStateFlow<List<CloudDeal>>(emptyList())
    val pages: StateFlow<List<CloudDeal>> = messages

    /** The savings messages, which the wallet lists among the app deals. */
    fun getCloudDeals(): StateFlow<List<CloudDeal>> = savingsMessages

    /** Rereads the inbox once the push module is ready, dropping expired messages first. */
    fun refresh() {
        SFMCSdk.requestSdk { sdk -> sdk.mp(InboxRefreshReadyListener(this)) }
    }

    companion object {
        @JvmStatic
        fun publishMessages(manager: CloudPagesManager, messages: List<CloudDeal>) {
            manager.messages.value = messages
        }
    }
}
