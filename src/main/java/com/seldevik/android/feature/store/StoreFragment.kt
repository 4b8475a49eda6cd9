/*
 * Shows a map with store markers and two bottom sheets, one listing nearby stores and one showing
 * the selected store's details. An address search or the device's last location starts a lookup in
 * the activity-scoped StoreViewModel. The LiveData observers registered in onCreateView hand the
 * results back, and showNearbyStores draws the markers, fills the view model and opens the list
 * sheet. onCreateView must run before onViewCreated, which builds the sheet behaviours and adapter
 * that later callbacks use. showStoreDetails and handleBackPressed share previousSheetState, so
 * the list sheet returns to its earlier state when the details close.
 */
package com.seldevik.android.feature.store

import account.activity.DispatchLambda
import adapter.StoreAdapter
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.util.ArrayMap
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.rewards3.BaseRewardsFragment
import app.dialog.ProgressDialogBuilder
import com.seldevik.android.R
import com.seldevik.android.network.response.stores.NearbyStoresResponse
import com.seldevik.android.network.response.stores.StoreResponse
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.rewards.ClickDispatcher
import app.rewards.DispatchRunnable
import dagger.hilt.android.AndroidEntryPoint
import app.base.PermissionRepository
import app.layout.binding.FragmentStoreBinding
import androidx.recyclerview.widget.RecyclerView
import app.hilt.FragmentContextWrapper
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import io.reactivex.subjects.PublishSubject
import account.ui.ObserverFunctionWrapper
import app.store.PermissionResultCallback
import app.store.StoreDetailsFragment
import app.store.StoreSheetCallback2
import app.store.StoreFragmentAction
import app.store.StoreFragmentBase
import app.store.StoreListScrollListener
import app.store.StoreSheetCallback
import app.store.StoreViewModel
import app.store.StoreInfo
import app.store.searchStoresByAddress
import app.remoteconfig.DateUtils
import app.remoteconfig.ListenerHolder

