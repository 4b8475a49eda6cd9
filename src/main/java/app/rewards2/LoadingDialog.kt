package app.rewards2

import android.app.ProgressDialog
import android.content.Context
import android.content.DialogInterface
import com.seldevik.android.R

/** The rewards tab's loading dialog; [onCancel] hears when the member backs out of it. */
class LoadingDialog(context: Context, onCancel: DialogInterface.OnCancelListener? = null) : ProgressDialog(context) {
    init {
        setMessage(context.getString(R.string.progress_title))
        setOnCancelListener(onCancel)
    }
}
