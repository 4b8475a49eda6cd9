/*
 * Wraps TextInputLayout in InputLayoutTheme. The text getter and setText read and write the inner
 * EditText. setError turns the error area off when the message is cleared, and a hintFont
 * attribute switches the typeface when the view attaches.
 */
package com.seldevik.android.views

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.res.ResourcesCompat
import com.seldevik.android.R
import com.google.android.material.textfield.TextInputLayout

class StandardTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : TextInputLayout(ContextThemeWrapper(context, R.style.InputLayoutTheme), attrs, 0) {
    private val hintFont: String?
    var errorToggleEnabled: Boolean = true

    init {
        // Only the attribute's presence matters, since any hintFont value in the app namespace
        // selects ff_medium on attach.
        hintFont = attrs?.getAttributeValue(RES_AUTO_NAMESPACE, "hintFont")
        // Auto-disabling of errors is on only when errors were not already enabled at
        // construction.
        errorToggleEnabled = !this.isErrorEnabled
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (hintFont != null) {
            this.setTypeface(ResourcesCompat.getFont(this.context, R.font.ff_medium))
        }
    }

    override fun setError(charSequence: CharSequence?) {
        super.setError(charSequence)

        // A null or empty message disables the error area, unless errorToggleEnabled is false.
        if ((charSequence == null || charSequence.toString().isEmpty()) && errorToggleEnabled) {
            isErrorEnabled = false
        }
    }

    val text: String
        get() {
            val editText: EditText? = this.editText
            // Without an inner EditText this returns the text "null".
            return editText?.text.toString()
        }

    fun setText(str: String) {
        // Hint animation is off during the change so the hint moves straight to its place, and it
        // is turned back on afterwards.
        isHintAnimationEnabled = false
        val editText: TextView? = this.editText
        editText?.text = str
        isHintAnimationEnabled = true
    }

    companion object {
        const val RES_AUTO_NAMESPACE: String = "http://schemas.android.com/apk/res-auto"
    }
}
