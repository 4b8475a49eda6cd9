package v3

import androidx.fragment.app.Fragment
import com.seldevik.android.feature.shop.ShopReviewOrderActivity
import com.seldevik.android.feature.shop.ShopReviewOrderSummaryFragment
import java.util.function.BiConsumer

/** After the page's transaction info, the summary section shows the order's new total. */
class FragmentResultConsumer(private val activity: ShopReviewOrderActivity) : BiConsumer<Int, Fragment> {
    override fun accept(id: Int, fragment: Fragment) {
        (fragment as? ShopReviewOrderSummaryFragment)?.displayTotal(activity.paymentRequestJson)
    }
}
