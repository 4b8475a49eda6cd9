/*
 * Shows how far the user's point total has reached within the current block of 100 points as an
 * animated arc chart, with a ratio label and a remaining-points count. onCreate reads the
 * enrollment flag and point total from the arguments, and onCreateView binds the views and
 * registers a grey track series and a red progress series. onViewCreated shows placeholder text
 * and then observes the activity-scoped certificates result. When a result with status 2 and
 * non-null data arrives, the labels are filled from the stored point total and an arc event sized
 * from that total goes to the progress series.
 */
package com.seldevik.android.feature.dashboard

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.BaseInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer

import butterknife.BindView
import butterknife.ButterKnife

import com.seldevik.android.R
import com.seldevik.android.contentprovider.UserViewModel
import com.seldevik.android.network.models.CertificateItemResponse
import com.seldevik.android.network.response.CertificatesResponse
import com.hookedonplay.decoviewlib.DecoView

import java.text.NumberFormat

import kotlin.math.min

import base.BaseFragment

import certificate.Certificate

import events.ArcEvent

import resource.Result

import series.ArcSeries

import tiers.Tier
import tiers.TierSet

@StabilityInferred(parameters = 0)
class PointsProgressDashboardFragment : BaseFragment() {
    @BindView(R.id.points_progress_dashboard_chart)
    lateinit var arcView: DecoView

    @BindView(R.id.points_progress_center_image)
    lateinit var pointsProgressCenterImage: ImageView

    @BindView(R.id.points_progress_label)
    lateinit var pointsProgressLabel: TextView

    @BindView(R.id.points_progress_ratio)
    lateinit var pointsProgressRatio: TextView

    @BindView(R.id.points_progress)
    lateinit var pointsProgressView: TextView


    /**
     * Scoped to the hosting activity through activityViewModels, so the instance outlives this
     * fragment's view.
     */
    private val userViewModel: UserViewModel by activityViewModels()

    /**
     * Holds the value arcView.b returns for the grey track; animateArcReset uses it as its event
     * index.
     */
    private var trackSeriesIndex = 0
    /**
     * Holds the value returned for the red series; the observer's progress event targets it.
     */
    private var progressSeriesIndex = 0

