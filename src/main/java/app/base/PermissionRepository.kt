package app.base

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.work.impl.c_2
import app.reactive.PermissionRequest
import app.reactive.Scheduler
import app.relay.ResultRelay
import app.scheduling.PurchaseViewHolder
import app.shop.CallbackDispatcher

class PermissionRepository {
    private val scheduler: Scheduler = PurchaseViewHolder.scheduler()
    private val relay = ResultRelay()

    companion object {
        @JvmStatic
        fun hasMissingPermission(context: Context, permission: Permission): Boolean {
            // True when at least one listed permission is denied; an empty permission list yields
            // false.
            return permission.permissions.any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_DENIED }
        }
    }

    fun observeFirstResult(permission: Permission): PermissionRequest {
        // Delivers only the first relay result that passes this permission's filter, observed on
        // the shared scheduler.
        return relay
            .filter(c_2(CallbackDispatcher(permission, 6),25))
            .observeOn(scheduler)
            .firstElement()
    }
}
