/*
 * Holds four bindings for the My Style screens. Each keeps its root private behind getRoot and
 * exposes its children as Java fields. Three take ready-made views in their constructors, and only
 * FragmentEditMyStyleBinding has a bind that looks its views up. StylesBinding serves two layouts
 * of one shape and uses layoutVariant to choose which five of its ten fields get the boxes.
 */
package app.layout.binding

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.seldevik.android.R

/** fragment_who_for: who the member shops for. */
class FragmentWhoForBinding(
    private val rootView: LinearLayout,
    @JvmField val checkboxMyself: CheckBox,
    @JvmField val checkboxOthers: CheckBox,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}

/** fragment_edit_success: the wizard's last page (result title, description, close). */
class FragmentEditSuccessBinding(
    private val rootView: LinearLayout,
    @JvmField val buttonClose: Button,
    @JvmField val tvDescription: TextView,
    @JvmField val tvSuccess: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView
}

/**
 * fragment_what_products (variant 0: boys, girls, kids, mens, womens) and fragment_what_styles
 * (variant 1: athletic, casual, comfort, dressy, performance); the other variant's boxes are null.
 */
class StylesBinding(
    private val rootView: ScrollView,
    a: CheckBox, b: CheckBox, c: CheckBox, d: CheckBox, e: CheckBox,
    @JvmField val layoutVariant: Int,
) : ViewBinding {
    /**
     * Each field is set once, at construction, and takeIf keeps the box only when layoutVariant
     * matches. With variant 1, checkboxAthletic is a and checkboxBoys is null. A variant other
     * than 0 or 1 leaves all ten null.
     */
    @JvmField val checkboxBoys: CheckBox? = a.takeIf { layoutVariant == 0 }
    @JvmField val checkboxGirls: CheckBox? = b.takeIf { layoutVariant == 0 }
    @JvmField val checkboxKids: CheckBox? = c.takeIf { layoutVariant == 0 }
    @JvmField val checkboxMens: CheckBox? = d.takeIf { layoutVariant == 0 }
    @JvmField val checkboxWomens: CheckBox? = e.takeIf { layoutVariant == 0 }
    @JvmField val checkboxAthletic: CheckBox? = a.takeIf { layoutVariant == 1 }
    @JvmField val checkboxCasual: CheckBox? = b.takeIf { layoutVariant == 1 }
    @JvmField val checkboxComfort: CheckBox? = c.takeIf { layoutVariant == 1 }
    @JvmField val checkboxDressy: CheckBox? = d.takeIf { layoutVariant == 1 }
    @JvmField val checkboxPerformance: CheckBox? = e.takeIf { layoutVariant == 1 }

    override fun getRoot(): ScrollView = rootView
}

/** fragment_edit_my_style: the profile's My Style answers and the link to the wizard. */
class FragmentEditMyStyleBinding(
    private val rootView: LinearLayout,
    @JvmField val tvLink: TextView,
    @JvmField val whoValueTv: TextView,
    @JvmField val productsValueTv: TextView,
    @JvmField val stylesValueTv: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * Casts the root to LinearLayout first, in argument order, so any other root throws
         * ClassCastException. It then looks up four views by id under the root, starting with the
         * link.
         */
        @JvmStatic
        fun bind(v: View): FragmentEditMyStyleBinding = FragmentEditMyStyleBinding(
            v as LinearLayout, v.findViewById(R.id.tv_link), v.findViewById(R.id.my_style_who_value),
            v.findViewById(R.id.my_style_products_value), v.findViewById(R.id.my_style_styles_value),
        )
    }
}
