/*
 * Keeps a view clear of the system bars by rewriting its margin layout params each time window
 * insets are applied. Start and end are mapped to the physical left or right inset according to
 * the layout direction. The insets are returned unchanged, so children still receive them.
 */
package places.lightbox

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.google.android.libraries.places.widget.internal.photoviewer.PlacesLightboxActivity

// Pads the view's margins by the system bar insets plus a fixed margin:
// mode 0 sets the start margin, mode 1 the end margin, any other mode the top, start and end margins.
class MarginInsetsListener(
    activity: PlacesLightboxActivity,
    private val margin: Float,
    private val mode: Int
) : OnApplyWindowInsetsListener {

    /**
     * The cast requires the parent to supply MarginLayoutParams. Assigning layoutParams back makes
     * the view lay out again with the new margins.
     */
    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        when (mode) {
            1 -> {
                val sysBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                val lp = view.layoutParams as ViewGroup.MarginLayoutParams
                // In right-to-left layouts the end side is on the left, so the left inset is used.
                // For example, LTR with a right inset of 48 and a margin of 16.7 gives marginEnd
                // 64, since toInt drops the fraction.
                lp.marginEnd =
                    (if (view.layoutDirection == View.LAYOUT_DIRECTION_RTL) sysBarInsets.left else sysBarInsets.right) + margin.toInt()
                view.layoutParams = lp
                return windowInsets
            }
            0 -> {
                val sysBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                val lp = view.layoutParams as ViewGroup.MarginLayoutParams
                // Start mirrors end: LTR takes the left inset and RTL the right.
                lp.marginStart =
                    (if (view.layoutDirection == View.LAYOUT_DIRECTION_RTL) sysBarInsets.right else sysBarInsets.left) + margin.toInt()
                view.layoutParams = lp
                return windowInsets
            }
            else -> {
                val sysBarInsets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
                val lp = view.layoutParams as ViewGroup.MarginLayoutParams
                // The top margin takes the system bar inset alone, without the fixed margin.
                lp.topMargin = sysBarInsets.top
                lp.marginStart =
                    (if (view.layoutDirection == View.LAYOUT_DIRECTION_RTL) sysBarInsets.right else sysBarInsets.left) + margin.toInt()
                lp.marginEnd =
                    (if (view.layoutDirection == View.LAYOUT_DIRECTION_RTL) sysBarInsets.left else sysBarInsets.right) + margin.toInt()
                view.layoutParams = lp
                return windowInsets
            }
        }
    }
}
