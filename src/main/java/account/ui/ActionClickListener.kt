package account.ui

import app.consent.adapter.DetailsAdapter
import app.consent.adapter.SelectionViewHolder
import adapters.SelectionViewHolderItem
import adapters.ToggleHolder
import adapters.ToggleHolder2
import adapters.ToggleHolder3
import analytics.AnalyticsEvent
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import com.seldevik.android.data.model.Address
import com.seldevik.android.feature.account.ChangePasswordActivity
import com.seldevik.android.feature.account.NotificationsPreferencesActivity
import com.seldevik.android.feature.authentication.AuthTransitionActivity
import com.seldevik.android.feature.mywallet.NextBestActionFragment
import com.seldevik.android.feature.points.RewardsActivityActivity
import com.seldevik.android.feature.shop.BarcodeScannerActivity
import com.seldevik.android.network.response.NextBestActionEnum
import com.seldevik.android.presentation.ui.purchases.PurchaseDetailsActivity
import com.seldevik.android.presentation.ui.purchases.PurchasesActivity
import com.google.android.material.snackbar.Snackbar
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.onetrust.otpublishers.headless.Public.OTPublishersHeadlessSDK
import common.ValueUtils
import consent.OtBannerFragment
import consent.OtIllustrationDetailsFragment
import consent.VendorsListFragment
import consent.VendorsListScreen
import app.layout.binding.ProfileDetailsBinding
import ui.binding.VendorsListViews
import items.NotificationItem
import items.VendorItem
import app.purchase2.OfferJustForYou
import app.purchase2.PurchaseUI
import navigation.ConsentUtils
import org.json.JSONArray
import org.json.JSONObject
import pages.AccountPage
import app.shop.ProductPreviewAdapter
import app.shop.ProductPreviewHolder
import products.ProductListAdapter
import properties.OtBannerUiProperty
import app.purchases.PurchasesEventHandler
import app.purchases.ShippingGroupHolder
import selection.OfferSelection
import selection.OfferSelectionState
import storepicker.StoreNavigationAction2
import app.store.StoreInfo
import app.store.StoreNavigationAction
import util.FlagUtils
import views.VendorItemViews

/**
 * Click listener shared by several screens; [kind] selects the action performed
 * with [owner] and [payload].
 */
