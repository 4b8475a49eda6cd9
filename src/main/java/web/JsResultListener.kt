package web

import android.content.DialogInterface
import android.webkit.JsResult

/**
 * Hands a web page's JavaScript alert result back when the alert dialog closes (SwitchRunnable 8
 * passes kind 1), however it is closed, so the page's script goes on.
 */
class JsResultListener(private val result: JsResult, val kind: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        result.confirm()
    }
}
