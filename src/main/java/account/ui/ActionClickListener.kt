/*
 * Routes one View click to one of many screen-specific actions, picked by the integer kind fixed
 * at construction. The owner and payload are kept untyped and cast inside onClick to whatever the
 * chosen branch expects, so the three constructor values must agree with each other or the click
 * throws ClassCastException. Kind 0 hands all three values on to AccountCellClickListener.
 */
package account.ui

import app.analytics2.AnalyticsEvent
import com.seldevik.android.auth.signin.SignInActivity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.seldevik.android.data.model.Address
import com.seldevik.android.feature.account.NotificationsPreferencesActivity
import com.seldevik.android.feature.authentication.AuthTransitionActivity
import com.seldevik.android.feature.mywallet.NextBestActionFragment
import com.seldevik.android.network.response.NextBestActionEnum
import app.purchase2.OfferJustForYou
import app.rewards2.JustForYouAdapter
import com.seldevik.android.feature.points.RewardsActivityActivity
import com.seldevik.android.feature.shop.BarcodeScannerActivity
import com.seldevik.android.presentation.ui.purchases.PurchaseDetailsActivity
import com.seldevik.android.presentation.ui.purchases.PurchasesActivity
import com.google.android.material.snackbar.Snackbar
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import app.layout.binding.ProfileDetailsBinding
import app.purchase2.PurchaseUI
import app.shop.ProductPreviewAdapter
import app.shop.ProductPreviewHolder
import app.purchases.PurchasesEventHandler
import app.purchases.ShippingGroupHolder
import app.store.StoreInfo
import app.store.StoreNavigationAction

/**
 * Click listener shared by several screens; [kind] selects the action performed
 * with [owner] and [payload].
 */
class ActionClickListener(val kind: Int, val owner: Any?, val payload: Any?) : View.OnClickListener {
    /**
     * Each click re-runs the dispatch; kinds 9 and 11 have no branch of their own, so they reach
     * the final else and need a PurchasesEventHandler owner and a PurchaseUI payload.
     */
    override fun onClick(view: View?) {
        // Kinds 0 to 13 have their own branches, and every other value, including negative ones,
        // falls to the final else.
        when (kind) {
            // The Account menu cell (AccountCellsAdapter) lives in AccountCellClickListener.
            0 -> AccountCellClickListener(kind, owner, payload).onClick(view)
            // The safe call turns a null owner into a no-op, while the Address cast still needs a
            // non-null payload.
            1 -> (owner as Function1<Any?, Any?>?)?.invoke((payload as Address).id)
            2 -> {
                (owner as Snackbar).dismiss()
                // The snackbar is dismissed first, then the AuthTransitionActivity payload serves
                // as the Intent context for starting sign-in.
                val context = payload as AuthTransitionActivity
                context.startActivity(Intent(context, SignInActivity::class.java))
            }
            3 -> (owner as Function1<Any?, Any?>).invoke(payload as AnalyticsEvent)
            4 -> (owner as NextBestActionFragment).handleNextBestAction(payload as NextBestActionEnum)
            5 -> (owner as JustForYouAdapter).callbacks.invoke(payload as OfferJustForYou)
            6 -> {
                val barcodeView = (owner as ProfileDetailsBinding).secondaryView as DecoratedBarcodeView
                // Sets the torch to the opposite of the activity's torchEnabled flag; this branch
                // only reads the flag and never writes it.
                if ((payload as BarcodeScannerActivity).torchEnabled) {
                    barcodeView.setTorchOff()
                } else {
                    barcodeView.setTorchOn()
                }
            }
            7 -> (owner as BarcodeScannerActivity).fetchProduct(payload as String)
            8 -> {
                val bindingAdapterPosition = (owner as ProductPreviewHolder).bindingAdapterPosition
                // -1 is RecyclerView.NO_POSITION, seen when the holder is no longer bound, so such
                // clicks are dropped; position 3 reaches clickHandler as Integer 3.
                if (bindingAdapterPosition != -1) {
                    (payload as ProductPreviewAdapter).clickHandler.invoke(Integer.valueOf(bindingAdapterPosition))
                }
            }
            10 -> (owner as StoreNavigationAction).invoke(payload as String)
            12 -> {
                val cardId = owner as String
                // An empty card id skips the delegate entirely.
                if (cardId.length > 0) {
                    (payload as ShippingGroupHolder).delegate.invoke(cardId)
                }
            }
            13 -> {
                val protectionUrl = payload as String
                (owner as PurchaseDetailsActivity).openUrl(protectionUrl, false)
            }
            else -> (owner as PurchasesEventHandler).invoke(payload as PurchaseUI)
        }
    }
}
