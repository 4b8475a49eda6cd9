/*
 * Supplies the shop screen's toolbar menu. It inflates shop_menu, sends taps to the fragment's web
 * view, and shows the wishlist item when the ACCOUNT_CELLS remote flag is on.
 */
package app.shop

import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.view.MenuProvider
import app.remoteconfig.RemoteConfigKey
import app.analytics2.AnalyticsAction
import com.seldevik.android.R
import com.seldevik.android.feature.shop.ShopFragment

class ShopMenuProvider : MenuProvider {

    val fragment: ShopFragment

    constructor(fragment: ShopFragment) {
        this.fragment = fragment
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.shop_menu, menu)
    }

    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Returning true marks the tap as handled; false lets the host or other menu providers
        // handle it.
        return when (menuItem.itemId) {
            // Both the full and the empty cart items open the cart url.
            R.id.shop_cart_full, R.id.shop_cart_empty -> {
                fragment.analyticsManager.trackAction(AnalyticsAction.CART_TAPPED, null)
                fragment.loadUrl(fragment.urlProvider.cartUrl)
                true
            }
            R.id.shop_wishlist -> {
                fragment.analyticsManager.trackAction(AnalyticsAction.WISHLIST_TAPPED, null)
                fragment.loadUrl(fragment.urlProvider.wishlistUrl)
                true
            }
            R.id.shop_forward -> {
                // Does nothing when the binding or the web view is null.
                fragment.binding?.webView?.goForward()
                true
            }
            R.id.shop_home -> {
                fragment.loadUrl(fragment.urlProvider.homeUrl)
                true
            }
            else -> false
        }
    }

    override fun onPrepareMenu(menu: Menu) {
        super.onPrepareMenu(menu)
        // This only ever shows the wishlist item; when the flag is off, the item keeps the
        // visibility it already has.
        if (fragment.viewModel.remoteConfigManager[RemoteConfigKey.ACCOUNT_CELLS]) {
            menu.findItem(R.id.shop_wishlist)?.isVisible = true
        }
    }

}
