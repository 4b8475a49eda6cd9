/*
 * Reacts to page changes in the style editor pager. Reaching the last page hides the footer, marks
 * submission as loading and saves preferences on an IO coroutine. Any other page updates the
 * title, the page counter and the width of a progress bar.
 */
package account.ui

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.seldevik.android.feature.account.EditMyStyleActivity
import app.layout.binding.ActivityEditMyStyleBinding
import app.mystyle.ui.updatePreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EditMyStylePageCallback(
    private val pager: ViewPager2,
    private val binding: ActivityEditMyStyleBinding,
    private val activity: EditMyStyleActivity
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // maxIndex is null while no adapter is attached, so no page is then treated as the last.
        val maxIndex = pager.adapter?.itemCount?.minus(1)
        if (maxIndex != null && position == maxIndex) {
            binding.footer.visibility = View.GONE
            val viewModel = activity.viewModel
            viewModel.submitResult.postLoading()
            CoroutineScope(Dispatchers.IO).launch {
                viewModel.updatePreferences()
            }
        } else {
            activity.fragmentList[position].second?.let {
                binding.titleText.setText(it)
            }
            val newCount = position + 1
            val size = activity.fragmentList.size
            // The last page is left out of the total, so with 5 fragments, position 1 shows "2 /
            // 4".
            binding.pageCounterText.text = "${newCount} / ${size-1}"
            val maxWidth = 150
            val newWidth = size - 1
            // The integer division happens before the multiplication: with 5 fragments, 150 / 4
            // gives 37, so position 1 gives a width of 74 dp.
            val newWidth_ = maxWidth / newWidth * newCount

            val view = binding.progressIndicator
            view.layoutParams.apply {
                // The dp width is scaled by screen density to get pixels, and layoutParams is
                // assigned back so the view is laid out again.
                width = (newWidth_ * view.context.resources.displayMetrics.density).toInt()
                view.layoutParams = this
            }
        }
    }
}
