/*
 * Shows one password rule as an icon beside a label inside an inflated layout, and reads the label
 * from the PasswordRequirementView styled attributes. setSuccess records the state and switches
 * both the icon and the text color, using drawables and colors loaded once in init. isSuccessful
 * reads or overwrites that state without changing the look.
 */
package com.seldevik.android.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import com.seldevik.android.R
import app.layout.binding.LinearImageBinding

class PasswordRequirementView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    /**
     * State shared by setSuccess and isSuccessful. It stays false until either one sets it.
     */
    private var successful:Boolean = false

    private val binding: LinearImageBinding
    private val successIcon: Drawable?
    private val errorIcon: Drawable?

    private val successColor: Int
    private val errorColor: Int

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.view_password_requirement, this, false)
        addView(view)
        val imageView: ImageView = ViewBindings.findChildViewById<ImageView>(view, R.id.image_view_icon)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.image_view_icon))
        val textView: TextView = ViewBindings.findChildViewById<TextView>(view, R.id.text_view_label)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.text_view_label))
        val ib = LinearImageBinding(view as LinearLayout, imageView, textView, 1)
        binding = ib

        // The first PasswordRequirementView attribute is read as the label, and the array is
        // recycled right after reading. A missing or empty label keeps the layout's own text.
        val attr = context.obtainStyledAttributes(attrs, R.styleable.PasswordRequirementView, 0, 0)
        val label = attr.getString(0)
        attr.recycle()
        if (label != null && label.isNotEmpty()) {
            textView.text = label
        }

        // load icons
        val dragonDefault: Drawable? = ContextCompat.getDrawable(context, R.drawable.signup_password_default)
        successIcon = ContextCompat.getDrawable(context, R.drawable.signup_password_success)
        errorIcon = ContextCompat.getDrawable(context, R.drawable.signup_password_error)

        // text colors
        val textColorDefault = ContextCompat.getColor(context, R.color.textColorPrimary)
        successColor = ContextCompat.getColor(context, R.color.state_success)
        errorColor = ContextCompat.getColor(context, R.color.state_error)
    }

    /**
     * Switches the icon and the text color together, so the two always show the same state.
     */
    fun setSuccess(success: Boolean) {
        successful = success
        val views = binding
        if(success) {
            views.imageView.setImageDrawable(successIcon)
            views.textView.setTextColor(successColor)
        }else{
            views.imageView.setImageDrawable(errorIcon)
            views.textView.setTextColor(errorColor)
        }
    }
    /**
     * Setting this changes only the flag. The icon and color keep their last look until setSuccess
     * runs.
     */
    var isSuccessful: Boolean
        get() = successful
        set(value) {
            successful = value
        }
}
