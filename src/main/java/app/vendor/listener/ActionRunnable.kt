package app.vendor.listener

import app.base.BaseActivity
import com.seldevik.android.auth.signup.SignUpActivity

/**
 * Runnable whose body is selected by [kind]:
 *
 *   else -> hides the [SignUpActivity]'s progress (`false`)
 *
 * Kinds 0 (OneTrust vendor search) and 1 (OneTrust task dispatch) only called the consent SDK's
 * obfuscated internals; no app code reaches them and they are not built.
 */
class ActionRunnable(val target: Any, val kind: Int) : Runnable {
    /**
     * The kind must match the runtime type of target; a mismatch fails with ClassCastException
     * inside run.
     */
    override fun run() {
        when (kind) {
            else -> BaseActivity.showProgress(target as SignUpActivity, false)
        }
    }
}
