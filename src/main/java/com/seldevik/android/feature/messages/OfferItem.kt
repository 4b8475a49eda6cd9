package com.seldevik.android.feature.messages

import app.inbox.CloudDeal
import app.inbox.MessageType
import com.seldevik.android.api.response.CouponDetailsResponse

/** One card of the wallet's additional offers: an app deal's coupon or a Marketing Cloud page. */
class OfferItem(val type: OfferType, val imageUrl: String?, val text: String?, val expirationDate: String?, val url: String?) {
    enum class OfferType { APP_DEAL, SAVINGS, INFORMATION }

    /** An app deal: its image and coupon. */
    constructor(imageUrl: String?, coupon: CouponDetailsResponse) :
        this(OfferType.APP_DEAL, imageUrl, coupon.text, coupon.expirationDate, coupon.mobileURL)

    /** A cloud page, savings or plain message. */
    constructor(page: CloudDeal) : this(if (page.type == MessageType.SAVINGS) OfferType.SAVINGS else OfferType.INFORMATION,
        page.imageUrl, page.model.title, page.offer?.expirationDate, page.model.url)
}
