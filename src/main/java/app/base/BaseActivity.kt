/*
 * Base activity that turns on edge-to-edge drawing, locks phones to portrait, and starts a
 * coroutine in onCreate that observes stored user preferences. Two suspend handlers act on those
 * flags: one shows a blocking update dialog and the other forces a sign-out. Both act only when
 * this activity's name equals the companion's currentScreenName, which onResume sets, so only the
 * most recently resumed activity reacts. Permission results become a SessionState pushed to
 * PermissionRepository's relay, and a Snackbar can offer the app's settings page. The rest are
 * shared helpers for progress UI, dialogs, launching intents and inset padding.
 */
package app.base

import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.WebStorage
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.view.WindowCompat.setDecorFitsSystemWindows
import androidx.appcompat.app.AppCompatActivity
import androidx.collection.ArrayMap
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import app.analytics2.AnalyticsAction
import app.analytics2.AnalyticsEvent
import app.analytics2.AnalyticsTracker
import app.analytics2.TrackedAction
import app.webview.StaticPage
import app.auth.UserPreferencesManager
import app.dialog.ProgressDialogBuilder
import app.config.UrlProvider
import com.seldevik.android.R
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.feature.common.WebViewActivity
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlin.system.exitProcess

abstract class BaseActivity : AppCompatActivity() {
    @Inject lateinit var analyticsManager: AnalyticsTracker
    /**
     * The sign-out dialog. It is dismissed in onPause and replaced each time a forced sign-out
     * runs.
     */
    private var progressDialog: ProgressDialog? = null
    @Inject lateinit var progressDialogBuilder: ProgressDialogBuilder
    @Inject lateinit var observableDatabase: ObservableDatabase
    @Inject lateinit var urlProvider: UrlProvider
    @Inject lateinit var permissionManager: PermissionRepository

    /**
     * Cleared, not disposed, in onPause, so subclasses can add subscriptions again on the next
     * resume.
     */
    protected val pauseDisposables = CompositeDisposable()
    private val stopDisposables = CompositeDisposable()

    @Inject lateinit var userPreferencesManager: UserPreferencesManager

    fun showProgress(showProgressDialog: Boolean) {
        setProgressVisible(R.string.progress_title, showProgressDialog)
    }

    fun showProgress(titleResId: Int, visible: Boolean) = setProgressVisible(titleResId, visible)

    val analyticsTracker: AnalyticsTracker get() = analyticsManager

    fun logAnalyticsEvent(eventName: TrackedAction) = analyticsManager.trackAction(eventName, null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDecorFitsSystemWindows(window, false)
        // Phones get a fixed portrait orientation. For example, a smallest width of 411dp is
        // locked, while 800dp keeps rotation.
        if (isTablet().not()) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // One flow of both stored flags: forced sign-out and the update dialog.
        lifecycleScope.launch { observeUserPreferences() }
    }

    /**
     * The stored flag is reset before the dialog shows, so a repeated emission does not open it
     * twice. The callback passed here closes every activity in the task and then ends the process.
     */
    suspend fun showUpdateDialogIfNeeded(isUpdateRequired: Boolean) {
        if (isUpdateRequired && shouldShowDialog(localClassName)) {
            userPreferencesManager.resetUpdateRequiredPreference()
            val message = getString(R.string.update_app_title)
            val secondMessage = getString(R.string.update_app_message)
            showUpdateRequiredDialog(message, secondMessage) {
                finishAffinity()
                exitProcess(0)
            }
        }
    }

