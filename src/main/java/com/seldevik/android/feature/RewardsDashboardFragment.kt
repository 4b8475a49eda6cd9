/*
 * Shows the rewards dashboard: a tappable, colored how-points text plus two child progress
 * fragments whose layout depends on the user's double-points status. Each status emission from the
 * activity-scoped UserViewModel rebuilds the points fragment. It then either adds a PLCC fragment
 * or removes it and collapses its space. The fragment keeps references to both children so a
 * pull-to-refresh can ask each one to reload, then stops the spinner after a fixed delay. Binding
 * and child references are cleared in onDestroy, so onRefresh and the observer rely on the view
 * still existing.
 */
package com.seldevik.android.feature

import a4.UrlProvider
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import b3.RewardsDashboardBinding
import b4.LinkSpan
import com.seldevik.android.R
import com.seldevik.android.contentprovider.UserViewModel
import com.seldevik.android.feature.dashboard.PLCCPointsProgressDashboardFragment
import com.seldevik.android.feature.dashboard.PointsProgressDashboardFragment
import f3.BaseFragment
import f3.LinkAction
import javax.inject.Inject
import k2.DashboardConfig

class RewardsDashboardFragment : BaseFragment(), SwipeRefreshLayout.OnRefreshListener {

    @Inject lateinit var dashboardConfig: DashboardConfig

    @Inject lateinit var urlProvider: UrlProvider

    private var _binding: RewardsDashboardBinding? = null
    /**
     * Throws if read before onCreateView assigns _binding or after onDestroy clears it.
     */
    private val binding get() = _binding!!

    private val userViewModel by activityViewModels< UserViewModel >()

    private var pointsProgressFragment: PointsProgressDashboardFragment? = null
    private var plccPointsProgressFragment: PLCCPointsProgressDashboardFragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.rewards_navigation_dashboard, container, false)
        _binding = RewardsDashboardBinding.bind(rootView).apply {
            swipeRefresh.setOnRefreshListener(this@RewardsDashboardFragment)
            // Both this and htmlString are the same resource read as plain text, so the search
            // below finds the whole string starting at index 0.
            val baseTextString = getText(R.string.how_points).toString()
            val context = requireContext()
            val htmlString = context.resources.getString(R.string.how_points)
            val spannableString = SpannableString(htmlString)
            val color = ContextCompat.getColor( context, R.color.charcoal )

            // turn every occurrence of the text into a colored link
            val linkClickSpan = LinkSpan(LinkAction(this@RewardsDashboardFragment))
            var iStart = 0
            while (iStart != -1) {
                iStart = htmlString.indexOf(baseTextString, iStart)
                if (iStart != -1) {
                    spannableString.setSpan(linkClickSpan, iStart, iStart + baseTextString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    spannableString.setSpan(ForegroundColorSpan(color), iStart, iStart + baseTextString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    // Advancing by one rather than by the match length lets overlapping matches be
                    // found; the loop ends once indexOf returns -1.
                    iStart++
                }
            }
            tvHowPoints.text = spannableString
            // Without a link movement method, taps on the text are not routed to its clickable
            // spans.
            tvHowPoints.movementMethod = LinkMovementMethod.getInstance()
        }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        _binding = null
        pointsProgressFragment = null
        plccPointsProgressFragment = null
    }

    override fun onRefresh() {
        // Either child may be null: the PLCC one is absent while doubling up, and both are null
        // after onDestroy.
        pointsProgressFragment?.refreshProgress()
        plccPointsProgressFragment?.refreshProgress()
        val swipeRefresh = binding.swipeRefresh
        // The spinner is cleared after a fixed 1000 ms whether or not the children have finished
        // reloading.
        swipeRefresh.postDelayed({
            swipeRefresh.isRefreshing = false
        }, 1000)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops updates once the view is destroyed; each
        // emission builds and commits a fresh transaction.
        userViewModel.simpleStatusInfo.observe(viewLifecycleOwner) {
            // swap fragments out depending on if the user is doubling up or not
                 childFragmentManager.beginTransaction().apply {
                     // A new instance is created for each emission, and the field is set before
                     // commit. Because commit applies the transaction asynchronously, the
                     // reference can point to a fragment that is not yet attached.
                     pointsProgressFragment = PointsProgressDashboardFragment().apply {
                         arguments = Bundle().apply {
                             // For example, a status with double points on and 250 points yields
                             // isUserEnrolled=true and currentPoints=250.
                             putBoolean("isUserEnrolled", it.isDoublePointsEnabled)
                             putInt("currentPoints", it.simplePoints)
                         }
                     }
                     replace(R.id.rewards_dashboard_points_progress_container, pointsProgressFragment!!)
                     // When doubling up, no PLCC fragment is added, one shown before is removed,
                     // and its container and divider are removed from layout.
                     if (it.isDoublePointsEnabled) {
                         // The fragment is looked up by its container instead of through the
                         // field, so one added by an earlier transaction or restored by the system
                         // is also removed.
                         childFragmentManager.findFragmentById(R.id.rewards_dashboard_plcc_points_progress_container)?.let { plcc -> remove(plcc) }
                         plccPointsProgressFragment = null
                         binding.plccPointsProgressContainer.visibility = View.GONE
                         binding.verticalDivider.visibility = View.GONE
                         binding.tvTitleDoubleUp.run {
                             setText(R.string.rewards_doubling_up)
                             setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                         }
                     } else {
                         plccPointsProgressFragment = PLCCPointsProgressDashboardFragment()
                         replace(R.id.rewards_dashboard_plcc_points_progress_container, plccPointsProgressFragment!!)
                         // INVISIBLE keeps the divider's space in the layout, unlike GONE in the
                         // doubling-up branch.
                         binding.verticalDivider.visibility = View.INVISIBLE
                     }
                 }.commit()
        }
    }
}
