package app.inbox

import android.content.Intent
import app.analytics2.AnalyticsEvent
import com.seldevik.android.feature.messages.MarketingMessageActivity
import com.seldevik.android.feature.messages.MessageCenterFragment
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk

/**
 * type 0 handles a tap, marking the message read and opening it; any other type deletes the
 * message.
 */
class MessageItemClickHandler(val fragment: MessageCenterFragment, val type: Int) : (CloudDeal) -> Unit {
    override fun invoke(it: CloudDeal) =
            it.let { item ->
                when (type) {
                    0 -> {
                        // With no attached activity nothing happens, not even tracking or marking
                        // read.
                        fragment.activity?.let { activity ->
                            val model = item.model
                            fragment.analyticsManager.trackOfferAction(AnalyticsEvent.MESSAGE_TAPPED, model)
                            val cloudPagesManager = fragment.cloudPagesManager
                            SFMCSdk.requestSdk { sdk ->
                                sdk.mp(MessageActionReadyListener(MessageAction.MARK_AS_READ, item.inboxMessage, cloudPagesManager))
                            }
                            // This is outside the SDK callback, so opening the message does not
                            // depend on the SDK becoming ready.
                            fragment.startActivity(Intent(activity, MarketingMessageActivity::class.java).putExtra("EXTRA_MODEL", model))
                        }
                        Unit
                    }
                    else -> {
                        val cloudPagesManager = fragment.cloudPagesManager
                        SFMCSdk.requestSdk { sdk ->
                            sdk.mp(MessageActionReadyListener(MessageAction.DELETE, item.inboxMessage, cloudPagesManager))
                        }
                    }
                }
            }
}
