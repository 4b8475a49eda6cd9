package screens

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/**
 * View binding of the Koin-era screens' layouts, one class for both (the last argument says which):
 * kind 1 = splash_screen (progress bar), kind 0 = reset_password_screen (set-password button,
 * instruction text, create-password view).
 */
class ScreenBinding private constructor(
    private val rootView: FrameLayout,
    val progressBar: ProgressBar?,
    val setPassword: Button?,
    val instruction: TextView?,
    val createPasswordView: View?,
    val kind: Int,
) : ViewBinding {

    constructor(rootView: FrameLayout, progressBar: ProgressBar, kind: Int) :
        this(rootView, progressBar, null, null, null, kind)

    constructor(rootView: FrameLayout, setPassword: Button, instruction: TextView, createPasswordView: View, kind: Int) :
        this(rootView, null, setPassword, instruction, createPasswordView, kind)

    override fun getRoot(): FrameLayout = rootView
}
