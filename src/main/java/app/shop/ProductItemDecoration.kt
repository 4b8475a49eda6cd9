/*
 * Sets the horizontal gaps between items in a RecyclerView row by adapter position, converting dp
 * to pixels with the display density. The first item gets 23dp left and 15dp right, the last item
 * gets 23dp right, and every other item gets 15dp right.
 */
package app.shop

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ProductItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        when (position) {
            0 -> {
                // At density 2.0, 23dp becomes 46.0 and toInt() truncates it to 46 px.
                outRect.left = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    23f,
                    parent.context.resources.displayMetrics
                ).toInt()
                outRect.right = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    15f,
                    parent.context.resources.displayMetrics
                ).toInt()
            }
            // With one item, position 0 matches the first branch, so that item gets 15dp right
            // instead of 23dp.
            state.itemCount - 1 -> {
                outRect.right = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    23f,
                    parent.context.resources.displayMetrics
                ).toInt()
            }
            else -> {
                outRect.right = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    15f,
                    parent.context.resources.displayMetrics
                ).toInt()
            }
        }
    }
}
