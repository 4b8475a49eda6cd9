/*
 * Builds a filter button from the purchase_filter_button layout, with an icon label and a text
 * label filled from the iconId and textId XML attributes. select and deselect switch both labels
 * between the blue and disabled colours and toggle clickability together, so a selected button
 * stops producing clicks until deselected. Callers decide which button is selected.
 */
package com.seldevik.android.presentation.ui.purchases

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.getResourceIdOrThrow
import androidx.core.content.res.use

import com.seldevik.android.R

class PurchaseFilterButton constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val iconView: TextView
    private val textView: TextView

    private val selectedColor: Int
    private val disabledColor: Int

    private fun setColor(color: Int) {
        iconView.setTextColor(color)
        textView.setTextColor(color)
    }

    fun select() {
        setColor(selectedColor)
        isClickable = false
    }

    fun deselect() {
        setColor(disabledColor)
        isClickable = true
    }

    /**
     * The layout must be inflated before the findViewById calls, because both label fields come
     * from its children.
     */
    init {
        selectedColor = ContextCompat.getColor(context, R.color.blue)
        disabledColor = ContextCompat.getColor(context, R.color.textColorDisabled)
        inflate(context, R.layout.purchase_filter_button, this)
        iconView = findViewById(R.id.purchase_filter_icon)
        textView = findViewById(R.id.purchase_filter_text)
        // use recycles the typed array once the loop ends.
        context.obtainStyledAttributes(attrs, R.styleable.PurchaseFilterButton).use {
            // Only attributes set in XML are visited, so a missing one keeps the layout's own
            // text. A value that is not a resource id makes the lookup throw, and the empty catch
            // skips that attribute.
            for (i in 0 until it.indexCount) {
                val attr = it.getIndex(i)
                try {
                    when (attr) {
                        R.styleable.PurchaseFilterButton_iconId -> {
                            val iconIdResource = it.getResourceIdOrThrow(attr)
                            iconView.text = resources.getText(iconIdResource)
                        }
                        R.styleable.PurchaseFilterButton_textId -> {
                            val textIdResource = it.getResourceIdOrThrow(attr)
                            textView.text = resources.getText(textIdResource)
                        }
                    }
                } catch (e: Exception) {

                }
            }
        }
    }
}
