/*
 * Handles a click by ending the credit card screen with an OK result whose intent carries a flag
 * for the caller. The intent names NavigationActivity but is only handed back as result data, not
 * started. setResult comes before finish so the result reaches the caller.
 */
package account.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import com.seldevik.android.application.navigation.NavigationActivity
import com.seldevik.android.feature.points.CreditCardActivity

class CreditCardClickListener(
    val activity: CreditCardActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Actions 0, 1 and 2 all return the EXTRA_CC_APPLICATION flag, and any other action value
        // returns EXTRA_SEE_BENEFITS instead.
        when (action) {
            0 -> Intent(activity, NavigationActivity::class.java)
                .putExtra("EXTRA_CC_APPLICATION", true)
                .also {
                    activity.setResult(Activity.RESULT_OK, it)
                    activity.finish()
                }
            1 -> Intent(activity, NavigationActivity::class.java)
                .putExtra("EXTRA_CC_APPLICATION", true)
                .also {
                    activity.setResult(Activity.RESULT_OK, it)
                    activity.finish()
                }
            2 -> Intent(activity, NavigationActivity::class.java)
                .putExtra("EXTRA_CC_APPLICATION", true)
                .also {
                    activity.setResult(Activity.RESULT_OK, it)
                    activity.finish()
                }
            else -> Intent(activity, NavigationActivity::class.java)
                .putExtra("EXTRA_SEE_BENEFITS", true)
                .also {
                    activity.setResult(Activity.RESULT_OK, it)
                    activity.finish()
                }
        }
    }
}
