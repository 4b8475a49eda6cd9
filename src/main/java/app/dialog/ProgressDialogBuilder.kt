package app.dialog

import android.app.ProgressDialog
import android.content.Context

/**
 * Builds the app's progress dialogs; the caller's block sets message, cancelable and style.
 */
class ProgressDialogBuilder {
    fun createProgressDialog(context: Context, configure: ProgressDialog.() -> Unit): ProgressDialog =
        ProgressDialog(context).apply(configure)
}

object ProgressDialogFactory {
    @JvmStatic
    fun create(module: Any?): ProgressDialogBuilder = ProgressDialogBuilder()
}
