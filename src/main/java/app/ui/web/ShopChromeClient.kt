/*
 * Answers WebView geolocation prompts through the app's permission repository and shows JavaScript
 * alerts as native dialogs. The context is held weakly; when it is gone, geolocation is denied and
 * alerts fall back to WebView's default handling. If location permission is missing, the page is
 * answered from the first observed permission result and the system request is started on the UI
 * thread; otherwise access is granted at once. Every callback passes false for retain, so WebView
 * remembers no answer.
 */
package app.ui.web

import android.app.AlertDialog
import android.content.Context
import android.content.pm.PackageManager
import android.webkit.ConsoleMessage
import android.webkit.GeolocationPermissions
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import app.base.Permission
import app.base.PermissionRepository
import app.util.ActivityUtils
import java.lang.ref.WeakReference

class ShopChromeClient : WebChromeClient {

    private val contextRef: WeakReference<Context>
    private val permissionManager: PermissionRepository

    constructor(
        context: Context,
        permissionManager: PermissionRepository
    ) {
        this.contextRef = WeakReference(context)
        this.permissionManager = permissionManager
    }

    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        return super.onConsoleMessage(consoleMessage)
    }

    override fun onGeolocationPermissionsShowPrompt(
        origin: String,
        callback: GeolocationPermissions.Callback
    ) {
        if (contextRef.get() == null) {
            // Dispose of the request.
            callback.invoke(origin, false, false)
            return
        }
        val context = contextRef.get()!!
        val permission = Permission.LOCATION
        if (permissionManager.hasMissingPermission(context, permission)) {
            // Answer the page once the user has responded to the permission request.
            permissionManager.observeFirstResult(permission)
                .subscribe { result ->
                    callback.invoke(origin, result.state == PackageManager.PERMISSION_GRANTED, false)
                }
            val activity = ActivityUtils.findActivity(contextRef.get())!!
            activity.runOnUiThread { permission.request(activity) }
        } else {
            callback.invoke(origin, true, false)
        }
    }

    override fun onJsAlert(
        view: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean {
        // Returning true makes the page wait until result.confirm() runs; the dialog cannot be
        // cancelled, so only its OK button releases the page.
        val activity = ActivityUtils.findActivity(contextRef.get())
        if (activity != null) {
            activity.runOnUiThread {
                AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok) { _, _ -> result.confirm() }
                    .setCancelable(false)
                    .show()
            }
            return true
        }
        return false
    }
}
