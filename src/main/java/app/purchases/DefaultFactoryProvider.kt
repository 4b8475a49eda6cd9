/*
 * Function object that returns the given activity's default ViewModel factory, read anew on each
 * call.
 */
package app.purchases

import androidx.lifecycle.ViewModelProvider
import com.seldevik.android.presentation.ui.purchases.PurchaseDetailsActivity

class DefaultFactoryProvider(
    private val activity: PurchaseDetailsActivity,
)
  : () -> ViewModelProvider.Factory
{
  override fun invoke() = activity.defaultViewModelProviderFactory
}
