package app.purchases

import android.app.Activity
import android.content.Intent
import app.analytics2.AnalyticsEvent
import com.seldevik.android.presentation.ui.purchases.PurchaseDetailsActivity

/**
 * One invoke serves both row kinds; the type fixed at construction picks the branch.
 */
class PurchaseDetailsAction(
        private val activity: PurchaseDetailsActivity,
        private val type: Int
)
  : (String) -> Unit
{
  override fun invoke(productId: String)
  {
    when (type)
    {
      // product chosen: hand its id back to the caller
      0 ->
      {
        // PurchasesResultListener reads this same key; finishing delivers the result.
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("EXTRA_PRODUCT_ID", productId))
        activity.finish()
      }

      // tracking link chosen: the argument is the tracking url
      else ->
      {
        val orderNumber = activity.headerTitle
        // Logged only with a known order number; the url opens either way.
        if (orderNumber != null)
        {
          activity.analyticsManager.trackEvent(AnalyticsEvent.TRACK_SHIPMENT, mapOf("Order_Number" to orderNumber))
        }
        activity.openUrl(productId, false)
      }
    }
  }
}
