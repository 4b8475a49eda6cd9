/*
 * Compares either two Address values or two map entries, chosen by kind, by delegating to the
 * wrapped comparator.
 */
package app.account.address

import app.lambda.SortOrderComparator
import com.seldevik.android.data.model.Address

class SortComparator(private val sortComparator: Comparator<*>, private val kind: Int) : Comparator<Any?> {
    override fun compare(p0: Any?, p1: Any?): Int {
        // Any nonzero kind treats both arguments as Map.Entry and compares only their keys.
        if (kind != 0) {
            // Orders map entries by their keys
            val entry0 = p0 as Map.Entry<*, *>
            val entry1 = p1 as Map.Entry<*, *>
            @Suppress("UNCHECKED_CAST")
            return (sortComparator as Comparator<Any?>).compare(entry0.key, entry1.key)
        }
        val c = (sortComparator as SortOrderComparator).compare(p0 as Address, p1 as Address)
        if (c == 0) {
            // Ties put the default billing address first. If only p0 is "true",
            // false.compareTo(true) gives -1, so p0 sorts ahead.
            return (p1.isDefaultBilling == "true").compareTo(p0.isDefaultBilling == "true")
        }
        return c
    }
}
