/*
 * Handles two events for the offers fragment, chosen by kind. Kind 0 receives a tapped
 * OfferJustForYou, logs it to analytics and opens the coupon screen. Any other kind receives a
 * Resource of CRM offers. On a successful load with items, it maps them into sorted
 * OfferJustForYou entries for the fragment's offers adapter and shows the list. With no items, it
 * hides the list and shows a single banner chosen from the user's addresses.
 */
package app.rewards2

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.analytics.Resource
import app.analytics.ResourceStatus
import app.analytics2.AnalyticsEvent3
import app.coupon.CouponModel
import app.inbox.OfferType
import app.purchase2.OfferJustForYou
import com.seldevik.android.R
import com.seldevik.android.data.model.Address
import com.seldevik.android.feature.coupon.CouponActivity
import com.seldevik.android.feature.mywallet.OffersJustForYouFragment
import com.seldevik.android.network.response.CRMOffersResponse
import java.util.LinkedHashMap

class JustForYouCallback(val owner: OffersJustForYouFragment, private val kind: Int) : (Any?)->Unit
{
    override fun invoke(parcel: Any?)
    {
        owner.apply {

            when (kind)
            {
                0 ->
                {
                    // The cast throws if kind 0 is handed anything but an offer; when the fragment
                    // has no activity, nothing is logged or opened.
                    parcel as OfferJustForYou
                    (activity)?.let()
                    {
                        val parameters = LinkedHashMap<String, String>()
                        // Coupon number and promo code are added only when present, while
                        // offer_type is always set, as the type and value joined by a dash, e.g. a
                        // value of 10 gives "<type>-10".
                        parcel.couponNumber?.let { number -> parameters["Coupon_Number"] = number }
                        parcel.promoCode?.let { code -> parameters["promo_code"] = code }
                        parameters["offer_type"] = "${parcel.offerType}-${parcel.value}"
                        analyticsTracker!!.trackAction(AnalyticsEvent3.OFFERS_IMAGE_TAPPED, parameters)
                        // The coupon screen's result returns to the activity under request code
                        // 555; the coupon number fills both of the first two CouponModel
                        // arguments, and is.extra.savings is false.
                        it.startActivityForResult(Intent(it, CouponActivity::class.java).putExtra("EXTRA_COUPON", CouponModel(parcel.couponNumber, parcel.couponNumber, promoCode = parcel.promoCode, expirationDate = parcel.expirationDate, offerValue = parcel.value, offerType = parcel.offerType)).putExtra("is.extra.savings", false), 555)
                    }
                }
                else ->
                {
                    val resource = parcel as Resource<*>
                    // Loading and error states, and a null data payload, leave the views
                    // untouched.
                    if (resource.status == ResourceStatus.SUCCESS)
                    {
                        (resource.data as CRMOffersResponse?)?.run()
                        {
                            if (items.isNotEmpty())
                            {
                                val binding = binding!!
                                (binding.secondListView as LinearLayout).visibility = View.GONE
                                (binding.subtitleView as RecyclerView).visibility = View.VISIBLE

                                val offers = ArrayList<OfferJustForYou>()
                                for (item in items)
                                {
                                    // Offer types the app does not know fall back to Unknown
                                    val type = OfferType.entries.firstOrNull { it.typeId == item.offerType } ?: OfferType.Unknown
                                    offers.add(OfferJustForYou(item.value, item.promoCode, item.couponNumber, item.expirationDate, type))
                                }

                                // Offers are ordered by value's own compareTo, smallest first.
                                offers.sortWith(SortComparator(0) { a: Any?, b: Any? -> (a as OfferJustForYou).value.compareTo((b as OfferJustForYou).value) })
                                offersAdapter.offers = offers
                                offersAdapter.notifyDataSetChanged()
                                // Returning here skips the empty-state banner below.
                                return
                            }

                            // Without offers, show pick-up for addresses outside shipping range, free shipping otherwise
                            val addresses: Iterable<Address> = viewModel.userProfile.getAddresses()
                            // One matching address is enough to pick the pick-up image; with no
                            // addresses at all, the free shipping image is used.
                            val icon = if (addresses.any { it.state == "HI" || it.state == "AK" || it.state == "GU" })
                                R.drawable.offer_crm_famously_fast_pick_up
                            else
                                R.drawable.offer_crm_free_shipping

                            val binding = binding!!
                            (binding.firstListView as ImageView).setImageResource(icon)
                            (binding.secondListView as LinearLayout).visibility = View.VISIBLE
                            (binding.subtitleView as RecyclerView).visibility = View.GONE
                        }
                    }
                }
            }
        }
    }
}
