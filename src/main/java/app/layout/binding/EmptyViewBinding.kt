package app.layout.binding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * View binding of the purchases empty state (empty_view in activity_purchases): message and the
 * find-a-store / start-shopping buttons. PurchasesActivity builds it with named arguments.
 */
class EmptyViewBinding(
    @JvmField val parent: LinearLayout,
    @JvmField val primaryButton: Button,
    @JvmField val secondaryButton: Button,
    @JvmField val container: LinearLayout,
    @JvmField val messageView: TextView,
) : ViewBinding {
    override fun getRoot(): View = parent
}
