package app.ui.web

import android.view.View

/**
 * Recolours the border of a TextField while its edit text has focus: focusedColor on focus,
 * defaultColor (the colour the border starts with) otherwise.
 */
class FocusChangeListener(
    private val border: RoundedBorderDrawable,
    private val focusedColor: Int,
    private val defaultColor: Int
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        border.strokePaint.color = if (hasFocus) focusedColor else defaultColor
        border.invalidateSelf()
    }
}
