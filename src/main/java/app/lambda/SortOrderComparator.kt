package app.lambda

import app.purchase.ExtraSavings
import com.seldevik.android.data.model.Address

/**
 * R8-merged comparator: kind 3 orders saved addresses with the default billing address first;
 * kind 0 orders app deals by their priority.
 */
class SortOrderComparator(private val kind: Int = 0) : Comparator<Any?> {
    override fun compare(p0: Any?, p1: Any?): Int = when (kind) {
        3 -> ((p1 as Address).isDefaultBilling == "true").compareTo((p0 as Address).isDefaultBilling == "true")
        else -> (p0 as ExtraSavings).priority.compareTo((p1 as ExtraSavings).priority)
    }
}
