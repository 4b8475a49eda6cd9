/*
 * Handles two events for the reward cash fragment, chosen by kind: kind 0 receives a Resource of
 * certificates, and any other kind receives a tapped Certificate. On a successful load it totals
 * the items' values. It then shows either the available amount with the list, or the empty image,
 * and hands the mapped certificates to the fragment's adapter. A tap logs analytics and opens the
 * certificate screen.
 */
package app.rewards2

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.analytics.Resource
import app.analytics.ResourceStatus
import app.analytics2.AnalyticsEvent3
import app.certificates.Certificate
import app.util.CommonUtils
import com.seldevik.android.R
import com.seldevik.android.feature.certificates.CertificateActivity
import com.seldevik.android.feature.mywallet.RewardCashFragment
import com.seldevik.android.network.response.CertificatesResponse
import com.google.firebase.crashlytics.FirebaseCrashlytics

class RewardCashCallback(val owner: RewardCashFragment, private val kind: Int) : (Any?)->Unit
{
    override fun invoke(parcel: Any?)
    {
        owner.apply {

            when (kind)
            {
                0 ->
                {
                    val resource = parcel as Resource<*>
                    // Loading and error states, and a null payload, change nothing on screen.
                    if (resource.status == ResourceStatus.SUCCESS)
                    {
                        (resource.data as CertificatesResponse?)?.run() {

                            // Each value is parsed as a double and truncated before adding, so
                            // "12.75" and "5" total 17; a value that fails to parse counts as 0
                            // and is logged to Crashlytics.
                            var amount = 0
                            for (item in items)
                            {
                                amount += try
                                {
                                    item.value.toDouble().toInt()
                                }
                                catch (e: NumberFormatException)
                                {
                                    FirebaseCrashlytics.getInstance().log("could not convert cash to double or int")
                                    0
                                }
                            }

                            val binding = binding!!
                            val listView = binding.secondListView as RecyclerView
                            val emptyView = binding.subtitleView as ImageView
                            // A total of 0, including an empty list or values that all failed to
                            // parse, shows the empty image even though certificates are still
                            // handed to the adapter below.
                            if (amount == 0)
                            {
                                emptyView.setVisibility(View.VISIBLE)
                                listView.setVisibility(View.GONE)
                            }
                            else
                            {
                                (getString(R.string.x_reward_cash_available, amount).also { (binding.firstListView as TextView).text = it })
                                listView.setVisibility(View.VISIBLE)
                                emptyView.setVisibility(View.GONE)
                            }

                            // All items are mapped, whether or not their values parsed.
                            val certificates = ArrayList<Certificate>()

                            for (item in items)
                            {
                                certificates.add(CommonUtils.toCertificate(item))
                            }

                            adapter.value.let()
                            {
                                it.certificates = certificates
                                it.notifyDataSetChanged()
                            }
                        }
                    }
                }
                else ->
                {
                    // The cast throws on anything but a certificate; when the fragment has no
                    // activity, nothing is logged or opened.
                    parcel as Certificate
                    (activity)?.let()
                    {
                        analyticsTracker!!.trackReward(parcel, AnalyticsEvent3.CASH_IMAGE_TAPPED)
                        // The result comes back to the activity under request code 444, only while
                        // the fragment is attached to one.
                        it.startActivityForResult(Intent(it, CertificateActivity::class.java).putExtra("EXTRA_CERTIFICATE", parcel), 444)
                    }
                }
            }
        }
    }
}
