package app.inbox

import app.coupon.CouponModel
import com.salesforce.marketingcloud.messages.inbox.InboxMessage
import java.util.Date

/**
 * One inbox message of the Marketing Cloud inbox as the app shows it: a plain message or a
 * savings offer, read from the message's custom keys.
 */
class CloudDeal(
    val inboxMessage: InboxMessage,
    val type: MessageType,
    val model: DealLink,
    val offer: CouponModel?,
    val priority: Int,
) {
    val isRead: Boolean get() = inboxMessage.read
    val endDate: Date? get() = inboxMessage.endDateUtc
    val actionText: String? get() = model.actionText
    val imageUrl: String? get() = model.imageUrl
    val couponModel: CouponModel? get() = offer
    val marketingModel: DealLink get() = model

    /** A read message no longer counts for the Messages tab's badge. */
    val hidden: Boolean get() = isRead

    companion object {
        /** Maps an inbox message; a savings message carries its offer (code, coupon, expiration). */
        @JvmStatic
        fun from(message: InboxMessage): CloudDeal {
            val keys = message.customKeys
            val type = if (keys["type"].equals("SAVINGS", ignoreCase = true)) MessageType.SAVINGS else MessageType.INFORMATION
            val link = DealLink(
                message.subject ?: message.title,
                message.url,
                message.media?.url,
                keys["actionText"],
                keys["actionUrl"],
                keys["disclaimer"],
            )
            val offer = if (type == MessageType.SAVINGS) {
                CouponModel(
                    couponId = keys["couponId"],
                    barcode = keys["barcode"],
                    imageUrl = link.imageUrl,
                    promoCode = keys["promoCode"],
                    disclaimer = link.disclaimer,
                    expirationDate = keys["expirationDate"],
                    mobileUrl = link.url,
                    offerValue = keys["offerValue"]?.toIntOrNull() ?: 0,
                    offerType = OfferType.SAVINGS,
                    couponName = link.title,
                )
            } else {
                null
            }
            return CloudDeal(message, type, link, offer, keys["priority"]?.toIntOrNull() ?: 1)
        }
    }
}
