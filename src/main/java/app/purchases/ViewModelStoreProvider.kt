/*
 * Function object returning, by type, the activity's ViewModelStore for 0 or its default creation
 * extras otherwise.
 */
package app.purchases

import com.seldevik.android.presentation.ui.purchases.PurchaseDetailsActivity

class ViewModelStoreProvider(
        private val activity: PurchaseDetailsActivity,
        private val type: Int
)
  : () -> Any
{
  override fun invoke() = when (type)
  {
    0 -> activity.viewModelStore
    else -> activity.defaultViewModelCreationExtras
  }
}
