/*
 * Shows the card's points-progress ring. onCreateView checks the layout, adds a grey background
 * series and a dark progress series to the DecoView, and keeps their indices for later chart
 * events. onAttach must run first, because it fills the lateinit observableDatabase from the
 * hosting BaseActivity, and both subscribePlccInfo and onViewCreated read that field. From
 * onViewCreated, each PLCC record is handed to DispatchingLambda(this, 12): first through the
 * subscription, which is read on the io scheduler and delivered on the main thread, then once from
 * the stored record. The subscription is disposed in onDestroyView, while binding lives on until
 * onDestroy.
 */
package app.rewards.dashboard

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.base.BaseActivity
import app.dispatch2.DispatchingLambda
import app.layout.binding.ConfirmDialogBinding
import app.layout.binding.PlccPlacementButtonBinding
import app.rewards.ClickDispatcher
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.disposables.Disposable
import com.hookedonplay.decoviewlib.charts.SeriesItem
import com.hookedonplay.decoviewlib.charts.SeriesItem.Builder as SeriesItemBuilder
import com.seldevik.android.R
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.hookedonplay.decoviewlib.DecoView
import app.config.UrlProvider

class PlccPointsProgressFragment : RewardsBaseFragment() {
    /**
     * Index that DecoView returned for the grey series in onCreateView; chart events select a
     * series by this index.
     */
    var backgroundSeriesIndex: Int = 0
        private set
    private var isVisible = true

    val ringScale: Double = 0.7

    /**
     * Set only after every required view is found, and cleared in onDestroy rather than
     * onDestroyView, so between those two calls it still points at the old view.
     */
    var binding: ConfirmDialogBinding? = null

    /**
     * Index of the dark progress series, assigned in onCreateView after the background series has
     * been added.
     */
    var progressSeriesIndex: Int = 0
        private set

    var plccPointsViewModel: UrlProvider? = null
        private set
    lateinit var observableDatabase: ObservableDatabase
    /**
     * Holds the live PLCC subscription so that a new subscribe or onDestroyView can dispose it.
     */
    private var plccInfoDisposable: Disposable? = null

    /** The session store is the hosting activity's injected one. */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host is not a BaseActivity; every read of
        // observableDatabase depends on this line having run.
        observableDatabase = (context as BaseActivity).observableDatabase
    }

    /** Set from the PLCC info: whether the user is enrolled in the card (DispatchingLambda 12). */
    fun setVisible(visible: Boolean) {
        isVisible = visible
    }

    fun subscribePlccInfo() {
        // Disposing the previous subscription first keeps repeated calls from stacking handlers
        // that would each receive every record.
        plccInfoDisposable?.dispose()
        // The read happens on the io scheduler and results come back on the main thread, so the
        // handler can touch views.
        plccInfoDisposable = observableDatabase.observePLCCInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { DispatchingLambda(this, 12).invoke(it) }
    }

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        // Each lookup below throws a NullPointerException naming the missing resource instead of
        // building a partial binding.
        val inflate = layoutInflater.inflate(R.layout.rewards_dashboard_plcc_points_progress, viewGroup, false)
        val i = R.id.plcc_placement_button
        val findChildViewById = ViewBindings.findChildViewById<View>(inflate, i)
        if (findChildViewById == null) {
            throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(i))
        }
        val i2 = R.id.button
        // The button and the title are searched inside the placement-button view, not from the
        // layout root.
        if (ViewBindings.findChildViewById<TextView>(findChildViewById, i2) == null) {
            throw NullPointerException("Missing required view with ID: " + findChildViewById.resources.getResourceName(i2))
        }
        val linearLayout = findChildViewById as LinearLayout
        val i3 = R.id.title
        if (ViewBindings.findChildViewById<TextView>(findChildViewById, i3) == null) {
            throw NullPointerException("Missing required view with ID: " + findChildViewById.resources.getResourceName(i3))
        }
        // linearLayout is passed twice, as the binding's root and as its first view.
        val plccPlacementButtonBinding = PlccPlacementButtonBinding(linearLayout, linearLayout, 0)
        val i4 = R.id.plcc_points_progress
        val textView = ViewBindings.findChildViewById<TextView>(inflate, i4)
        if (textView == null) {
            throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(i4))
        }
        val i5 = R.id.plcc_points_progress_center_image
        val imageView = ViewBindings.findChildViewById<ImageView>(inflate, i5)
        if (imageView == null) {
            throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(i5))
        }
        val i6 = R.id.plcc_points_progress_dashboard_chart
        val decoView = ViewBindings.findChildViewById<DecoView>(inflate, i6)
        if (decoView == null) {
            throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(i6))
        }
        val i7 = R.id.plcc_points_progress_label
        val textView2 = ViewBindings.findChildViewById<TextView>(inflate, i7)
        if (textView2 == null) {
            throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(i7))
        }
        val i8 = R.id.plcc_points_progress_next_label
        if (ViewBindings.findChildViewById<TextView>(inflate, i8) == null) {
            throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(i8))
        }
        val i9 = R.id.plcc_points_progress_ratio
        val textView3 = ViewBindings.findChildViewById<TextView>(inflate, i9)
        if (textView3 == null) {
            throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(i9))
        }
        val i10 = R.id.plcc_points_progress_title
        if (ViewBindings.findChildViewById<TextView>(inflate, i10) == null) {
            throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(i10))
        }
        val i11 = R.id.plcc_progress_layout
        val constraintLayout = ViewBindings.findChildViewById<ConstraintLayout>(inflate, i11)
        if (constraintLayout == null) {
            throw NullPointerException("Missing required view with ID: " + inflate.resources.getResourceName(i11))
        }
        val constraintLayout2 = inflate as ConstraintLayout
        val confirmDialogBinding = ConfirmDialogBinding(constraintLayout2, plccPlacementButtonBinding, textView, imageView, decoView, textView2, textView3, constraintLayout, constraintLayout2)
        // GONE hides the center image and also removes it from layout, so it takes no space.
        imageView.visibility = View.GONE
        val seriesItemBuilder = SeriesItemBuilder(Color.parseColor("#E7E7E7"))
        seriesItemBuilder.setRange(100.0f, 0.0f)
        // Both series start with initialVisibility false, and their stored indices let later
        // events for that index change them.
        seriesItemBuilder.initialVisibility = false
        backgroundSeriesIndex = decoView.addSeries(SeriesItem(seriesItemBuilder))
        val seriesItemBuilder2 = SeriesItemBuilder(Color.parseColor("#333F48"), Color.parseColor("#333F48"))
        seriesItemBuilder2.setRange(1.0f, 0.0f)
        seriesItemBuilder2.initialVisibility = false
        progressSeriesIndex = decoView.addSeries(SeriesItem(seriesItemBuilder2))
        // Clicks anywhere on the root view go to ClickDispatcher(this, 11).
        constraintLayout2.setOnClickListener(ClickDispatcher(this, 11))
        binding = confirmDialogBinding
        return constraintLayout2
    }

    override fun onDestroyView() {
        // Disposing here, before the view is torn down, stops records from reaching the handler
        // once the views are gone.
        plccInfoDisposable?.dispose()
        plccInfoDisposable = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Subscribing before the stored record is read means a record published between the two
        // steps is not missed, though it may then be handled twice.
        subscribePlccInfo()
        // The account load that added this ring published its record before the subscription (no replay): show the stored one.
        observableDatabase.fetchPLCC()?.let { DispatchingLambda(this, 12).invoke(it) }
    }
}
