/*
 * Draws a barcode for a string into an ImageView bitmap. setBarcode stores the text and chooses
 * UPC-A or Code 128. render encodes at the view's current size, and onLayout calls it again after
 * each layout so the image follows size changes.
 */
package com.seldevik.android.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.util.ArrayMap
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.google.zxing.MultiFormatWriter

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType

internal class BarcodeView(
    context: Context,
    attrs: AttributeSet?
) : AppCompatImageView(context, attrs, 0) {

    private var barcodeText: String? = null

    private var format: BarcodeFormat? = null

    /**
     * An empty or missing text was already turned into null by setBarcode, so the else branch
     * clears the image.
     */
    private fun render() {
        if (barcodeText != null) {
            var bitmap: Bitmap? = null

            try {
                // The encode request uses the view's width and height and a margin hint of 16.
                val m = MultiFormatWriter().encode(barcodeText!!, format!!, width, height, ArrayMap<EncodeHintType, Any>(2).apply {
                    this[EncodeHintType.MARGIN] = 16
                })

                val w = m!!.width
                val h = m.height
                val pixels = IntArray(w * h)

                for (y in 0 until h) {
                    // Pixels are stored row by row. With w = 300, the module at x = 5, y = 2 lands
                    // at index 605.
                    val offset = y * w

                    for (x in 0 until w) {
                        pixels[offset + x] = if (m[x, y]) Color.BLACK else Color.WHITE
                    }
                }

                bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply {
                    setPixels(pixels, 0, w, 0, 0, w, h)
                }
            } catch (ignored: Exception) {}

            setImageBitmap(bitmap)
        } else setImageDrawable(null)
    }

    fun setBarcode(text: String?, upc: Boolean) {
        barcodeText = text
        format = if (upc) BarcodeFormat.UPC_A else BarcodeFormat.CODE_128

        // UPC-A is kept only for exactly 12 characters. For example, "12345" with upc true falls
        // back to Code 128, and "" becomes null.
        if (barcodeText != null && barcodeText!!.isNotEmpty()) {
            if (format == BarcodeFormat.UPC_A && barcodeText!!.length != 12)
                format = BarcodeFormat.CODE_128
        } else barcodeText = null

        render()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        render()
    }
}
