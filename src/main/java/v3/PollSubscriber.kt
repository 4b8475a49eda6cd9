package v3

import com.seldevik.android.feature.shop.ShopReviewOrderActivity
import io.reactivex.functions.Consumer

/** Each poll tick asks the page again whether the Google Pay payment is ready, until it has said so. */
class PollSubscriber(private val activity: ShopReviewOrderActivity, private val googleAccountId: String?) : Consumer<Long> {
    override fun accept(tick: Long) {
        if (!activity.paymentSucceeded) activity.googlePayBridge.initialize(googleAccountId)
    }
}
