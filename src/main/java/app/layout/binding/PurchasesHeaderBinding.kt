package app.layout.binding

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.seldevik.android.presentation.ui.purchases.PurchaseFilterButton

/**
 * View binding of the purchases header (header_view in activity_purchases), under the names
 * PurchasesActivity gives it: secondaryView = all, statusView = home delivery, container = in
 * store, valueView = online, titleView = the transaction count.
 */
class PurchasesHeaderBinding(
    @JvmField val parent: ConstraintLayout,
    @JvmField val secondaryView: PurchaseFilterButton,
    @JvmField val statusView: PurchaseFilterButton,
    @JvmField val container: PurchaseFilterButton,
    @JvmField val valueView: PurchaseFilterButton,
    @JvmField val titleView: TextView,
) : ViewBinding {
    override fun getRoot(): View = parent
}
