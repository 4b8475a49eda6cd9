/*
 * Adapts a Kotlin string lambda to WebView's ValueCallback, passing on each value it receives.
 */
package app.shop

import android.webkit.ValueCallback

class StringCallbackAdapter: ValueCallback<String?> {

    @JvmField
    val callback: (String) -> Unit

    constructor(callback: (String) -> Unit) {
        this.callback = callback
    }

    override fun onReceiveValue(result: String?) {
        callback.invoke(result!!)
    }
}
