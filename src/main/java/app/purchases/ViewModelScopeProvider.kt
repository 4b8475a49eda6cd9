/*
 * Returns, on each call, activity's viewModelStore when index is 0 and its default creation extras
 * for any other index.
 */
package app.purchases

import com.seldevik.android.presentation.ui.purchases.PurchasesActivity
import kotlin.jvm.internal.Lambda

class ViewModelScopeProvider(
    val activity: PurchasesActivity,
    val index: Int,
) : Lambda<Any>(0), Function0<Any> {
    override fun invoke(): Any = when (index) {
        0 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
