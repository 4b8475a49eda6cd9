package app.ui.web

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import kotlin.math.min

/**
 * Draws a rounded-rectangle fill and/or stroke, with a separate radius for each corner.
 */
class RoundedBorderDrawable : Drawable() {
    // The stroke width in pixels of the border to be drawn.
    var strokeWidth = 0f
    var hasStroke = false
    var hasFill = false

    // The radius of each corner.
    var topLeftRadius = 0
    var topRightRadius = 0
    var bottomLeftRadius = 0
    var bottomRightRadius = 0
    lateinit var strokePaint: Paint
    lateinit var fillPaint: Paint
    lateinit var rect: RectF
    private var clipPath: Path? = null

    // Width of the current bounds.
    private var width = 0

    // Set when the alpha is 0; nothing is drawn then.
    private var hidden = false

    init {
        // Setup fill paint.
        fillPaint = Paint().also {
            it.isAntiAlias = true
            it.style = Paint.Style.FILL
        }

        // Setup stroke paint.
        strokePaint = Paint().also {
            it.isAntiAlias = true
            it.style = Paint.Style.STROKE
        }

        // Create the rect to use for drawing.
        rect = RectF(0f, 0f, 0f, 0f)
    }

    /**
     * Rebuilds the border path for the new bounds.
     */
    override fun onBoundsChange(bounds: Rect) {
        width = bounds.width()
        val height = bounds.height()
        // The stroke is centred on the path, so insetting by half its width keeps it inside the
        // bounds. With strokeWidth 4, the inset is 2 and the rect runs from 2 to width - 2.
        val borderInset = (strokeWidth / 2).toInt()

        // Set the drawable area of the canvas.
        rect.set(
            borderInset.toFloat(),
            borderInset.toFloat(),
            (width - borderInset).toFloat(),
            (height - borderInset).toFloat()
        )

        // Radii are clamped only when a stroke is drawn. The fields are overwritten, so a later,
        // larger bounds keeps the smaller radii.
        if (hasStroke) {
            // No corner radius may exceed half of the shorter side.
            val widthDiv2 = rect.width() / 2
            val heightDiv2 = rect.height() / 2

            // For a 100×40 rect, max is round(min(50, 20)) = 20.
            val max =
                Math.round(min(widthDiv2.toDouble(), heightDiv2.toDouble()).toFloat()).toFloat()
            if (topLeftRadius > max) {
                topLeftRadius = max.toInt()
            }
            if (topRightRadius > max) {
                topRightRadius = max.toInt()
            }
            if (bottomLeftRadius > max) {
                bottomLeftRadius = max.toInt()
            }
            if (bottomRightRadius > max) {
                bottomRightRadius = max.toInt()
            }
        }

        // Configure the clip path for drawing.
        clipPath = Path().also {

            val floatTopLeftRadius = topLeftRadius.toFloat()
            val floatTopRightRadius = topRightRadius.toFloat()
            val floatBottomRightRadius = bottomRightRadius.toFloat()
            val floatBottomLffhtRadius = bottomLeftRadius.toFloat()
            // addRoundRect takes an x,y radius pair per corner, in the order top-left, top-right,
            // bottom-right, bottom-left. Each corner uses the same value for x and y.
            val corners = floatArrayOf(
                floatTopLeftRadius, floatTopLeftRadius, // Top left radius in px
                floatTopRightRadius, floatTopRightRadius, // Top right radius in px
                floatBottomRightRadius, floatBottomRightRadius, // Bottom right radius in px
                floatBottomLffhtRadius, floatBottomLffhtRadius // Bottom left radius in px
            )
            it.addRoundRect(
                rect,
                corners,
                Path.Direction.CW
            )
            it.close()
        }
    }

    override fun draw(canvas: Canvas) {
        // Nothing is drawn until onBoundsChange has built the path.
        if (clipPath != null && !hidden) {
            if (hasFill) {
                canvas.drawPath(clipPath!!, fillPaint)
            }
            if (hasStroke) {
                canvas.drawPath(clipPath!!, strokePaint)
            }
        }
    }

    override fun setAlpha(alpha: Int) {
        fillPaint.alpha = alpha
        strokePaint.alpha = alpha
        hidden = alpha == 0
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fillPaint.colorFilter = colorFilter
        strokePaint.colorFilter = colorFilter
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }
}
