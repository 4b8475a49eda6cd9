package app.inbox

import java.io.Serializable

/**
 * The page of a marketing message or savings offer: its cloud page, image and call to action,
 * handed to MarketingMessageActivity and SavingsOfferActivity as EXTRA_MODEL.
 */
data class DealLink(
    val title: String?,
    val pageUrl: String?,
    val imageUrl: String?,
    val actionText: String?,
    val url: String?,
    val disclaimer: String?,
) : Serializable {
    /** The call to action's address, under the name analytics reports it. */
    val actionUrl: String? get() = url
}
