/*
 * Builds a LinearLayout holding an icon text and a description text from an inflated layout.
 * Optional XML attributes set either text from a string resource, and setColor tints both texts
 * alike.
 */
package com.seldevik.android.feature.purchases

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.getResourceIdOrThrow
import com.seldevik.android.R

class PurchaseFilterButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
  LinearLayout(context, attrs) {

  val icon: TextView
  val text: TextView

  init {
    inflate(context, R.layout.purchase_filter_item, this)

    icon = this.findViewById(R.id.purchase_filter_icon)
    text = this.findViewById(R.id.purchase_filter_text)

    // Each attribute must be a resource reference; a failed lookup is caught and ignored, leaving
    // that view with its text from the layout.
    context.obtainStyledAttributes(attrs, R.styleable.PurchaseFilterButton).apply {
      for (i in 0 until indexCount) {
        val index = getIndex(i)
        if (index == R.styleable.PurchaseFilterButton_pfb_icon_text
          || index == R.styleable.PurchaseFilterButton_pfb_description_text
        ) {
          val view = when (index) {
            R.styleable.PurchaseFilterButton_pfb_icon_text -> icon
            else -> text
          }
          try {
            getResourceIdOrThrow(index).let { resId ->
              view.text = this@PurchaseFilterButton.resources.getText(resId)
            }
          } catch (exception: Exception) { }
        }
      }
      // Returns the TypedArray to the system pool, so it must not be used afterwards.
      recycle()
    }
  }

  fun setColor(color: Int) {
    icon.setTextColor(color)
    text.setTextColor(color)
  }
}