    private var userEnrolled = false
    /**
     * Set only in onCreate, and stays 0 when no arguments bundle is passed.
     */
    private var currentPoints = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val args = arguments
        if (args != null) {
            // Missing keys read as the Bundle defaults, false and 0.
            userEnrolled = args.getBoolean("isUserEnrolled")
            currentPoints = args.getInt("currentPoints")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // inflate rewards_dashboard_points_progress.xml layout
        val view = inflater.inflate(R.layout.rewards_dashboard_points_progress, container, false)

        // Bind the view to this fragment
        ButterKnife.bind(this, view)

        // Hidden until a handled result makes it visible.
        pointsProgressCenterImage!!.visibility = View.INVISIBLE

        // Set the background track of the arc view
        val track = ArcSeries.Builder(Color.parseColor("#E7E7E7"))
        // Built with 100f, the same value animateArcReset later sends to this series.
        track.setRange(100f, 0f)
        track.showPointWhenEmpty = false
        trackSeriesIndex = arcView.b(ArcSeries(track))

        // Set the progress arc of the arc view
        val s1 = ArcSeries.Builder(
            Color.parseColor("#D50032"),
            Color.parseColor("#D50032")
        )
        // Built with 1f because the progress event carries a fraction from 0 to 1 rather than a
        // point count.
        s1.setRange(1f, 0f)
        s1.showPointWhenEmpty = false
        progressSeriesIndex = arcView.b(ArcSeries(s1))

        val percentageFormatter = NumberFormat.getInstance()
        percentageFormatter.maximumFractionDigits = 0
        percentageFormatter.isGroupingUsed = false

        // Enrolled users get a fixed square chart of 190dp, converted to pixels for the screen
        // density; others keep the size from the layout.
        if (userEnrolled){
            val height = TypedValue
                .applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    190f,
                    resources.displayMetrics
                )
            val params = arcView.layoutParams
            params.height = height.toInt()
            params.width = height.toInt()
            // Reassigning the params is what makes the new width and height get applied.
            arcView.layoutParams = params
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These placeholders stay up if no result ever arrives with status 2.
        pointsProgressView!!.text = "\u2022\u2022\u2022"
        pointsProgressRatio!!.text = "-/-"
        // Animates the grey track before any certificates result is handled.
        animateArcReset()

        // Observe the certificates result and animate the arc progress view
        val res = userViewModel!!.getCertificates()

        // Using viewLifecycleOwner removes the observer when the view is destroyed, so a recreated
        // view does not add a second one.
        res.observe(
            viewLifecycleOwner,
            Observer{
                // Other statuses, or null data, leave the placeholders and the hidden center image
                // as they are.
                result: Result ->
                if (result.status == 2) {
                    val response: CertificatesResponse? =
                        result.data as CertificatesResponse?
                    if (response != null) {
                        val certificates = ArrayList<Certificate>()
                        // create certificates using the responses item list
                        if (response.items != null) {
                            val iterator: Iterator<*> =
                                response.items.iterator()
                            while (iterator.hasNext()) {
                                // Each item is cast to CertificateItemResponse, so an item of any
                                // other type throws inside the observer.
                                val item = iterator.next() as CertificateItemResponse
                                certificates.add(Certificate(item))
                            }
                        }
                        // The displayed values come from the arguments total, not from the
                        // response.
                        val points = currentPoints
                        val usableCertificates = ArrayList<Certificate>()
                        val tierSet = TierSet()
                        for (certificate in certificates) {
                            if ("Use".equals(certificate.type, ignoreCase = true)) {
                                usableCertificates.add(certificate)
                            }
                        }
                        // find the tier following the highest one reached
                        var currentTier: Tier? = null
                        var i = 0
                        val n = tierSet.tiers.size
                        while (i < n) {
                            if (tierSet.tiers[i].threshold <= points) {
                                currentTier =
                                    if (i == tierSet.tiers.size - 1) tierSet.tiers[i] else tierSet.tiers[i + 1]
                            }
                            i++
                        }
                        if ((currentTier == null) && !tierSet.tiers.isEmpty()) {
                            currentTier = tierSet.tiers[0]
                        }

                        // points within the current block of 100
                        val fullToken =
                            (if (points >= 100) points % 100 else points)
                        // Points still needed to finish the current block. For 250 points,
                        // fullToken is 50 and reward_progress is 50. For exactly 300, fullToken is
                        // 0 and reward_progress is 100. A negative total passes through unchanged,
                        // so -20 gives 120.
                        val reward_progress = 100 - fullToken;

                        val maxPoints = 100
                        val magic_reward = 5

                        if ((fullToken != null) && (maxPoints != null) && (magic_reward != null)) {
                            // display points earned
                            pointsProgressRatio!!.text = "$fullToken/$maxPoints Points Earned"
                            // The large center text shows points remaining, while the ratio label
                            // shows points earned.
                            pointsProgressView!!.text = reward_progress.toString()
                            pointsProgressLabel!!.animate().alpha(1.0f).setDuration(750).start()
                            pointsProgressCenterImage!!.visibility = View.VISIBLE
                            // add animation for arc progress

                            val completePercent =
                                if (points <= 0) 0f else (maxPoints - reward_progress).toFloat() / maxPoints
                            // maxPoints minus reward_progress equals fullToken, so completePercent
                            // is fullToken/100: 250 points gives 0.5, and zero or negative totals
                            // give 0.
                            val animPercent = min(1f, completePercent)
                            // With 180 points (0.8) the arc decelerates, while with 250 points
                            // (0.5) it overshoots.
                            val interpolator: BaseInterpolator =
                                if (animPercent > 0.7) DecelerateInterpolator(2f)
                                else OvershootInterpolator(4f)
                            val event = ArcEvent.Builder(animPercent)
                            event.index = progressSeriesIndex
                            event.interpolator = interpolator
                            event.duration = 750L
                            arcView.a(ArcEvent(event))
                        }
                        // Runs after every non-null response, with the same event that
                        // onViewCreated sent first.
                        animateArcReset()
                    }
                }
            }
        )
    }

    /**
     * Sends a 562 ms decelerating event with value 100 to the track series stored in onCreateView,
     * so it needs onCreateView to have run first.
     */
    private fun animateArcReset() {
        val event = ArcEvent.Builder(100f)
        event.index = trackSeriesIndex
        event.interpolator = DecelerateInterpolator(2f)
        event.duration = 562L
        arcView.a(ArcEvent(event))
    }
}
