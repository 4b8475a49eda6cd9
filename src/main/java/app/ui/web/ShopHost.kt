package app.ui.web

import android.content.Intent

/** The screen that hosts the shop web view (ShopFragment); ShopWebViewClient reports page events to it. */
interface ShopHost {
    fun onDataRefresh()

    fun handleBackPressed(): Boolean

    fun onNewIntent(intent: Intent)
}
