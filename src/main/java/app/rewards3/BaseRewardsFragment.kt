package app.rewards3

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.webview.StaticPage
import app.base.BaseActivity
import app.dispatch2.Helpers
import app.dialog.ProgressDialogBuilder
import app.analytics2.AnalyticsTracker
import androidx.annotation.StringRes
import com.seldevik.android.R

abstract class BaseRewardsFragment : Fragment() {

    /**
     * Null until a dialog is assigned.
     */
    var progressDialog: ProgressDialog? = null
    /**
     * Enable the progress loading screen.
     * @param active Visibility state, true or false.
     */
    fun setProgressVisible(active: Boolean) {
        // With no attached activity nothing happens.
        activity?.apply {
            var visibility = View.GONE
            if (active) {
                 // The keyboard is hidden before the overlay appears so it does not cover it.
                 hideKeyboard()
                 visibility = View.VISIBLE
                 // The text is only reset when showing.
                 findViewById<TextView>(R.id.progress_bar_text)?.setText(R.string.progress_title)
            }
            // The overlay is looked up in the host activity's views; a missing view is skipped.
            findViewById<FrameLayout>(R.id.progress_bar)?.apply {
                  this.visibility =  visibility
            }
        }
    }

    /** The same overlay with [titleRes] as its text (the rewards header's form). */
    fun setProgressVisible(@StringRes titleRes: Int, active: Boolean) {
        setProgressVisible(active)
        if (active) activity?.findViewById<TextView>(R.id.progress_bar_text)?.setText(titleRes)
    }

    /** The host screen's analytics tracker. */
    fun trackerFor(): AnalyticsTracker = (requireActivity() as BaseActivity).analyticsManager

    /**
     * Hides the current on-screen keyboard if it's active.
     */
    fun hideKeyboard() {
        (activity as? FragmentActivity)?.let {
              val view = it.currentFocus
            // With no focused view the keyboard is left as it is.
            if (view != null) {
                val inputMethodManager: InputMethodManager =
                    it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }

    /**
     * Opens the web view for the given page.
     */
    fun openWebPage(event: StaticPage) {
        (activity as? FragmentActivity)?.let {
            // Without an attached FragmentActivity no page is opened.
            val intent: Intent = Helpers.createWebViewIntent(it, event)
            startActivity(intent)
        }
    }

    /**
     * Hook for subclasses; does nothing by default.
     */
    open fun onDataRefresh() {
    }

    /**
     * Returns false unless a subclass handles the back press.
     */
    open fun handleBackPressed(): Boolean {
        return false
    }

    open fun onNewIntent(intent: Intent) {

    }

    /**
     * Lets the hosting [BaseActivity] open the url in the app.
     */
    fun openInAppUrl(url: String, rememberScrollPosition: Boolean) {
        (activity as? FragmentActivity)?.let {
            // Hosts that are not a BaseActivity ignore the url.
            if (it is BaseActivity) it.openUrl(url, rememberScrollPosition)
        }
    }

     val progressState = ProgressDialogBuilder()

}
