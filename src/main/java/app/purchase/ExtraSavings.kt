/*
 * Immutable value holding a priority, optional text and image, and an optional coupon or deal
 * link.
 */
package app.purchase

import app.coupon.CouponModel
import app.inbox.DealLink

data class ExtraSavings(
    val priority: Int,
    val actionText: String?,
    val imageUrl: String?,
    val couponModel: CouponModel?,
    val marketingModel: DealLink?
)
