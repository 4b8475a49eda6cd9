package account.ui

import android.app.Activity
import android.content.DialogInterface
import android.webkit.JsResult
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import app.base.BaseActivity
import com.seldevik.android.R
import com.seldevik.android.application.navigation.NavigationActivity
import com.seldevik.android.auth.signin.GoogleSignInFragment
import com.seldevik.android.views.JSApi
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.layout.binding.ProfileBinding
import web.JsResultListener

/**
 * One Runnable for many jobs, chosen by taskType (the app's: 0 profile scroll, 7/8 shop web page
 * callback and alert, 12 error dialog, else Google sign-in's shop link; R8's SDK-internal kinds are
 * left out). Each branch casts payload, target and extra to
 * the types it needs, so a wrong combination fails with ClassCastException only when run, not when
 * built.
 */
class SwitchRunnable(
    val payload: Any?,
    val target: Any?,
    val extra: Any?,
    val taskType: Int,
) : Runnable {

    /**
     * Lets callers pass taskType first. Here the payload is always a String.
     */
    constructor(taskType: Int, payload: String, target: Any?, extra: Any?) : this(payload, target, extra, taskType)

    /**
     * Fixes taskType to 14, which falls into the else branch: url becomes the payload, the
     * fragment the target and the activity the extra.
     */
    constructor(fragment: GoogleSignInFragment, activity: FragmentActivity, url: String) : this(url, fragment, activity, 14)

    override fun run() {
        when (taskType) {
            0 -> {
                // Scrolls to the profile section named by the payload key. Any other key scrolls
                // to the top (y = 0).
                val binding = target as ProfileBinding
                (extra as NestedScrollView).scrollTo(0, when (payload as String) {
                    "EXTRA_LAUNCH_ADDRESS" -> binding.addressLayout.top
                    "EXTRA_LAUNCH_CONTACT_INFO" -> binding.contactInfoLayout.top
                    "EXTRA_LAUNCH_MY_STYLE" -> binding.myStyleLayout.top
                    else -> 0
                })
            }
            7 -> JSApi.evaluateCallback(target as JSApi, payload as String, extra as String)
            // The JsResult goes to a listener attached on dismiss, so it is handed on however the
            // dialog closes, not only through OK.
            8 -> MaterialAlertDialogBuilder(target as Activity)
                .setMessage(payload as String)
                .setTitle(R.string.sorry)
                .setOnDismissListener(JsResultListener(extra as JsResult, 1))
                .setPositiveButton(android.R.string.ok, null)
                .create()
                .show()
            12 -> (target as BaseActivity).let {
                // Loading state is cleared before the error dialog appears.
                BaseActivity.setLoading(it, false)

                val title = it.getString(R.string.error)
                // Not cancelable, so the dialog only leaves through OK, which always runs the
                // supplied listener.
                MaterialAlertDialogBuilder(it)
                    .setTitle(title)
                    .setMessage(payload as String)
                    .setCancelable(false)
                    .setPositiveButton(R.string.dialog_ok, extra as DialogInterface.OnClickListener)
                    .create().show()
            }
            else -> {
                val googleSignInFragment = target as GoogleSignInFragment
                // A detached fragment cannot start an activity, so navigation is skipped once it
                // is removed.
                if (googleSignInFragment.isAdded) {
                    googleSignInFragment.startActivity(NavigationActivity.createIntent(extra as FragmentActivity, 4, payload as String))
                }
            }
        }
    }
}
