/*
 * Hides the activity's progress indicator, then shows an alert that cannot be cancelled, built
 * from string resources, with one OK button that calls onOk.
 */
package app.base

import android.content.DialogInterface
import com.seldevik.android.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

internal class ShowAlertRunnable(
    private val activity: BaseActivity,
    private val titleRes: Int,
    private val messageRes: Int,
    private val onOk: DialogInterface.OnClickListener?
) : Runnable {
    override fun run() {
        activity.showProgress(false)

        // If onOk is null, the OK button only dismisses the dialog.
        MaterialAlertDialogBuilder(activity)
            .setTitle(titleRes)
            .setMessage(messageRes)
            .setCancelable(false)
            .setPositiveButton(R.string.dialog_ok, onOk)
            .create()
            .show()
    }

}
