package app.base

import com.seldevik.android.R
import com.seldevik.android.application.navigation.NavigationActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder

internal class ActionRunnable(
    private val activity: BaseActivity,
    private val title: String,
    private val message: String,
    private val mode: Int
) : Runnable {
    override fun run() {
        // Mode 0 shows a plain message dialog, any other mode opens the navigation screen
        when (mode) {
            // This dialog cannot be cancelled. OK has no listener, so it only dismisses the
            // dialog.
            0 -> {

                // Prepare an AlertDialog by using the AlertDialog Builder
                MaterialAlertDialogBuilder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.dialog_ok, null)
                    .create()
                    .show()
            }
            else -> {
                // Progress is hidden before leaving. Title and message go to the navigation intent
                // instead of a dialog.
                activity.showProgress(false)
                activity.startActivity(NavigationActivity.createIntent(activity, title, message))
            }
        }
    }

}
