/*
 * Draws a PLCC spending-progress arc against a fixed target of 100 and, when the account is not
 * enrolled, turns the card into a link to the credit card page. onCreateView binds the views and
 * registers a background series and a progress series on the arc view, keeping their indexes.
 * refreshProgress then subscribes to the database's plccInfo stream. On each value, it toggles the
 * enrolled and placement views, animates both series and fills the amount labels. Only one
 * subscription is kept at a time, because each refresh and onDestroyView release the previous one
 * through progressSubscription.
 */
package com.seldevik.android.feature.dashboard

import a4.UrlProvider
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ba.a_2
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.seldevik.android.R
import com.seldevik.android.application.navigation.NavigationActivity
import com.hookedonplay.decoviewlib.DecoView
import javax.inject.Inject
import o3.BaseFragment
import q8.m_2
import h9.a_2 as h9a
import r8.a_2 as r8a
import v2.ObservableDatabase

class PLCCPointsProgressDashboardFragment : BaseFragment() {

    @Inject lateinit var observableDatabase: ObservableDatabase
    @Inject lateinit var urlProvider: UrlProvider

    @BindView(R.id.plcc_points_progress_dashboard_chart) lateinit var arcView: DecoView
    @BindView(R.id.plcc_points_progress_label) lateinit var pointsProgressLabel: TextView
    @BindView(R.id.plcc_points_progress_next_label) lateinit var pointsProgressNextLabel: TextView
    @BindView(R.id.plcc_points_progress) lateinit var pointsProgressView: TextView
    @BindView(R.id.plcc_points_progress_ratio) lateinit var pointsProgressRatio: TextView
    @BindView(R.id.plcc_points_progress_center_image) lateinit var pointsProgressCenterImage: ImageView
    @BindView(R.id.plcc_progress_layout) lateinit var progressLayout: ConstraintLayout
    @BindView(R.id.plcc_placement_image) lateinit var placementImage: ImageView

    /**
     * Indexes returned when the series are added in onCreateView; refreshProgress uses them to aim
     * each animation at the right series.
     */
    private var backgroundSeriesIndex: Int = 0
    private var progressSeriesIndex: Int = 0

    /**
     * Progress above this fraction animates with deceleration; progress at or below it uses
     * overshoot.
     */
    private val threshold = 0.7

    /**
     * Starts true, so taps do nothing until a plccInfo value reports the account as not enrolled.
     */
    private var isEnrolled = true

    /**
     * Releases the current plccInfo subscription, if any.
     */
    private var progressSubscription: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.rewards_dashboard_plcc_points_progress, container, false)
        ButterKnife.bind(this, rootView)

        // Stays hidden until an update reports the account as enrolled.
        pointsProgressCenterImage.visibility = View.GONE

        val arcAngle = 100f
        val backgroundSeries = m_2.a_2(Color.parseColor("#E7E7E7")).apply {
            a(arcAngle, 0f)
            l = false
        }
        backgroundSeriesIndex = arcView.b(m_2(backgroundSeries))

        val progressSeries = m_2.a_2(Color.parseColor("#333F48"), Color.parseColor("#333F48")).apply {
            a(1f, 0f)
            l = false
        }
        progressSeriesIndex = arcView.b(m_2(progressSeries))

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        refreshProgress()
    }

    override fun onDestroyView() {
        progressSubscription?.invoke()
        progressSubscription = null
        super.onDestroyView()
    }

    fun refreshProgress() {
         // Releasing the earlier subscription first means repeated pull-to-refresh calls from the
         // parent never leave several subscriptions updating the same views.
         progressSubscription?.invoke()
         val subscription = observableDatabase.plccInfo
                .subscribeOn(a_2.b)
                .observeOn(h9a.a()).subscribe { plccInfo ->
                     val remaining = plccInfo.remainingAmount.toFloat()
                     val base: Float = 100f
                     // For example, a remaining amount of 30 gives newPoints 70 and progress 0.7.
                     val newPoints = base - remaining
                     isEnrolled = plccInfo.isEnrolled
                     if (isEnrolled) {
                         placementImage.visibility = View.INVISIBLE
                         progressLayout.visibility = View.VISIBLE
                         pointsProgressCenterImage.visibility = View.VISIBLE
                     } else {
                         placementImage.visibility = View.VISIBLE
                         progressLayout.visibility = View.INVISIBLE
                     }
                     // Only the upper end is capped: a remaining amount of -20 gives 120/100,
                     // which becomes 1.
                     val progress = minOf(1f, newPoints / base)
                     // With progress exactly 0.7 the comparison is false and overshoot is used,
                     // while 0.8 picks deceleration.
                     val interpolation = if (progress > threshold) {
                         DecelerateInterpolator(2f)
                     } else {
                         OvershootInterpolator(4f)
                     }

                     arcView.a(r8a(r8a.a_3(progress).apply {
                         c = progressSeriesIndex
                         f = interpolation
                         b = 750L
                     }))

                     arcView.a(r8a(r8a.a_3(100f).apply {
                         c = backgroundSeriesIndex
                         f = DecelerateInterpolator(2f)
                         b = 562L
                     }))

                     // toInt drops any fraction, so a remaining amount of 29.5 displays as $29.
                     // For a remaining amount of 30, the ratio line reads $70/$100 Spent.
                     pointsProgressView.text = "$${remaining.toInt()}"
                     pointsProgressRatio.text = "$${newPoints.toInt()}/$${100} Spent"
                     pointsProgressLabel.text = "TO GO"
                     pointsProgressLabel.animate().alpha(1f).setDuration(750).start()
                 }
         // Assigned after subscribe returns, so the next refresh or onDestroyView can dispose of
         // it.
         progressSubscription = { subscription.dispose() }
    }

    @OnClick(R.id.plcc_points_progress_container)
    fun launchPoints() {
        // Enrolled users get no navigation from the tap. Once the fragment is detached, context is
        // null and nothing is launched.
        if (!isEnrolled) {
            context?.let {
                startActivity(NavigationActivity.intent(
                        it, urlProvider.urlBuilder.buildUrl("/creditcard", true)))
            }
        }
    }
}
