/*
 * Handles clicks on the style profile prompt, chosen by kind: kind 0 opens the style editor and
 * asks it to show missing preferences, and any other kind hides the prompt's content view.
 */
package app.rewards2

import android.content.Intent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.seldevik.android.feature.account.EditMyStyleActivity
import com.seldevik.android.feature.mywallet.StyleProfileCTAFragment

class StyleProfileClickListener(private val fragment: StyleProfileCTAFragment, private val kind: Int) : View.OnClickListener
{
    override fun onClick(view: View?)
    {
        when (kind)
        {
            0 ->
            {
                fragment.let()
                {
                    // Nothing opens while the fragment is detached from an activity.
                    it.activity?.let { activity -> it.startActivity(Intent(activity, EditMyStyleActivity::class.java).putExtra("show.missing.preferences", true)) }
                    Unit
                }
            }
            else -> (fragment.binding!!.contentView as ConstraintLayout).visibility = View.GONE
        }
    }
}
