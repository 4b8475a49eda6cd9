/*
 * Tracks runtime permission results. A caller subscribes with request or observeFirstResult, and
 * once a SessionState is pushed onto relay, the caller receives the first one whose current is its
 * Permission, delivered on the main thread.
 */
package app.base

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import io.reactivex.Maybe
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject

class PermissionRepository {
    private val scheduler: Scheduler = AndroidSchedulers.mainThread()
    /**
     * A PublishSubject replays nothing, so a subscriber only sees results pushed after it
     * subscribes; subscribe before the result can arrive.
     */
    val relay: PublishSubject<SessionState> = PublishSubject.create()

        fun hasMissingPermission(context: Context, permission: Permission): Boolean {
            // True if any permission in the group is denied; an empty group gives false.
            return permission.permissions.any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_DENIED }
        }

    /**
     * Completes after the first match; the identity check works because Permission values are enum
     * constants.
     */
    fun observeFirstResult(permission: Permission): Maybe<SessionState> {
        return relay
            .filter { it.current === permission }
            .observeOn(scheduler)
            .firstElement()
    }

    fun request(permission: Permission): Maybe<SessionState> = observeFirstResult(permission)

    fun requestPermission(activity: Activity, permission: Permission) = permission.request(activity)

    /**
     * For example, {A=true, B=false} gives [B].
     */
    fun getDeniedPermissions(result: Map<String, Boolean>): List<String> = result.filterValues { !it }.keys.toList()

    /** A request's result, judged as BaseActivity judges the ones it relays: granted only when every permission was. */
    fun handleResult(grantResults: IntArray, requestCode: Int) = SessionState().apply {
        current = Permission.values().getOrNull(requestCode)
        // The result counts as denied when the number of results differs from manifestPermissions
        // or any entry is not granted, so [GRANTED, DENIED] is denied. An unknown requestCode
        // leaves current null, and the size check then always marks it denied.
        if (grantResults.size != current?.manifestPermissions?.size || grantResults.any { it != PackageManager.PERMISSION_GRANTED }) state = PackageManager.PERMISSION_DENIED
    }
}
