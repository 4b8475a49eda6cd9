package rewards

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.seldevik.android.R

/** A tapped benefit card of list [list] (0 = Star, 1 = Superstar) is scrolled to the middle of its list. */
class PositionClickListener(private val fragment: Fragment, private val list: Int) : (Int) -> Unit {
    override fun invoke(position: Int) {
        val id = if (list == 0) R.id.rewards_benefits_star_recyclerview else R.id.rewards_benefits_superstar_recyclerview
        fragment.view?.findViewById<RecyclerView>(id)?.smoothScrollToPosition(position)
    }
}
