/*
 * Builds a labelled text input from view_text_field. The constructor inflates the layout, binds
 * its five child views and applies the TextField XML attributes for label, helper, hint, input
 * type and password mode. It also gives the edit text a rounded, bordered background drawable,
 * which it shares with a focus listener that receives two colours. In password mode a button
 * toggles whether the text is masked. After construction, callers use binding and the accessors
 * here to set text, errors, length limits and watchers.
 */
package com.seldevik.android.views

import android.content.Context
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBindings
import app.layout.binding.ViewTextFieldBinding
import app.ui.web.FocusChangeListener
import app.ui.web.RoundedBorderDrawable
import com.seldevik.android.R
import com.google.android.material.textfield.TextInputLayout

class TextField(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {
    val binding: ViewTextFieldBinding

    init {
        // The layout is inflated without attaching and then added, so its root becomes this
        // LinearLayout's only child.
        val inflate = LayoutInflater.from(context).inflate(R.layout.view_text_field, this, false)
        addView(inflate)

        val editText = ViewBindings.findChildViewById<EditText?>(inflate, R.id.edit_text)
            ?: missingView(inflate, R.id.edit_text)
        val groupButton = ViewBindings.findChildViewById<Button?>(inflate, R.id.font_button)
            ?: missingView(inflate, R.id.font_button)
        val textInputLayout = ViewBindings.findChildViewById<TextInputLayout?>(inflate, R.id.text_input_layout)
            ?: missingView(inflate, R.id.text_input_layout)
        val textView = ViewBindings.findChildViewById<TextView?>(inflate, R.id.text_view_helper)
            ?: missingView(inflate, R.id.text_view_helper)
        val textView2 = ViewBindings.findChildViewById<TextView?>(inflate, R.id.text_view_label)
            ?: missingView(inflate, R.id.text_view_label)
        this.binding = ViewTextFieldBinding((inflate as LinearLayout), editText, groupButton, textInputLayout, textView, textView2)

        val roundedBorderDrawable = RoundedBorderDrawable()
        roundedBorderDrawable.fillPaint = Paint(1)
        roundedBorderDrawable.rect = RectF(0.0f, 0.0f, 0.0f, 0.0f)
        roundedBorderDrawable.fillPaint.setStyle(Paint.Style.FILL)
        roundedBorderDrawable.strokePaint = Paint(1)
        roundedBorderDrawable.strokePaint.setStyle(Paint.Style.STROKE)
        val color = ContextCompat.getColor(context, R.color.secondary_grey)
        val color2 = ContextCompat.getColor(context, R.color.background_tertiary)
        val obtainStyledAttributes = context.obtainStyledAttributes(attrs, R.styleable.TextField, 0, 0)

        try {
            val context = getContext()
            // If the font cannot be loaded, the exception is swallowed and the edit text keeps its
            // current typeface.
            editText.typeface = ResourcesCompat.getFont(context, R.font.ff_regular)
        } catch (e: Exception) {
            e.localizedMessage
        }

        // Index 3 of the TextField styleable becomes the label text. A missing attribute leaves
        // the layout's own label unchanged.
        val string = obtainStyledAttributes.getString(3)
        if (string != null) {
            binding.textViewLabel.text = string
        }

        // The helper view is made visible only when a helper string is given; otherwise it keeps
        // the visibility set in the layout.
        val string2 = obtainStyledAttributes.getString(2)
        if (string2 != null) {
            binding.textViewHelper.visibility = View.VISIBLE
            binding.textViewHelper.text = string2
        }

        val string3 = obtainStyledAttributes.getString(0)
        if (string3 != null) {
            editText.hint = string3
        }

        // Without the attribute, the input type falls back to 1.
        editText.inputType = obtainStyledAttributes.getInt(1, 1)

        val isPassword = obtainStyledAttributes.getBoolean(4, false)
        // Password mode overrides both the input type and the font set above, masks the text and
        // shows the font button that unmasks it.
        if (isPassword) {
            binding.fontButton.visibility = View.VISIBLE
            val instance = PasswordTransformationMethod.getInstance()
            editText.inputType = 129
            editText.typeface = Typeface.DEFAULT
            editText.transformationMethod = instance
        }

        // Recycle the TypedArray
        obtainStyledAttributes.recycle()

        val color3 = ContextCompat.getColor(context, R.color.background_primary)
        // A colour int of 0 is fully transparent, so the fill and stroke are switched off rather
        // than painted in it.
        roundedBorderDrawable.hasFill = color3 != 0
        if (roundedBorderDrawable.hasFill) {
            roundedBorderDrawable.fillPaint.setColor(color3)
        }
        roundedBorderDrawable.hasStroke = color != 0
        if (roundedBorderDrawable.hasStroke) {
            roundedBorderDrawable.strokePaint.setColor(color)
        }
        // 2.5dp is converted with the system display metrics and truncated to whole pixels. At
        // density 3.0 that gives 7.5, stored as 7.0 for both the drawable and its paint.
        val applyDimension = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.5f, Resources.getSystem().getDisplayMetrics()).toInt().toFloat()
        roundedBorderDrawable.strokeWidth = applyDimension
        roundedBorderDrawable.strokePaint.setStrokeWidth(applyDimension)
        // The corner radius is 2dp, truncated the same way (6 px at density 3.0), and applied to
        // all four corners.
        val applyDimension2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2.0f, Resources.getSystem().getDisplayMetrics()).toInt()
        roundedBorderDrawable.topLeftRadius = applyDimension2
        roundedBorderDrawable.topRightRadius = applyDimension2
        roundedBorderDrawable.bottomLeftRadius = applyDimension2
        roundedBorderDrawable.bottomRightRadius = applyDimension2
        editText.background = roundedBorderDrawable
        // The listener receives this same drawable plus background_tertiary and secondary_grey, in
        // that order.
        editText.setOnFocusChangeListener(FocusChangeListener(roundedBorderDrawable, color2, color))

        binding.fontButton.setOnClickListener(PasswordToggleClickListener(this))
    }

    private fun missingView(view: View, resourceId: Int): Nothing {
        val missingId = view.getResources().getResourceName(resourceId)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    fun attachWatcher(textWatcher: TextWatcher) {
        // Each call adds another watcher; none are removed here.
        binding.editText.addTextChangedListener(textWatcher)
    }

    val editText: EditText
        get() {
            return binding.editText
        }

    var errorText: String
        get() {
            // An unset error reads back as an empty string, which matches the setter treating the
            // empty string as clearing the error.
            val error = binding.textInputLayout.error
            if (error == null) {
                return ""
            } else {
                return error.toString()
            }
        }
        set(text) {
            val inputLayout = binding.textInputLayout
            // Empty text disables the error and sets it to null; any other text enables the error
            // and shows it.
            inputLayout.setErrorEnabled(text.length > 0)
            inputLayout.error = if (text.length == 0) null else text
        }

    val helperText: TextView
        get() {
            return binding.textViewHelper
        }

    fun getText(): CharSequence {
        return binding.editText.text
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // A LinearLayout does not pass its enabled state to children, so the edit text is updated
        // explicitly.
        binding.editText.setEnabled(enabled)
    }

    fun setLabelText(labelText: String?) {
        binding.textViewLabel.setText(labelText)
    }

    /**
     * Sets the maximum number of characters allowed in the TextField, override's any assigned limit.
     *
     * @param maxLength
     * The character limit.
     */
    fun setMaxLength(maxLength: Int) {
        // This replaces every existing input filter on the edit text, not only an earlier length
        // filter.
        binding.editText.setFilters(arrayOf<InputFilter?>(InputFilter.LengthFilter(maxLength)))
    }

    /** The font button's action in password mode: shows the typed password, or hides it again. */
    fun togglePasswordVisibility() {
        val edit = binding.editText
        // The text counts as hidden only while a PasswordTransformationMethod is set. For example,
        // the first tap after construction in password mode finds it hidden, clears the masking
        // and labels the button text_field_hide.
        val hidden = edit.transformationMethod is PasswordTransformationMethod
        edit.transformationMethod = if (hidden) null else PasswordTransformationMethod.getInstance()
        binding.fontButton.setText(if (hidden) R.string.text_field_hide else R.string.text_field_show)
        // The cursor stays at the end of the text when the transformation changes.
        edit.setSelection(edit.text.length)
    }

    fun setText(text: CharSequence) {
        // This replaces the edit text's content, and attached TextWatchers are notified of the
        // change.
        binding.editText.setText(text)
    }
}
