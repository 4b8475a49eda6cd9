package app.marketing

import com.seldevik.android.data.model.mappers.capitalizeAllWords
import com.salesforce.marketingcloud.sfmcsdk.InitializationStatus

// Shared single-argument function; the index selects which call it performs.
class DispatchingFunction(val index: Int) : (Any?) -> Any? {
    /**
     * Each index casts value to one type. A value of another type throws ClassCastException, and
     * null fails every non-null cast.
     */
    override fun invoke(value: Any?): Any? = when(index) {
        0 -> { val p1 = value as InitializationStatus
            // The status is read but not used.
            p1.status
            // Returns Unit, not the status.
            Unit }
        1 -> { val p1 = value as String
            p1.capitalizeAllWords()
        }
        // Indexes 2-28 and the else branch called obfuscated Compose/DataStore internals that no
        // app code reaches; they are not built.
        else -> throw NoWhenBranchMatchedException()
    }
}
