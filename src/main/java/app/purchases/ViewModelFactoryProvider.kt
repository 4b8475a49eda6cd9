/*
 * Supplies the purchases activity's default ViewModelProvider.Factory as a no-argument function,
 * reading it from activity only when invoked.
 */
package app.purchases

import androidx.lifecycle.ViewModelProvider
import com.seldevik.android.presentation.ui.purchases.PurchasesActivity
import kotlin.jvm.internal.Lambda

class ViewModelFactoryProvider(
    val activity: PurchasesActivity
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
