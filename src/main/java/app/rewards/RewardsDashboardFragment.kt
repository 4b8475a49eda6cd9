/*
 * Shows the rewards dashboard. onCreateView inflates the layout, checks each required child, and
 * builds the binding by hand, then wires pull-to-refresh and turns the how-points label into a
 * link. onViewCreated subscribes to the shared rewards LiveData. onRefresh resets whichever
 * progress presenters are set, then stops the spinner after a fixed delay. All view references are
 * dropped in onDestroy.
 */
package app.rewards

import app.analytics.RewardsViewModel
import app.coupon.DisclaimerSpan
import app.dispatch2.DispatchingLambda
import app.layout.binding.ProfileDetailsBinding
import app.rewards.dashboard.PlccPointsProgressFragment
import app.rewards.dashboard.PointsProgressFragment
import app.rewards3.BaseRewardsFragment

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.activityViewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings

import com.seldevik.android.R
import com.hookedonplay.decoviewlib.DecoView

class RewardsDashboardFragment : BaseRewardsFragment(), androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener {
    /**
     * Set only once every required view is found in onCreateView, and cleared in onDestroy;
     * onRefresh dereferences it with !! and so needs it set.
     */
    var binding: app.layout.binding.ProfileDetailsBinding? = null
    val viewModel: app.analytics.RewardsViewModel by activityViewModels()
    /**
     * Both presenters may be null, and onRefresh simply skips whichever one is null.
     */
    var dashboardPresenter: app.rewards.dashboard.PointsProgressFragment? = null
    var progressPresenter: app.rewards.dashboard.PlccPointsProgressFragment? = null
    override fun onDestroy() {
        super.onDestroy()
        binding = null
        dashboardPresenter = null
        progressPresenter = null
    }
    public override fun onRefresh() {
        dashboardPresenter?.let {
            // The presenter's binding must be non-null here or !! throws. The DecoView is reset
            // before loadData, so the progress animation restarts from empty.
            val decoView = it.binding!!.container as DecoView
            decoView.executeReset()
            it.viewModel.loadData()
        }
        progressPresenter?.subscribePlccInfo()
        val container = binding!!.container as SwipeRefreshLayout
        // The spinner stops after a fixed 1000 ms through DispatchRunnable kind 0, whether or not
        // the reloads have finished.
        container.postDelayed(DispatchRunnable(container, 0), 1_000L)
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is tied to viewLifecycleOwner, so it stops receiving rewards once the view
        // is destroyed. Each value goes to DispatchingLambda kind 3.
        viewModel.rewards.observe(viewLifecycleOwner, FunctionObserver(DispatchingLambda(this, 3), 0))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(com.seldevik.android.R.layout.rewards_navigation_dashboard, container, false)
        // missingId always holds the ID about to be checked, so a failed lookup reports the first
        // missing view by name.
        var missingId = R.id.rewards_dashboard_plcc_points_progress_container
        val plccContainer = ViewBindings.findChildViewById<FrameLayout>(view, R.id.rewards_dashboard_plcc_points_progress_container)
        if (plccContainer != null) {
            missingId = R.id.rewards_dashboard_points_progress_container
            if (ViewBindings.findChildViewById<FrameLayout>(view, R.id.rewards_dashboard_points_progress_container) != null) {
                missingId = R.id.rewards_dashboard_superstar_tracker
                if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.rewards_dashboard_superstar_tracker) != null) {
                    // The root is the SwipeRefreshLayout and is passed twice to the binding, as
                    // both the root view and the container.
                    val swipeLayout = view as SwipeRefreshLayout
                    missingId = R.id.rewards_dashboard_vertical_divider
                    val divider = ViewBindings.findChildViewById<View>(view, R.id.rewards_dashboard_vertical_divider)
                    if (divider != null) {
                        missingId = R.id.tv_how_points
                        val howPoints = ViewBindings.findChildViewById<TextView>(view, R.id.tv_how_points)
                        if (howPoints != null) {
                            missingId = R.id.tv_title_double_up
                            val doubleUpTitle = ViewBindings.findChildViewById<TextView>(view, R.id.tv_title_double_up)
                            if (doubleUpTitle != null) {
                                val vh = ProfileDetailsBinding(swipeLayout, plccContainer, swipeLayout, divider, howPoints, doubleUpTitle)
                                binding = vh
                                swipeLayout.setColorSchemeResources(com.seldevik.android.R.color.blue)
                                swipeLayout.setOnRefreshListener(this)
                                // Both fullText and text come from the same string resource, so
                                // the search normally finds the label once at index 0, and the
                                // span covers the whole text.
                                val fullText = getText(com.seldevik.android.R.string.how_points).toString()
                                val context = requireContext()
                                val text = context.resources.getString(com.seldevik.android.R.string.how_points)
                                val spannableString = SpannableString(text)
                                val color = ContextCompat.getColor(context, com.seldevik.android.R.color.textColorPrimary)
                                // The reference is bound to this fragment and named
                                // showHowPointsWork, so a tap on the span runs
                                // HowPointsWorkAction.invoke.
                                val action = HowPointsWorkAction(0, this, RewardsDashboardFragment::class.java, "showHowPointsWork", "showHowPointsWork()V", 0)
                                val clickSpan = app.coupon.DisclaimerSpan(action, 1)
                                // Every occurrence of the label becomes a colored, clickable link.
                                var index = 0
                                // After each match the index moves forward by one, so the next
                                // search starts just past the match start. For a text equal to
                                // fullText, the search finds 0, spans 0 to length, then searches
                                // from 1, gets -1, and the loop ends.
                                do {
                                    index = text.indexOf(fullText, index)
                                    if (index != -1) {
                                        spannableString.setSpan(clickSpan, index, index + fullText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                        spannableString.setSpan(ForegroundColorSpan(color), index, index + fullText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                                        ++index
                                    }
                                } while (index != -1)
                                // The spans take effect only once the spannable is assigned;
                                // LinkMovementMethod on the binding's title view makes the click
                                // spans respond to touches.
                                howPoints.text = spannableString
                                (vh.titleView as TextView).movementMethod = LinkMovementMethod.getInstance()
                                return binding!!.rootView as SwipeRefreshLayout
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returns null; the resource name of missingId is put into the
        // exception message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /** The how-points dialog's link (LambdaDispatcher kind 3) opens the FAQ page. */
    fun openContentPage(page: app.webview.StaticPage) = openWebPage(page)
}
