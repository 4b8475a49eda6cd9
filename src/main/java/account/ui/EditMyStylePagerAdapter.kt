/*
 * Backs the style editor pager with the activity's fragment list, reporting its size and returning
 * the fragment stored first in each pair.
 */
package account.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.seldevik.android.feature.account.EditMyStyleActivity

class EditMyStylePagerAdapter(private val activity: EditMyStyleActivity) :
    FragmentStateAdapter(activity) {
    override fun getItemCount(): Int = activity.fragmentList.size
    override fun createFragment(position: Int): Fragment {
        return activity.fragmentList[position].first
    }
}
