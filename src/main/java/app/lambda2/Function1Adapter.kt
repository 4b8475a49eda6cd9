/*
 * Holds a kind code and two captured values, and runs the body that code picks when it is called
 * with one argument. The bodies append successful deals to the extra-savings list and show it,
 * fill the purchase-details screen from a PurchaseUI, or answer a WebView geolocation request.
 * Callers must build it with a kind whose body matches the types they captured and pass an
 * argument of that body's type. The extra-savings body changes a captured list that the fragment's
 * adapter then shares.
 */
package app.lambda2

import android.graphics.Typeface
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.TypefaceSpan
import android.view.View
import android.webkit.GeolocationPermissions
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.analytics.Resource
import app.analytics.ResourceStatus
import app.analytics2.AnalyticsEvent2
import app.base.SessionState
import app.listing.viewmodel.DatabaseViewModel
import app.purchase2.PurchaseUI
import app.purchases.PurchaseDetailsAdapter
import app.purchases.PurchaseDetailsAction
import app.remoteconfig.RemoteConfigFetcher
import app.remoteconfig.RemoteConfigKey
import account.ui.ActionClickListener
import com.seldevik.android.R
import com.seldevik.android.presentation.ui.purchases.PurchaseDetailsActivity
import app.layout.binding.PurchaseDetailsBinding
import com.seldevik.android.feature.mywallet.ExtraSavingsFragment

/**
 * One-argument function whose body is selected by [kind]; [first] and [second] are the captured values.
 */
