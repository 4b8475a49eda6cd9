package app.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.widget.Button
import android.widget.EditText
import com.seldevik.android.R

/** Context helpers of the shop web view clients. */
object ActivityUtils {
    /** The activity a (possibly wrapped) context belongs to, or null when there is none. */
    @JvmStatic
    fun findActivity(context: Context?): Activity? {
        var current = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    /** Shows a hidden password or hides a shown one; the button then offers the other way back. */
    @JvmStatic
    fun togglePasswordVisibility(password: EditText, button: Button) {
        val hidden = password.transformationMethod is PasswordTransformationMethod
        password.transformationMethod =
            if (hidden) HideReturnsTransformationMethod.getInstance() else PasswordTransformationMethod.getInstance()
        password.setSelection(password.text.length)
        button.setText(if (hidden) R.string.hide_password else R.string.show_password)
    }

    /** Starts a password field with its text hidden. */
    @JvmStatic
    fun setupPasswordField(password: EditText) {
        password.transformationMethod = PasswordTransformationMethod.getInstance()
    }

    /** Focuses the field and opens the soft keyboard for it. */
    @JvmStatic
    fun showKeyboard(view: android.view.View) {
        view.requestFocus()
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as android.view.inputmethod.InputMethodManager).showSoftInput(view, 0)
    }
}
