/*
 * Serves the purchases screen as its pull-to-refresh listener, which reloads listings, and as its
 * callback for the details screen result. A product id returned with RESULT_OK, as
 * PurchaseDetailsAction sends it, replaces this screen with the shop page for that product.
 */
package app.purchases

import android.app.Activity
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.rewards3.Destination
import com.seldevik.android.application.navigation.NavigationActivity
import com.seldevik.android.presentation.ui.purchases.PurchasesActivity

class PurchasesResultListener(
    private val activity: PurchasesActivity,
)
  : ActivityResultCallback<ActivityResult>, SwipeRefreshLayout.OnRefreshListener
{
  override fun onRefresh()
  {
    activity.viewModel.reloadListings()
  }

  override fun onActivityResult(result: ActivityResult)
  {
    if (result.resultCode != Activity.RESULT_OK) return
    // A cancelled result, or one without the extra, does nothing.
    val productId = result.data?.getStringExtra("EXTRA_PRODUCT_ID") ?: return

    // For product id 123 the path is /product/123?icid=app_orderdetails_product_20000_123 before
    // buildUrl.
    val productPath = activity.urlProvider.buildUrl("/product/$productId?icid=app_orderdetails_product_20000_$productId")

    val destination = Destination.SHOP
    val future = Intent(activity, NavigationActivity::class.java)
      .putExtra("EXTRA_NAVIGATE_TO", destination)
      .putExtra("EXTRA_SHOP_URL", productPath)

    activity.startActivity(future)
    activity.finish()
  }
}
