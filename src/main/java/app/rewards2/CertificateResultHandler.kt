package app.rewards2

import android.content.Intent
import androidx.fragment.app.Fragment
import app.util.CommonUtils
import com.seldevik.android.feature.certificates.CertificateActivity
import com.seldevik.android.feature.mywallet.NextBestActionFragment
import com.seldevik.android.network.response.CertificateItemResponse
import com.seldevik.android.network.response.CertificatesResponse

/**
 * Opens the first certificate after sorting (mode 0; the other mode, Compose Pager internals, is
 * dropped).
 */
class CertificateResultHandler(private val mode: Int, private val state: Any?, private val cashOnly: Boolean, private val host: Any?) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?): Any? {
        when (mode) {
            // The other mode was Compose Pager internals (PagerKt.g): dropped.
            else -> {
                val response = obj as CertificatesResponse
                // A count of zero opens nothing.
                if (response.count > 0) {
                    var items: List<CertificateItemResponse> = response.items
                    if (cashOnly) {
                        val list = ArrayList<CertificateItemResponse>()
                        for (item in items) {
                            val cashType = item.cashType
                            // Only cash certificates (cash type 5) are kept
                            if (cashType == null || cashType != 5) {
                                continue
                            }
                            list.add(item)
                        }
                        items = list
                    }
                    // Sorting uses the comparator held in state. Nothing is opened when the cash
                    // filter leaves no items, even though
                    // count is positive.
                    val firstItem = items.sortedWith(SortComparator(0, state as (Any?, Any?) -> Int)).firstOrNull() ?: return Unit
                    val certificate = CommonUtils.toCertificate(firstItem)
                    val fragment: Fragment = host as NextBestActionFragment
                    val activity = fragment.activity
                    // A detached fragment has no activity, so nothing is started.
                    if (activity != null) {
                        val intent = Intent(activity, CertificateActivity::class.java)
                            .putExtra("EXTRA_CERTIFICATE", certificate)
                        // 444 is the request code returned with the result to the activity's
                        // onActivityResult.
                        activity.startActivityForResult(intent, 444)
                    }
                }
                return Unit
            }
        }
    }
}