class ActionClickListener(val kind: Int, val owner: Any?, val payload: Any?) : View.OnClickListener {
    /**
     * Each kind expects a specific owner and payload type, and a mismatched pair throws
     * ClassCastException at the cast instead of doing nothing.
     */
    override fun onClick(view: View?) {
        // Kinds 0 to 23 have their own branches, and every other value, including negative ones,
        // falls to the final else.
        when (kind) {
            // The Account menu cell (AccountCellsAdapter) lives in AccountCellClickListener.
            0 -> AccountCellClickListener(kind, owner, payload).onClick(view)
            // The cast of payload to Address is evaluated only when owner is non-null, so a null
            // callback makes the click a no-op whatever the payload is.
            1 -> (owner as Function1<Any?, Any?>?)?.invoke((payload as Address).id)
            2 -> {
                (owner as Snackbar).dismiss()
                // The snackbar is dismissed first so it does not stay on screen once the new
                // activity starts.
                val context = payload as AuthTransitionActivity
                context.startActivity(ConsentUtils.newIntent(context, 6, null))
            }
            3 -> (owner as Function1<Any?, Any?>).invoke(payload as AnalyticsEvent)
            4 -> (owner as NextBestActionFragment).handleAction(payload as NextBestActionEnum)
            5 -> (owner as ProductListAdapter).callbacks.invoke(payload as OfferJustForYou)
            6 -> {
                val barcodeView = (owner as ProfileDetailsBinding).secondaryView as DecoratedBarcodeView
                // The torch state is read from the activity's flag and is not updated here, so the
                // flag must track the torch for the toggle to alternate.
                if ((payload as BarcodeScannerActivity).torchEnabled) {
                    barcodeView.setTorchOff()
                } else {
                    barcodeView.setTorchOn()
                }
            }
            7 -> (owner as BarcodeScannerActivity).fetchProduct(payload as String)
            8 -> {
                val bindingAdapterPosition = (owner as ProductPreviewHolder).bindingAdapterPosition
                // A bindingAdapterPosition of -1 (RecyclerView.NO_POSITION) means the holder is
                // not bound to an item, so the click is dropped.
                if (bindingAdapterPosition != -1) {
                    (payload as ProductPreviewAdapter).clickHandler.invoke(Integer.valueOf(bindingAdapterPosition))
                }
            }
            9 -> Snackbar.a(owner as Snackbar, payload as View.OnClickListener, view)
            10 -> (owner as StoreNavigationAction).invoke(payload as String)
            11 -> {
                // The view is unclickable only while onStoreSelected runs. A null view throws here
                // before the callback runs.
                view!!.isClickable = false
                (owner as StoreNavigationAction2).onStoreSelected.invoke((payload as StoreInfo).storeNumber)
                view.isClickable = true
            }
            12 -> {
                val cardId = owner as String
                // An empty card id never reaches the shipping delegate.
                if (cardId.length > 0) {
                    (payload as ShippingGroupHolder).shippingDelegate.invoke(cardId)
                }
            }
            13 -> {
                val purchaseId = payload as String
                (owner as PurchaseDetailsActivity).loadPurchaseDetails(purchaseId, false)
            }
            14 -> (owner as PurchasesEventHandler).invoke(payload as PurchaseUI)
            15 -> {
                val offerSelection = owner as OfferSelection
                (payload as Snackbar).dismiss()
                // The snackbar is always dismissed, but selected is written only when it changes
                // from false to true.
                if (!offerSelection.selected) {
                    offerSelection.selected = true
                }
            }
            16 -> {
                val offerSelectionState = owner as OfferSelectionState
                (payload as Snackbar).dismiss()
                if (!offerSelectionState.selected) {
                    offerSelectionState.selected = true
                }
            }
            17 -> {
                val detailsAdapter = owner as DetailsAdapter
                val otIllustrationDetailsFragment = OtIllustrationDetailsFragment()
                val bundle = Bundle()
                // The argument value and the fragment-manager tag are the same string.
                bundle.putString("string", "OT_IAB_ILLUSTRATION_DETAILS_TAG")
                otIllustrationDetailsFragment.arguments = bundle
                otIllustrationDetailsFragment.consentModel = detailsAdapter.consentModel
                otIllustrationDetailsFragment.jsonData = payload as JSONObject
                otIllustrationDetailsFragment.themeConfig = detailsAdapter.themeConfig
                if (!otIllustrationDetailsFragment.isAdded) {
                    otIllustrationDetailsFragment.show(
                        (detailsAdapter.context as FragmentActivity).supportFragmentManager,
                        "OT_IAB_ILLUSTRATION_DETAILS_TAG"
                    )
                }
            }
            18 -> {
                val selectionViewHolder = owner as SelectionViewHolder
                // This is a single-choice group: the previously checked button, if any, is
                // unchecked before the new one is checked and recorded. On the first selection
                // there is nothing to uncheck.
                val compoundButton: CompoundButton? = selectionViewHolder.selected
                if (compoundButton != null) {
                    compoundButton.isChecked = false
                }
                val holderItem = payload as SelectionViewHolderItem
                holderItem.singleSelection.isChecked = true
                selectionViewHolder.selected = holderItem.singleSelection
            }
            19 -> {
                val textView = (owner as ToggleHolder).onItemClick
                val deepCopy = (payload as NotificationItem).id
                textView.invoke(deepCopy)
            }
            20 -> {
                val textView2 = (owner as ToggleHolder2).onItemClick
                val deepCopy2 = (payload as NotificationItem).id
                textView2.invoke(deepCopy2)
            }
            21 -> {
                val textView3 = (owner as ToggleHolder3).onItemClick
                val deepCopy3 = (payload as NotificationItem).id
                textView3.invoke(deepCopy3)
            }
            22 -> {
                val context = (owner as OtBannerFragment).requireContext()
                val linkUrl = (payload as OtBannerUiProperty).link.url
                FlagUtils.openUrl(context, linkUrl as String)
            }
            23 -> {
                val vendorsListFragment = owner as VendorsListFragment
                val isChecked = ((payload as VendorsListViews).switchView as SwitchCompat).isChecked()
                val viewModel = vendorsListFragment.viewModel()
                // Both collections are rebuilt from scratch, so after the loop selectedIds holds
                // every vendor id in items, not only previously chosen ones.
                viewModel.selectedIds.clear()
                val linkedHashMap = viewModel.nameMap
                linkedHashMap.clear()
                for (builder in ValueUtils.requireValue(viewModel.items) as Iterable<VendorItem>) {
                    viewModel.selectedIds.add(builder.id)
                    val vendorId = builder.id
                    val name = viewModel.resolver.resolveName(vendorId)
                    if (name != null) {
                        // Each resolved name maps to the shared selectedIds set rather than to its
                        // own id. Vendors whose name does not resolve stay in selectedIds but get
                        // no map entry.
                        linkedHashMap.put(name, viewModel.selectedIds)
                    }
                }
                val oTPublishersHeadlessSDK: OTPublishersHeadlessSDK? = viewModel.sdk
                if (oTPublishersHeadlessSDK != null) {
                    val jSONArray = JSONArray()
                    for (str in viewModel.selectedIds) {
                        jSONArray.put(str)
                    }
                    // Every listed vendor is set to the switch's checked state in one call.
                    oTPublishersHeadlessSDK.updateAllSDKConsentStatus(jSONArray, isChecked)
                }
                // The view model refreshes even when no SDK instance is present, so the list
                // redraws without any consent change.
                viewModel.refresh()
            }
            else -> {
                val vendorsListScreen = owner as VendorsListScreen
                val isChecked2 = (payload as VendorItemViews).vendorCheckBox.isChecked()
                val viewModel2 = vendorsListScreen.viewModel()
                val oTPublishersHeadlessSDK2: OTPublishersHeadlessSDK? = viewModel2.sdk
                if (oTPublishersHeadlessSDK2 != null) {
                    // The vendorIds value is cast to String, and every vendor it covers receives
                    // the checkbox state.
                    oTPublishersHeadlessSDK2.updateAllVendorsConsentLocal(ValueUtils.requireValue(viewModel2.vendorIds) as String, isChecked2)
                }
                viewModel2.refresh()
            }
        }
    }
}
