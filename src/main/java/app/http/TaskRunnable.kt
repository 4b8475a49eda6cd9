package app.http

import account.ui.WelcomeDialog
import app.dispatch2.Helpers
import app.base.Permission
import com.seldevik.android.application.navigation.NavigationActivity
import com.seldevik.android.feature.shop.ShopFragment
import com.seldevik.android.feature.store.StoreFragment
import androidx.core.app.ActivityCompat
import android.app.Activity

/**
 * A single Runnable serves many posted tasks. The kind selects the branch and fixes the types that
 * target and payload are cast to, so a kind paired with the wrong target or payload fails with
 * ClassCastException when run. Any kind other than 14, 19 and 26 falls to the final branch.
 */
class TaskRunnable(val kind: Int, val target: Any?, val payload: Any?) : Runnable {

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            14 -> {
                val shopFragment = target as ShopFragment
                // The load is skipped once the fragment is detached. While it is added, binding
                // must be non-null.
                if (shopFragment.isAdded) {
                    val binding = shopFragment.binding!!
                    val shopWebview = binding.webView
                    Helpers.loadUrlWithPartner(shopWebview, payload as String)
                }
            }
            19 -> {
                val adapter = (target as StoreFragment).storesAdapter
                // The whole list is replaced, so every row is redrawn.
                adapter.items = payload as List<Nothing>
                adapter.notifyDataSetChanged()
            }
            26 -> {
                val perm = payload as Permission
                // The enum ordinal serves as the request code, so the permission result can be
                // matched back to this Permission.
                ActivityCompat.requestPermissions(target as Activity, perm.permissions, perm.ordinal)
            }
            else -> {
                // Dismissal is skipped while the activity is finishing.
                if (!(target as NavigationActivity).isFinishing) {
                    (payload as WelcomeDialog).dismiss()
                }
            }
        }
    }
}
