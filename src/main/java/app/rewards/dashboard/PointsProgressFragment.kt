/*
 * Shows the points ring. onCreate reads isUserEnrolled and currentPoints from the arguments.
 * onCreateView checks the layout, adds a grey background series and a red progress series to the
 * DecoView, and enlarges the chart for enrolled users. onViewCreated sets placeholder texts, runs
 * animateProgress on the background series and observes pointsData() from a RewardsViewModel kept
 * in the activity's ViewModelStore, so fragments of the same activity get the same instance.
 * binding is set at the end of onCreateView and cleared in onDestroy, and the methods that use it
 * with !! need it to be set.
 */
package app.rewards.dashboard

import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.createViewModelLazy
import androidx.viewbinding.ViewBindings
import app.analytics.RewardsViewModel
import app.dispatch2.DispatchingLambda
import app.layout.binding.ProfileDetailsBinding
import app.rewards.FunctionObserver
import app.rewards3.BaseRewardsFragment
import com.hookedonplay.decoviewlib.charts.SeriesItem
import com.hookedonplay.decoviewlib.charts.SeriesItem.Builder as SeriesItemBuilder
import com.hookedonplay.decoviewlib.events.DecoEvent
import com.seldevik.android.R
import com.hookedonplay.decoviewlib.DecoView
import java.text.NumberFormat

class PointsProgressFragment : BaseRewardsFragment() {
    public var backgroundSeriesIndex: Int = 0

    var binding: ProfileDetailsBinding? = null
        private set

    var isUserEnrolled: Boolean = false
        private set
    public var progressSeriesIndex: Int = 0

    /**
     * The store, the creation extras and the factory all come from requireActivity(), so reading
     * viewModel before the fragment is attached throws.
     */
    public val viewModel: RewardsViewModel by createViewModelLazy(
        viewModelClass = RewardsViewModel::class,
        storeProducer = { this.requireActivity().viewModelStore },
        extrasProducer = { this.requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { this.requireActivity().defaultViewModelProviderFactory },
    )

    /**
     * Stays 0 when there are no arguments or no "currentPoints" key, since getInt defaults to 0.
     */
    var currentPoints: Int = 0
        private set

    fun animateProgress() {
        // Throws if called before onCreateView has set binding or after onDestroy has cleared it.
        val profileDetailsBinding = binding!!
        // The event moves the series chosen by backgroundSeriesIndex to position 100, slowing down
        // under DecelerateInterpolator(2.0) over 562 ms.
        val chartEvent = DecoEvent.Builder(100.0f).setIndex(backgroundSeriesIndex)
            .setInterpolator(DecelerateInterpolator(2.0f)).setDuration(562L)
        (profileDetailsBinding.container as DecoView).addEvent(chartEvent.build())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        // Without arguments, both fields keep their defaults of false and 0.
        if (arguments != null) {
            isUserEnrolled = arguments.getBoolean("isUserEnrolled")
            currentPoints = arguments.getInt("currentPoints")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflate = inflater.inflate(R.layout.rewards_dashboard_points_progress, container, false)
        val i = R.id.points_progress
        val textView = ViewBindings.findChildViewById<TextView>(inflate, i)
        if (textView == null) {
            throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(i))
        }
        val i2 = R.id.points_progress_center_image
        val imageView = ViewBindings.findChildViewById<ImageView>(inflate, i2)
        if (imageView == null) {
            throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(i2))
        }
        val i3 = R.id.points_progress_dashboard_chart
        val decoView = ViewBindings.findChildViewById<DecoView>(inflate, i3)
        if (decoView == null) {
            throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(i3))
        }
        val i4 = R.id.points_progress_label
        val textView2 = ViewBindings.findChildViewById<TextView>(inflate, i4)
        if (textView2 == null) {
            throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(i4))
        }
        val i5 = R.id.points_progress_next_label
        if (ViewBindings.findChildViewById<TextView>(inflate, i5) == null) {
            throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(i5))
        }
        val i6 = R.id.points_progress_ratio
        val textView3 = ViewBindings.findChildViewById<TextView>(inflate, i6)
        if (textView3 == null) {
            throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(i6))
        }
        val i7 = R.id.points_progress_title
        // Here the success path sits inside the check: the binding is built only when the title
        // view exists, and otherwise the throw after the block runs.
        if (ViewBindings.findChildViewById<TextView>(inflate, i7) != null) {
            val relativeLayout = inflate as RelativeLayout
            val profileDetailsBinding = ProfileDetailsBinding(relativeLayout, textView, imageView, decoView, textView2, textView3)
            // INVISIBLE hides the image but keeps its space in the layout.
            imageView.visibility = View.INVISIBLE
            val seriesItemBuilder = SeriesItemBuilder(Color.parseColor("#E7E7E7"))
            seriesItemBuilder.setRange(100.0f, 0.0f)
            seriesItemBuilder.initialVisibility = false
            backgroundSeriesIndex = decoView.addSeries(SeriesItem(seriesItemBuilder))
            val seriesItemBuilder2 = SeriesItemBuilder(Color.parseColor("#D50032"), Color.parseColor("#D50032"))
            seriesItemBuilder2.setRange(1.0f, 0.0f)
            seriesItemBuilder2.initialVisibility = false
            progressSeriesIndex = decoView.addSeries(SeriesItem(seriesItemBuilder2))
            val numberFormat = NumberFormat.getInstance()
            numberFormat.setMaximumFractionDigits(0)
            numberFormat.setGroupingUsed(false)
            // Enrolled users get a larger chart.
            if (isUserEnrolled) {
                // 190 dp is converted to pixels and truncated; at a density of 2.0 this gives 380
                // px for both sides of the chart and 190 px for the image width.
                val chartSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 190.0f, resources.displayMetrics).toInt()
                val layoutParams = decoView.layoutParams
                layoutParams.width = chartSize
                layoutParams.height = chartSize
                decoView.layoutParams = layoutParams
                imageView.layoutParams.width = chartSize / 2
            }
            binding = profileDetailsBinding
            return relativeLayout
        }
        throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(i7))
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Relies on onCreateView having set binding; the "•••" and "-/-" texts are set before any
        // points data is observed.
        val profileDetailsBinding = binding!!
        (profileDetailsBinding.titleView as TextView).setText("•••")
        (profileDetailsBinding.statusView as TextView).setText("-/-")
        animateProgress()
        // Observing with viewLifecycleOwner ties the observation to the view, so it stops when the
        // view is destroyed; each value goes through FunctionObserver(DispatchingLambda(this, 13),
        // 7).
        viewModel.pointsData().observe(viewLifecycleOwner, FunctionObserver(DispatchingLambda(this, 13), 7))
    }
}
