/*
 * Builds and holds the views of the style wizard screen. inflate inflates the layout with no
 * parent, casts its root to LinearLayout and looks up each child with findViewById. It passes them
 * to the constructor in the order of its parameters. @JvmField exposes each view as a plain field
 * to Java callers.
 */
package app.layout.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.seldevik.android.R

/**
 * View binding of activity_edit_my_style: close button, page title, counter and progress bar,
 * the wizard's pager and its back/next footer.
 */
class ActivityEditMyStyleBinding(
    private val rootView: LinearLayout,
    @JvmField val closeScreen: ImageView,
    @JvmField val titleText: TextView,
    @JvmField val pageCounterText: TextView,
    @JvmField val progressIndicator: View,
    @JvmField val viewPager: ViewPager2,
    @JvmField val footer: View,
    @JvmField val backButton: Button,
    @JvmField val nextButton: Button,
) : androidx.viewbinding.ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityEditMyStyleBinding {
            // The cast throws if the layout root is not a LinearLayout; the inflated view is
            // returned unattached, so the caller adds it.
            val v = inflater.inflate(R.layout.activity_edit_my_style, null, false) as LinearLayout
            // Arguments follow the constructor's parameter order, so each id must line up with the
            // field it fills, e.g. my_style_progress goes to progressIndicator.
            return ActivityEditMyStyleBinding(
                v, v.findViewById(R.id.my_style_close), v.findViewById(R.id.my_style_title),
                v.findViewById(R.id.my_style_page_counter), v.findViewById(R.id.my_style_progress),
                v.findViewById(R.id.my_style_pager), v.findViewById(R.id.my_style_footer),
                v.findViewById(R.id.my_style_back), v.findViewById(R.id.my_style_next),
            )
        }
    }
}