public class Function1Adapter(
    @JvmField public val kind: Int,
    @JvmField public val first: Any?,
    @JvmField public val second: Any?,
) : Function1<Any?, Any?> {

    /**
     * kind selects the body, and captured values and p1 are cast to that body's fixed types. A
     * mismatch throws ClassCastException. The app's kinds are kept (17 purchase details, 19 WebView
     * location, 1 extra-savings deals); R8's Compose/OkHttp-internal kinds are left out.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            // Only a SUCCESS resource with non-null data changes anything; any other status, or
            // null data, returns Unit and leaves everything untouched.
            1 -> {
                p1 as Resource<*>
                if (p1.status == ResourceStatus.SUCCESS) {
                    val list = p1.data as List<Any?>?
                    if (list != null) {
                        val purchaseItems = first as ArrayList<Any?>
                        // The same captured list is appended on every call, so two successful
                        // results of 3 items each leave it holding 6.
                        purchaseItems.addAll(list)
                        val fragment = second as ExtraSavingsFragment
                        // Views are switched only when the combined list has items; an empty list
                        // leaves the empty view as it was.
                        if (purchaseItems.isNotEmpty()) {
                            val extraSavingsAdapter = fragment.adapter.value
                            // The adapter receives the captured list itself, and
                            // notifyDataSetChanged redraws every row because no changed ranges are
                            // tracked.
                            extraSavingsAdapter.items = purchaseItems
                            extraSavingsAdapter.notifyDataSetChanged()
                            // The !! throws NullPointerException if the fragment has no binding
                            // when the result arrives.
                            val binding = fragment.binding!!
                            binding.emptyView.visibility = View.GONE
                            binding.recyclerView.visibility = View.VISIBLE
                        }
                    }
                }
                // Every branch ends in Unit, so invoke returns Unit whenever it does not throw.
                Unit
            }
            // Fills the purchase-details screen from one PurchaseUI in a set order: it tracks the
            // view, sets the header, shows the optional shipping and store blocks, fills the cost
            // summary and then the item list.
            17 -> {
                p1 as PurchaseUI
                val result = second as PurchaseDetailsActivity
                val binding = result.binding as PurchaseDetailsBinding
                // The order number is put into the origin extras before tracking, so the analytics
                // event carries it.
                val map = result.buildOriginExtras()
                map["Order_Number"] = p1.purchaseNumber
                (first as DatabaseViewModel).analyticsManager.track(AnalyticsEvent2.PURCHASE_DETAILS, map)
                // Both remote-config values are read on every call; the link string is used only
                // when the flag is true.
                val boolean2: Boolean = (result.remoteConfigManager as RemoteConfigFetcher).remoteConfig
                    .getBoolean("ShippingProtectionEnabled")
                val string = (result.remoteConfigManager as RemoteConfigFetcher)
                    .getString(RemoteConfigKey.SHIPPING_PROTECTION_LINK)
                // headerTitle must be set before the getString call below, because that call
                // formats it into the header text.
                result.headerTitle = p1.purchaseNumber
                val header = binding.header
                (header.statusValueView as TextView).text = result.getString(R.string.order_number, result.headerTitle)
                (header.statusView as TextView).text = p1.purchaseDate
                // When the flag is off, the price view's visibility and click listener are left as
                // they were.
                if (boolean2) {
                    val priceView: View = header.priceView
                    priceView.visibility = (if (p1.showProtectionLink) 0 else 8)
                    priceView.setOnClickListener(ActionClickListener(13, result, string))
                }
                // The shipping and store blocks are only ever made visible here; when a flag is
                // false, their views keep whatever state they already had.
                if (p1.showShipping) {
                    val shippingHeader = binding.header
                    shippingHeader.colorView.visibility = 0
                    val priceLabelView = shippingHeader.priceLabelView as TextView
                    priceLabelView.visibility = 0
                    shippingHeader.imageView.visibility = 0
                    val brandView = shippingHeader.brandView
                    brandView.visibility = 0
                    priceLabelView.text = p1.shippingAddress
                    brandView.text = p1.shippingMethod
                }
                if (p1.showStore) {
                    val storeHeader = binding.header
                    storeHeader.colorLabelView.visibility = 0
                    val descriptionView = storeHeader.descriptionView as TextView
                    descriptionView.visibility = 0
                    storeHeader.sizeView.visibility = 0
                    storeHeader.sizeLabelView.visibility = 0
                    val pickupStoreAddress: String? = p1.pickupStoreAddress
                    val spannableString: SpannableString = SpannableString(pickupStoreAddress)
                    ContextCompat.getColor(result, R.color.textColorPrimary)
                    // The name is checked for emptiness before the search, because an empty string
                    // matches at every index and n would never advance.
                    val s: String? = p1.pickupStoreName
                    // Bold every occurrence of the store name inside the address text.
                    if (s!!.length != 0) {
                        val text = spannableString.toString()
                        var n = 0
                        var indexOfString: Int
                        // The search is case-sensitive, since indexOf is called with ignoreCase
                        // set to false.
                        while (text.indexOf(s, n, false).also {
                                indexOfString = it
                            } != -1) {
                            val font: Typeface? = ResourcesCompat.getFont(result, R.font.ff_bold)
                            val typefaceSpan = if (font != null) TypefaceSpan(font) else null
                            spannableString.setSpan(typefaceSpan, indexOfString, s.length + indexOfString, 33)
                            // The search resumes just past each match, so matches never overlap.
                            // With the name "Main" in "Main St Main", the first match is at 0 and
                            // the next at 8, and the search from 12 returns -1.
                            n = indexOfString + s.length
                        }
                    }
                    descriptionView.text = spannableString
                    // LinkMovementMethod lets clickable spans in this text respond to taps.
                    descriptionView.movementMethod = LinkMovementMethod.getInstance()
                }
                val summary = binding.summary
                // Each optional amount goes to setTextOrHide together with its own label and value
                // view; the total below is always set.
                PurchaseDetailsActivity.setTextOrHide(p1.subtotal, summary.subtotalLabel, summary.subtotalView)
                PurchaseDetailsActivity.setTextOrHide(p1.shippingCost, summary.shippingCostLabel, summary.shippingCostView)
                PurchaseDetailsActivity.setTextOrHide(p1.shippingProtectionAmount, summary.protectionLabel, summary.protectionView)
                PurchaseDetailsActivity.setTextOrHide(p1.tax, summary.taxLabel, summary.taxView)
                PurchaseDetailsActivity.setTextOrHide(p1.discount, summary.discountLabel, summary.discountView)
                PurchaseDetailsActivity.setTextOrHide(p1.tip, summary.tipLabel, summary.tipView)
                summary.totalView.text = p1.totalCost
                val itemFetchFailedTracked = binding
                val action = PurchaseDetailsAction(result, 0)
                val shippingAddressClickedTracked1 = PurchaseDetailsAction(result, 1)
                // The grouped items must really be an ArrayList, or the cast throws
                // ClassCastException. The two actions differ only in the number, 0 or 1, they are
                // built with.
                itemFetchFailedTracked.recyclerView.adapter = PurchaseDetailsAdapter(
                    p1.groupedItems as ArrayList<Any>,
                    action,
                    shippingAddressClickedTracked1,
                )
                Unit
            }
            // 19: the shop web page asked for the location; answers the WebView.
            else -> {
                // Every kind other than 1 and 17 lands here. The captured origin is allowed only
                // when p1.state is 0, and the false third argument asks the WebView not to keep
                // the answer.
                p1 as SessionState
                val callback = first as GeolocationPermissions.Callback
                callback.invoke(
                    second as String,
                    p1.state == 0,
                    false,
                )
                Unit
            }
        }
}
