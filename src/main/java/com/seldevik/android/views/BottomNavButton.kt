/*
 * Bottom navigation item built from an inflated icon-and-label layout. It reads three icon
 * drawables and a label from styled attributes once in init. setState then swaps the icon and the
 * label colour.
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

import app.layout.binding.LinearImageBinding
import com.seldevik.android.R.styleable as Styleables

import com.seldevik.android.R

internal class BottomNavButton(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0) {

    /**
     * Loaded once in init from the BottomNavButton styleable; setState only switches between these
     * three drawables.
     */
    private val selectedDrawable: Drawable?

    private val alternateDrawable: Drawable?

    private val defaultDrawable: Drawable?

    private val binding: LinearImageBinding

    init {
        val v = LayoutInflater.from(context)
            .inflate(R.layout.bottom_nav_button, this, false)

        addView(v)

        val imageView = ViewBindings.findChildViewById<ImageView>(v, R.id.bottom_nav_image)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.bottom_nav_image))
        val textView = ViewBindings.findChildViewById<TextView>(v, R.id.bottom_nav_text)
            ?: throw NullPointerException("Missing required view with ID: " + v.resources.getResourceName(R.id.bottom_nav_text))
        binding = LinearImageBinding(v as LinearLayout, imageView, textView, 0)

        // The index-to-field mapping is 0 selected, 1 alternate, 2 default and 3 label; the array
        // is recycled once these reads are done.
        val array = context.obtainStyledAttributes(attrs, Styleables.BottomNavButton)
        selectedDrawable = array.getDrawable(0)
        defaultDrawable = array.getDrawable(2)
        alternateDrawable = array.getDrawable(1)

        // The same label serves as the icon's content description and the visible text; a missing
        // attribute yields null for both.
        array.getString(3).also{
            imageView.contentDescription = it
            textView.text = it
        }

        array.recycle()
        isClickable = true

        // In the layout editor the button previews itself in the selected state.
        if (isInEditMode)
            setState(true, false)
    }

    fun setState(selected: Boolean, useAlternate: Boolean) {
        isSelected = selected

        with(binding.imageView) {
            // Selection wins over useAlternate. setState(true, true) shows the selected icon, and
            // the alternate icon appears only when the button is not selected.
            when {
                selected -> setImageDrawable(selectedDrawable)
                useAlternate -> setImageDrawable(alternateDrawable)
                else -> setImageDrawable(defaultDrawable)
            }
        }

        // Only two label colours exist: red when selected, and the disabled colour otherwise,
        // alternate included.
        binding.textView.setTextColor(
            ContextCompat.getColor(
                context, if (selected) R.color.background_red else R.color.state_disabled
            )
        )
    }
}
