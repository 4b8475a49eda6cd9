package app.lambda2

import android.graphics.Typeface
import android.os.Bundle
import android.os.Parcel
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.TypefaceSpan
import android.view.View
import android.webkit.GeolocationPermissions
import android.widget.TextView
import androidx.collection.MutableScatterSet
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.InfiniteTransitionKt
import androidx.compose.animation.core.SuspendAnimationKt
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.TransitionKt
import androidx.compose.animation.core.TwoWayConverter
import androidx.compose.foundation.contextmenu.ContextMenuArea_androidKt
import androidx.compose.foundation.contextmenu.ContextMenuState
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.changelist.Operations
import androidx.compose.runtime.saveable.serialization.SerializableSaverKt
import androidx.compose.runtime.snapshots.`SnapshotStateList$Companion$CREATOR$1`
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.TypefaceRequest
import androidx.compose.ui.text.font.TypefaceRequestCache
import androidx.compose.ui.text.font.TypefaceResult
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditProcessor
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.savedstate.serialization.SavedStateConfiguration
import app.analytics.Resource
import app.analytics.ResourceStatus
import app.analytics2.AnalyticsEvent2
import app.common.PermissionChange
import app.common.buildOriginExtras
import app.listing.viewmodel.DatabaseViewModel
import app.purchase2.PurchaseUI
import app.purchases.PurchaseDetailsAdapter
import app.purchases.PurchaseDetailsAction
import app.remoteconfig.RemoteConfigFetcher
import app.remoteconfig.RemoteConfigKey
import account.ui.ActionClickListener
import com.seldevik.android.R
import com.seldevik.android.feature.mywallet.ExtraSavingsFragment
import com.seldevik.android.presentation.ui.purchases.PurchaseDetailsActivity
import java.io.IOException
import okhttp3.internal.cache.DiskLruCache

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
     * mismatch throws ClassCastException, and any kind above 19 falls through to
     * DiskLruCache.Editor.a.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> SerializableSaverKt.a(
                first as k6.b_2,
                second as SavedStateConfiguration,
                p1 as Bundle,
            )
            // Only a SUCCESS resource with non-null data changes anything. Its items are appended
            // to the captured list, so repeated deliveries accumulate, duplicates included.
            1 -> {
                p1 as Resource<*>
                if (p1.status == ResourceStatus.SUCCESS) {
                    val list = p1.data as List<Any?>?
                    if (list != null) {
                        val purchaseItems = first as ArrayList<Any?>
                        purchaseItems.addAll(list)
                        val fragment = second as ExtraSavingsFragment
                        // The empty view stays shown until the accumulated list holds at least one
                        // item.
                        if (purchaseItems.isNotEmpty()) {
                            val extraSavingsAdapter = fragment.adapter.value
                            // The adapter receives the same list instance that later deliveries
                            // append to.
                            extraSavingsAdapter.items = purchaseItems
                            extraSavingsAdapter.notifyDataSetChanged()
                            // Throws if the fragment's binding has already been cleared.
                            val binding = fragment.binding!!
                            binding.emptyView.visibility = View.GONE
                            binding.recyclerView.visibility = View.VISIBLE
                        }
                    }
                }
                // Branches run only for their side effects return Unit as the function result.
                Unit
            }
            2 -> InfiniteTransitionKt.a(
                first as InfiniteTransition,
                second as InfiniteTransition.TransitionAnimationState<*, *>,
                p1 as DisposableEffectScope,
            )
            3 -> SuspendAnimationKt.f(
                first as Function2<*, *, *>,
                second as TwoWayConverter<*, *>,
                p1 as AnimationScope<*, *>,
            )
            4 -> Transition.d(
                first as a6.B_2,
                second as Transition<*>,
                p1 as DisposableEffectScope,
            )
            5 -> TransitionKt.b(
                first as Transition<*>,
                second as Transition<*>,
                p1 as DisposableEffectScope,
            )
            6 -> TransitionKt.a(
                first as Transition<*>,
                second as Transition<*>.DeferredAnimation<*, *>,
                p1 as DisposableEffectScope,
            )
            7 -> TransitionKt.e(
                first as Transition<*>,
                second as Transition<*>.TransitionAnimationState<*, *>,
                p1 as DisposableEffectScope,
            )
            8 -> ContextMenuArea_androidKt.d(
                first as Function0<*>,
                second as ContextMenuState,
                p1 as Offset,
            )
            9 -> Recomposer.c(
                first as Recomposer,
                second as Throwable,
                p1 as Throwable,
            )
            // p1 is passed uncast, so any value, null included, reaches Recomposer.b.
            10 -> Recomposer.b(
                first as ControlledComposition,
                second as MutableScatterSet<*>,
                p1,
            )
            11 -> Operations.a(
                first as Operations,
                second as String,
                p1,
            )
            // p1 must be a boxed Int; null fails the cast.
            12 -> `SnapshotStateList$Companion$CREATOR$1`.a(
                first as Parcel,
                second as ClassLoader,
                p1 as Int,
            )
            13 -> FontFamilyResolverImpl.a(
                first as FontFamilyResolverImpl,
                second as TypefaceRequest,
                p1 as Function1<*, *>,
            )
            14 -> TypefaceRequestCache.a(
                first as TypefaceRequestCache,
                second as TypefaceRequest,
                p1 as TypefaceResult,
            )
            15 -> EditProcessor.a(
                first as EditCommand,
                second as EditProcessor,
                p1 as EditCommand,
            )
            16 -> {
                (first as b6.d_2).d.removeCallbacks(second as Runnable)
                Unit
            }
            17 -> {
                p1 as PurchaseUI
                val result = second as PurchaseDetailsActivity
                val map = result.buildOriginExtras()
                // The order number is added to the origin extras before the event is tracked.
                map["Order_Number"] = p1.purchaseNumber
                (first as DatabaseViewModel).analyticsManager.track(AnalyticsEvent2.PURCHASE_DETAILS, map)
                // Both remote config reads require remoteConfigManager to be a
                // RemoteConfigFetcher, or the cast throws.
                val boolean2: Boolean = (result.remoteConfigManager as RemoteConfigFetcher).remoteConfig
                    .getBoolean("ShippingProtectionEnabled")
                val string = (result.remoteConfigManager as RemoteConfigFetcher)
                    .getString(RemoteConfigKey.SHIPPING_PROTECTION_LINK)
                // headerTitle must be set before it is formatted into the order-number string
                // below.
                result.headerTitle = p1.purchaseNumber
                val header = result.binding.header
                (header.statusValueView as TextView).text = result.getString(R.string.order_number, result.headerTitle)
                (header.statusView as TextView).text = p1.purchaseDate
                if (boolean2) {
                    val priceView: View = header.priceView
                    // 0 and 8 are View.VISIBLE and View.GONE. The price view is left untouched
                    // when the remote flag is off.
                    priceView.visibility = (if (p1.showProtectionLink) 0 else 8)
                    // The click listener captures the protection link read from remote config
                    // above.
                    priceView.setOnClickListener(ActionClickListener(13, result, string))
                }
                // The shipping and store sections are only ever made visible here; nothing hides
                // them when their flags are false.
                if (p1.showShipping) {
                    val shippingHeader = result.binding.header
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
                    val storeHeader = result.binding.header
                    storeHeader.colorLabelView.visibility = 0
                    val descriptionView = storeHeader.descriptionView as TextView
                    descriptionView.visibility = 0
                    storeHeader.sizeView.visibility = 0
                    storeHeader.sizeLabelView.visibility = 0
                    val pickupStoreAddress: String? = p1.pickupStoreAddress
                    val spannableString: SpannableString = SpannableString(pickupStoreAddress)
                    ContextCompat.getColor(result, R.color.textColorPrimary)
                    val s: String? = p1.pickupStoreName
                    // Bold every occurrence of the store name inside the address text.
                    if (s!!.length != 0) {
                        val text = spannableString.toString()
                        var n = 0
                        var indexOfString: Int
                        // Each search resumes right after the previous match, so occurrences never
                        // overlap. In "Main St Mall Main", the name "Main" is bolded at 0–4 and
                        // 13–17.
                        while (text.indexOf(s, n, false).also {
                                indexOfString = it
                            } != -1) {
                            val font: Typeface? = ResourcesCompat.getFont(result, R.font.ff_bold)
                            val typefaceSpan = if (font != null) TypefaceSpan(font) else null
                            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either
                            // edge of a match stays unbolded.
                            spannableString.setSpan(typefaceSpan, indexOfString, s.length + indexOfString, 33)
                            n = indexOfString + s.length
                        }
                    }
                    descriptionView.text = spannableString
                    // LinkMovementMethod lets clickable spans in the description respond to taps.
                    descriptionView.movementMethod = LinkMovementMethod.getInstance()
                }
                val summary = result.binding.summary
                PurchaseDetailsActivity.setTextOrHide(p1.subtotal, summary.subtotalLabel, summary.subtotalView)
                PurchaseDetailsActivity.setTextOrHide(p1.shippingCost, summary.shippingCostLabel, summary.shippingCostView)
                PurchaseDetailsActivity.setTextOrHide(p1.shippingProtectionAmount, summary.protectionLabel, summary.protectionView)
                PurchaseDetailsActivity.setTextOrHide(p1.tax, summary.taxLabel, summary.taxView)
                PurchaseDetailsActivity.setTextOrHide(p1.discount, summary.discountLabel, summary.discountView)
                PurchaseDetailsActivity.setTextOrHide(p1.tip, summary.tipLabel, summary.tipView)
                summary.totalView.text = p1.totalCost
                val itemFetchFailedTracked = result.binding
                val action = PurchaseDetailsAction(result, 0)
                val shippingAddressClickedTracked1 = PurchaseDetailsAction(result, 1)
                itemFetchFailedTracked.recyclerView.adapter = PurchaseDetailsAdapter(
                    p1.groupedItems,
                    action,
                    shippingAddressClickedTracked1,
                )
                Unit
            }
            18 -> {
                (first as i6.c_2).f((second as i6.b_2).e)
                Unit
            }
            19 -> {
                p1 as PermissionChange
                val callback = first as GeolocationPermissions.Callback
                // The origin is allowed only when the change status is 0. With retain false, the
                // decision is not remembered.
                callback.invoke(
                    second as String,
                    p1.status == 0,
                    false,
                )
                Unit
            }
            else -> DiskLruCache.Editor.a(
                first as DiskLruCache,
                second as DiskLruCache.Editor,
                p1 as IOException,
            )
        }
}