@AndroidEntryPoint
class StoreFragment :
    StoreFragmentBase(),
    OnMapReadyCallback
{
    // Scoped to the activity, so other fragments of that activity share this instance, and it
    // outlives the fragment's view.
    val viewModel: StoreViewModel by activityViewModels()

    @Inject lateinit var dateUtils: DateUtils
    @Inject lateinit var permissionManager: PermissionRepository

    @Inject lateinit var listenerHolder: ListenerHolder

    lateinit var layoutManager: LinearLayoutManager

    lateinit var sheetBehavior: BottomSheetBehavior<LinearLayout>
    lateinit var storeDetailsBehavior: BottomSheetBehavior<LinearLayout>
    lateinit var storesAdapter: StoreAdapter

    // Stays null until onMapReady runs; camera moves and marker drawing are skipped while it is
    // null.
    var googleMap: GoogleMap? = null
    // Set in onCreateView and cleared in onDestroy; each requireNotNull(binding) outside that span
    // throws.
    internal var binding: FragmentStoreBinding? = null

    // Makes onDataRefresh start at most one load for each fragment instance.
    var hasLoaded: Boolean = false
    var allowStoreSelection = true
    // showStoreDetails writes it before hiding the list sheet, and handleBackPressed reads it to
    // restore that sheet.
    var previousSheetState = BottomSheetBehavior.STATE_HIDDEN

    // Keyed by container view id; showStoreDetails only uses R.id.store_details_bottom_sheet, so a
    // new details fragment overwrites the old entry.
    val detailFragments = ArrayMap<Int, BaseRewardsFragment>(3)
    val dialogUtils = ProgressDialogBuilder()

    // Registered in a field initializer because the Activity Result API requires registration
    // before the fragment is created.
    val locationPermissionLauncher =  registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        PermissionResultCallback(this)
    )

    // Detaches the details fragments, but their entries stay in detailFragments until
    // showStoreDetails overwrites them.
    override fun onNewIntent(intent: Intent) {
        removeDetailFragments()
    }

    // Returns true only when back closed an expanded details sheet; any other state leaves the
    // back press to the caller.
    override fun handleBackPressed(): Boolean {
        return if (storeDetailsBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
            storeDetailsBehavior.state = BottomSheetBehavior.STATE_HIDDEN
            // The stores sheet is restored from the collapsed, half-expanded or expanded state. A
            // hidden previous state leaves it hidden.
            if (previousSheetState == BottomSheetBehavior.STATE_COLLAPSED || previousSheetState == BottomSheetBehavior.STATE_EXPANDED || previousSheetState == BottomSheetBehavior.STATE_HALF_EXPANDED) {
                sheetBehavior.state = previousSheetState
            }
            true
        } else {
            false
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onViewCreated replaces it for each new view, because one layout manager can't serve two
        // lists.
        layoutManager = LinearLayoutManager(context)
    }

    // The view is inflated without attaching it to the container; the fragment manager adds the
    // returned root.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = FragmentStoreBinding.inflate(inflater, container, false)

        val searchView = viewBinding.searchView
        searchView.searchDelegate = StoreFragmentAction(this, 2)
        searchView.setHint(R.string.find_that_famous_feeling)
        searchView.setOnFocusChangeListener(StoreFragmentAction(this, 3))

        val imageView = viewBinding.useCurrentLocationIcon
        imageView.setOnClickListener(ClickDispatcher(this, 19))

        binding = viewBinding

        val viewModel = storeViewModel()
        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a recreated view does not get duplicates.
        viewModel.storesResponseLiveData.observe(viewLifecycleOwner, ObserverFunctionWrapper(StoreFragmentAction(this, 4), 3))
        viewModel.storeNumberLiveData.observe(viewLifecycleOwner, ObserverFunctionWrapper(StoreFragmentAction(this, 5), 3))
        viewModel.storeInfoLiveData.observe(viewLifecycleOwner, ObserverFunctionWrapper(StoreFragmentAction(this, 6), 3))

        return requireNotNull(binding).root
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    // Runs only once it is visible: if it is hidden, hasLoaded stays false and a later call can
    // still load.
    override fun onDataRefresh() {
        if (!hasLoaded && isVisible) {
            hasLoaded = true
            val viewModel = storeViewModel()
            // A saved store reloads around its coordinates, which preferences hold as strings; if
            // either one is missing, nothing is requested.
            if (!viewModel.selectedStoreNumber.isNullOrEmpty()) {
                val preferences = viewModel.preferencesManager.preferences
                val latitude = preferences.getString("STORE_LATITUDE", null)
                val longitude = preferences.getString("STORE_LONGITUDE", null)
                if (latitude != null && longitude != null) {
                    viewModel.loadNearbyStores(latitude, longitude)
                }
            } else {
                // LiveData.value may only be set on the main thread.
                viewModel.storeNumberLiveData.value = true
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the map fragment is absent, googleMap stays null and all map drawing is skipped.
        val map = childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?
        map?.getMapAsync(this)

        sheetBehavior = BottomSheetBehavior.from(requireNotNull(binding).storesBottomSheet.root as LinearLayout)

        storeDetailsBehavior = BottomSheetBehavior.from(requireNotNull(binding).storeDetailsBottomSheet.root)

        val outMetrics = DisplayMetrics()
        val fragmentActivity = activity
        // With no activity, heightPixels stays 0 and both sheet heights below become negative.
        fragmentActivity?.windowManager?.defaultDisplay?.getMetrics(outMetrics)

        // Pixel offsets from the screen height: on a 2000 px display the list sheet is 1480 px and
        // the details sheet 1680 px.
        val maxResultHeight = outMetrics.heightPixels - 520
        val maxDetailHeight = outMetrics.heightPixels - 320

        val storesSheet = requireNotNull(binding).storesBottomSheet
        storesSheet.root.updateLayoutParams<ViewGroup.LayoutParams> { height = maxResultHeight }

        val detailsSheet = requireNotNull(binding).storeDetailsBottomSheet
        detailsSheet.root.updateLayoutParams<ViewGroup.LayoutParams> { height = maxDetailHeight }

        sheetBehavior.apply {
            // The list sheet peeks 450 px when collapsed; both sheets start hidden until results
            // arrive.
            peekHeight = 450
            state = BottomSheetBehavior.STATE_HIDDEN
            addBottomSheetCallback(StoreSheetCallback(this@StoreFragment))
        }

        storeDetailsBehavior.apply {
            // With no peek height, the details sheet is either fully expanded or hidden.
            peekHeight = 0
            state = BottomSheetBehavior.STATE_HIDDEN
            addBottomSheetCallback(StoreSheetCallback2(this@StoreFragment))
        }

        requireNotNull(binding).storesBottomSheet.apply {
            // Inside apply, layoutManager resolves to the fragment's field, so this replaces the
            // one created in onAttach.
            val nearbyStoresRecyclerview = subtitleView as RecyclerView
            layoutManager = LinearLayoutManager(view.context)
            nearbyStoresRecyclerview.layoutManager = layoutManager
            // The divider follows the list's vertical orientation.
            nearbyStoresRecyclerview.addItemDecoration(DividerItemDecoration(view.context, layoutManager.orientation))
            nearbyStoresRecyclerview.addOnScrollListener(StoreListScrollListener(this@apply, this@StoreFragment))
            storesAdapter = StoreAdapter(DispatchLambda(this@StoreFragment, 6), StoreFragmentAction(this@StoreFragment, 1))
            nearbyStoresRecyclerview.adapter = storesAdapter
        }
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
    }

    // Jumps without animation and does nothing until the map is ready.
    fun moveCamera(latLng: LatLng, zoom: Float) {
        val map = googleMap ?: return
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom))
    }

    // Each call creates a new subject and subscription, and every location the subject emits is
    // handed to StoreFragmentAction(this, 0).
    fun fetchLastLocation() {
        val activity = activity ?: return
        val locationSubject: PublishSubject<Location> = PublishSubject.create()
        try {
            // A known last location goes to the subject; with none there is nothing to search near.
            listenerHolder.fetchLastLocation(activity) { locationSubject.onNext(it) }
        } catch (e: Exception) {
            // Errors while requesting the location are ignored
        }
        locationSubject.subscribe { StoreFragmentAction(this, 0).invoke(it) }
    }

    fun storeViewModel(): StoreViewModel = viewModel

    /** The nearby stores sheet shows these rows. */
    fun updateBottomSheetUI(stores: List<StoreInfo>) {
        // Replaces the adapter's whole item list.
        storesAdapter.items = stores
    }

    fun dismissProgress() {
        // Setting the field to null makes later calls no-ops.
        progressDialog?.dismiss()
        progressDialog = null
    }

    /** Location permission granted (PermissionResultCallback, the use-my-location tap): nearby stores of the last location. */
    fun onLocationPermissionGranted() = fetchLastLocation()

    /** The search field lost its focus: the keyboard goes away with it. */
    fun closeTransition() = hideKeyboard()

    // Null or empty results only trigger the activity-level runnable, and only while the fragment
    // is visible. Non-empty results redraw the map and open the list sheet.
    fun showNearbyStores(nearbyStoresResponse: NearbyStoresResponse?) {
        hideKeyboard()
        progressDialog?.dismiss()

        val stores = nearbyStoresResponse?.stores
        if (!stores.isNullOrEmpty()) {
            requireNotNull(binding).searchForAStoreLayout.visibility = View.GONE
            // Centres on the first store in response order at zoom 10.
            moveCamera(stores.first().latLng, 10f)

            // Removes the previous search's markers so results do not pile up.
            googleMap?.clear()

            if (context != null) {
                // One descriptor is shared by every marker in this batch.
                val bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.location_pin_red)

                stores.forEach { store ->
                    googleMap?.let { map ->
                        val marker = store.createMarker(dateUtils.now())
                        marker.icon(bitmapDescriptor)
                        map.addMarker(marker)
                    }
                }
            }

            val viewModel = storeViewModel()
            // The view model keeps the raw responses for findStore, and publishStoreInfos passes
            // them on as list rows.
            viewModel.stores = stores
            viewModel.publishStoreInfos(stores)
            sheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED

            val storeNumber = storeViewModel().selectedStoreNumber
            // A saved store number that is not among the new results leaves the details sheet
            // closed.
            val storeResponse = storeNumber?.let { storeViewModel().findStore(it) }

            if (storeResponse != null) {
                showStoreDetails(storeResponse)
            }
        } else if (isVisible) {
            val activity: Activity? = activity
            if (activity != null) {
                activity.runOnUiThread(DispatchRunnable(activity, 28))
            }
        }
    }

    fun showStoreDetails(store: StoreResponse) {
        storeViewModel().selectedStore = store

        // The state is captured before hiding. For example, a half-expanded list saves
        // STATE_HALF_EXPANDED, and back reopens it half-expanded.
        previousSheetState = sheetBehavior.state
        sheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        storeDetailsBehavior.state = BottomSheetBehavior.STATE_EXPANDED

        requireNotNull(binding).storeDetailsBottomSheet.storeDetailsStoreName.text = store.name

        // A new details fragment is created on every selection.
        detailFragments[R.id.store_details_bottom_sheet] = StoreDetailsFragment()
        childFragmentManager.beginTransaction()
            .run {
                // replace drops the details fragment shown before, which the map no longer holds.
                detailFragments.forEach { entry -> replace(entry.key, entry.value) }
                // commitAllowingStateLoss lets this run after the state is saved, at the cost of
                // losing the transaction if the activity is restored.
                commitAllowingStateLoss()
            }
    }

    fun removeDetailFragments() {
        childFragmentManager.beginTransaction()
            .apply {
                // The fragments are removed but their map entries stay.
                detailFragments.forEach { entry -> remove(entry.value) }
                commitAllowingStateLoss()
            }
    }

    fun searchStores(query: String) {
        // Returns silently when the fragment is detached.
        val context = context ?: return
        hideKeyboard()

        val viewModel = storeViewModel()
        // The loading state is posted before the search starts, so observers see it first.
        viewModel.storesResponseLiveData.postLoading()
        // Throws ClassCastException if the context is not a FragmentContextWrapper.
        val host = context as FragmentContextWrapper
        // The search runs on the IO dispatcher in a new scope, and its results return through
        // storesResponseLiveData.
        CoroutineScope(Dispatchers.IO).launch {
            viewModel.searchStoresByAddress(host, query)
        }
    }
}