    suspend fun signOutIfSignedIn(isShowUpdate: Boolean) {
        if (isShowUpdate && shouldShowDialog(localClassName)) {
            userPreferencesManager.resetShowUpdatePreference()
            //sign out if signed in
            if (observableDatabase.isSignedIn() == true) {
                // The fragment result is set before signout(), so listening fragments learn of the
                // sign-out first.
                supportFragmentManager.setFragmentResult(
                    "isSignedOutKey", bundleOf("isSignedOut" to true)
                )
                observableDatabase.signout()

                if (isFinishing.not()) {
                    // Dismissing a dialog whose window is gone can throw BadTokenException. The
                    // exception is caught and ignored.
                    try {
                        progressDialog?.dismiss()
                    } catch (e: WindowManager.BadTokenException) {
                        e.localizedMessage
                    }
                    hideKeyboard()
                    progressDialog = progressDialogBuilder.createProgressDialog(this) {
                        setCancelable(true)
                        setMessage(getString(R.string.label_signing_out))
                        setIndeterminate(true)
                    }
                    if (isFinishing.not()) {
                        progressDialog?.show()
                    }
                }
                logAnalyticsEvent(AnalyticsAction.SIGN_OUT)
                // Removes all data WebViews stored, so web pages no longer see the old session.
                WebStorage.getInstance().deleteAllData()
                // After 1500 ms on the main thread, onSessionOut runs only if the cast to
                // BaseFragment succeeds.
                Handler(Looper.getMainLooper()).postDelayed({
                    (this as? BaseFragment)?.onSessionOut()
                }, 1500)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        try {
            progressDialog?.dismiss()
        } catch (e: WindowManager.BadTokenException) {
            e.localizedMessage
        }
        pauseDisposables.clear()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // state is only ever set to DENIED here. A grant therefore relies on SessionState's
        // default value.
        val sessionState = SessionState()
        // The request code is an index into Permission.values(). For example, code 2 maps to the
        // third constant. A code at or past the count leaves current null and sets denied.
        if (requestCode < Permission.values().size) {
            sessionState.current = Permission.values()[requestCode]
            sessionState.current?.let {
                // If the number of results differs from the permission's manifest list, it counts
                // as denied. An interrupted request, for example, returns an empty array.
                if (grantResults.size == it.manifestPermissions.size) {
                    if (grantResults.any { it == PackageManager.PERMISSION_DENIED }) {
                        sessionState.state = PackageManager.PERMISSION_DENIED
                    }
                } else {
                    sessionState.state = PackageManager.PERMISSION_DENIED
                }
            } ?: run {
                sessionState.state = PackageManager.PERMISSION_DENIED
            }
        } else {
            sessionState.state = PackageManager.PERMISSION_DENIED
        }
        // Subscribers get the result before any Snackbar is shown.
        permissionManager.relay.onNext(sessionState)
        // The Snackbar needs a known permission, a result that is not granted, and a false
        // rationale check for the first requested permission. Its action opens this app's details
        // page in system settings.
        if (sessionState.state != PackageManager.PERMISSION_GRANTED && permissions.isNotEmpty() && !ActivityCompat.shouldShowRequestPermissionRationale(
                this, permissions[0]
            )
        ) {
            sessionState.current?.let {
                Snackbar.make(findViewById<View>(android.R.id.content)!!, it.messageRes, Snackbar.LENGTH_LONG)
                    .setAction(R.string.permission_check) {
                        Intent(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts(
                                "package", this.packageName, null
                            )
                        ).run { startActivity(this) }
                    }.show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        onScreenResumed()
        // Set after onScreenResumed, so subclass code in that hook still sees the previous
        // screen's name.
        currentScreenName = localClassName
    }

    /**
     * Empty hook that subclasses override to run work on every resume.
     */
    open fun onScreenResumed() {

    }

    override fun onStop() {
        super.onStop()
        stopDisposables.dispose()
    }

    /**
     * Does nothing when no view has focus.
     */
    fun hideKeyboard() {
        val view = currentFocus
        if (view != null) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    fun showMessageOnUiThread(title: String?, message: String) {
        // Skipped once the activity is finishing, and posted to the UI thread so any thread can
        // call it.
        if (isFinishing.not()) runOnUiThread { showMessage(title, message) }
    }

    fun showAlertOnUiThread(
        titleResourceId: Int,
        messageResourceId: Int,
        onPositiveButtonClickListener: DialogInterface.OnClickListener?
    ) {
        if (isFinishing.not()) runOnUiThread {
            showAlert(
                titleResourceId, messageResourceId, onPositiveButtonClickListener
            )
        }
    }

    protected fun openWebViewScreen(
        eventName: StaticPage
    ) {
        val intent = Intent(this, WebViewActivity::class.java).putExtra("extra.screen", eventName)
        startActivity(intent)
    }

    /**
     * Returns an empty map unless the launching intent carries EXTRA_ORIGIN, which is stored under
     * "Origin".
     */
    open fun buildOriginExtras(): ArrayMap<String, String> {
        val originExtras = ArrayMap<String, String>()

        if ("".isNotEmpty()) {
            originExtras["Origin"] = ""
        }

        intent.getStringExtra("EXTRA_ORIGIN")?.let {
            originExtras["Origin"] = it
        }

        return originExtras
    }

    /**
     * The layout must contain R.id.progress_bar, because the !! throws if it is missing. The text
     * view is optional, and the title is set only when showing.
     */
    fun setProgressVisible(titleResId: Int, visible: Boolean) {
        var visibility = View.GONE
        if (visible) {
            visibility = View.VISIBLE
            hideKeyboard()
            findViewById<TextView>(R.id.progress_bar_text)?.setText(titleResId)
        }
        findViewById<FrameLayout>(R.id.progress_bar)!!.visibility = visibility
    }

    fun setLightStatusBars(isLightStatusBar: Boolean) {
        WindowCompat.getInsetsController(
            window, window.decorView
        ).isAppearanceLightStatusBars = isLightStatusBar
    }

    /**
     * Shows the message after 2000 ms on the main thread. A null title or message becomes an empty
     * string in showMessage.
     */
    fun scheduleDelayedAction(title: String? = null, message: String? = null) {
        Handler(Looper.getMainLooper()).postDelayed({
            showMessage(title, message)
        }, 2000)
    }

    /**
     * Compares against a companion value that every BaseActivity instance shares.
     */
    private fun shouldShowDialog(className: String): Boolean {
        return currentScreenName == className
    }

    fun showUpdateRequiredDialog(
        title: String, message: String, mustUpdateCallback: () -> Unit
    ) {
        // Showing a DialogFragment after the state is saved would throw IllegalStateException, so
        // the dialog is not shown in that case.
        if (!isFinishing && !this.supportFragmentManager.isStateSaved) {
            MessageDialogFragment().run {
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("message", message)
                }
                // OK opens the store page and finishes (ExitAction); cancel runs the callback.
                this.dialogListener = ExitAction(this@BaseActivity, 1)
                this.callback = mustUpdateCallback
                show(this@BaseActivity.supportFragmentManager, "UpdateRequiredDialog")
            }
        }
    }

    /**
     * A null resolveActivity means no app can handle the intent. The failure is logged to
     * Crashlytics instead of throwing ActivityNotFoundException.
     */
    fun startActivitySafely(intent: Intent) {
        if (intent.resolveActivity(packageManager) != null) {
            startActivity(intent)
        } else {
            FirebaseCrashlytics.getInstance()
                .log("Unable to resolve activity for intent: $intent")
        }
    }

    fun openUrl(url: String, newTask: Boolean) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // NEW_TASK lets the viewer open in its own task.
        if (newTask) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivitySafely(intent)
    }

    /**
     * Bottom padding is the larger of the keyboard and system-bar insets. For example, keyboard
     * 900px and navigation bar 48px give 900; with the keyboard hidden, 48. The insets are
     * returned unconsumed.
     */
    fun applyInsetsOnlyBottom(contentView: View) {
        ViewCompat.setOnApplyWindowInsetsListener(contentView) { v, insets ->
            val sidesSystemBars = insets.getInsets(
                WindowInsetsCompat.Type.systemBars()
            )
            val sidesIme = insets.getInsets(WindowInsetsCompat.Type.ime())
            v.updatePadding(
                bottom = maxOf(
                    sidesIme.bottom, sidesSystemBars.bottom
                )
            )
            insets
        }
    }

    fun applyInsetsOnlyTop(contentView: View) {
        ViewCompat.setOnApplyWindowInsetsListener(contentView) { v, insets ->
            val sidesSystemBars = insets.getInsets(
                WindowInsetsCompat.Type.systemBars()
            )
            // Only the top system-bar inset is applied; the other padding stays as it was.
            v.updatePadding(top = sidesSystemBars.top)
            insets
        }
    }

    fun showMessage(title: String?, message: String?) = ActionRunnable(this, title.orEmpty(), message.orEmpty(), 0).run()

    fun showAlert(titleResId: Int, messageResId: Int, onOk: DialogInterface.OnClickListener?) =
        ShowAlertRunnable(this, titleResId, messageResId, onOk).run()

    companion object {
        @JvmStatic
        fun showProgress(activity: BaseActivity, show: Boolean) = activity.showProgress(show)

        @JvmStatic
        fun setLoading(activity: BaseActivity, loading: Boolean) = activity.showProgress(loading)

        @JvmStatic
        fun logAnalyticsEvent(activity: BaseActivity, event: TrackedAction) = activity.logAnalyticsEvent(event)

        // Null until the first onResume, so no dialog passes the check before that.
        private var currentScreenName: String? = null
    }
    /**
     * Unlike the sign-out path, this dismiss has no BadTokenException guard.
     */
    fun dismissProgressDialog() = progressDialog?.dismiss()

    fun openContentPage(page: StaticPage) = openWebViewScreen(page)
}
