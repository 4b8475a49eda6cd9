/*
 * Clears the search bar when a finger goes down on its trailing compound drawable, and hides the
 * divider along with it. The listener always returns false, so the touch still reaches the field's
 * own handling.
 */
package app.ui.web

import android.view.MotionEvent
import android.view.View
import app.layout.binding.ViewCustomSearchBinding
import com.seldevik.android.views.CustomSearchView

internal class SearchClearListener(
    private val searchView: CustomSearchView
) : View.OnTouchListener {
    override fun onTouch(
        v: View,
        event: MotionEvent
    ): Boolean {
        v.performClick()
        val views: ViewCustomSearchBinding = searchView.binding
        val searchField = views.searchBar
        if (event.action == MotionEvent.ACTION_DOWN) {
            if (searchField.compoundDrawables[2] == null) {
                return false
            }
            // A touch on the trailing (clear) drawable empties the field.
            val location = IntArray(2)
            searchField.getLocationOnScreen(location)
            // The hit area is a strip as wide as the drawable at the field's right edge, in screen
            // pixels: a field at x 100 with width 500 and a 40-pixel drawable accepts rawX from
            // 560.
            if (event.rawX >= (location[0] + searchField.width - searchField.compoundDrawables[2].bounds.width()) &&
                searchField.text.toString().isNotEmpty()
            ) {
                searchField.setText("")
                views.divider.visibility = View.INVISIBLE
            }
        }
        return false
    }
}
