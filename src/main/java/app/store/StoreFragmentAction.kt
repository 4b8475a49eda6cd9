/*
 * Routes single-argument callbacks from the store screen to a StoreFragment: the integer code
 * chosen at construction decides which type the argument is cast to and which fragment step runs.
 * Code 4 handles nearby-store request states, 0 a Location, 1 a store number, 2 a search query, 3
 * a Boolean list flag and 5 opening search. Any other code treats the argument as a list of
 * stores. An argument of the wrong type for the code throws ClassCastException.
 */
package app.store

import android.location.Location
import android.view.View
import com.seldevik.android.R
import com.seldevik.android.feature.store.StoreFragment
import com.seldevik.android.network.ResponseState
import com.seldevik.android.network.ResponseStatus
import com.seldevik.android.network.response.stores.NearbyStoresResponse
import com.seldevik.android.network.response.stores.StoreResponse
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior

class StoreFragmentAction(private val fragment: StoreFragment, private val action: Int) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (action) {

            // Called with the state of the nearby stores request
            4 -> {
                // This cast also smart-casts p1 for the status checks below.
                p1 as ResponseState<*>

                fragment.run {
                    // Statuses not listed here are ignored, since this when has no else branch.
                    when (p1.status) {

                        ResponseStatus.ON_RESPONSE -> {
                            // Null response data is passed through, the same as on failure.
                            showNearbyStores(p1.data as NearbyStoresResponse?)
                        }

                        ResponseStatus.ON_FAILURE -> {
                            showNearbyStores(null)
                        }

                        ResponseStatus.LOADING -> {
                            // While the fragment is not visible, no dialog is shown, so a
                            // background search stays silent.
                            if (isVisible) {
                                dismissProgress()
                                progressDialog?.dismiss()
                                dismissProgress()

                                // The new dialog is stored in progressDialog so a later state can
                                // dismiss it; any earlier one is dismissed first, so only one is
                                // open.
                                activity?.let { activity ->
                                    progressDialog = dialogUtils.createProgressDialog(activity) { setMessage(getString(R.string.searching)) }.apply { show() }
                                }
                            }
                        }
                    }
                }
            }

            // Moves the map to the location and loads the stores near it
            0 -> {
                p1 as Location
                fragment.run {
                    LatLng(p1.latitude, p1.longitude).let {
                        // Zoom level 10 frames the surrounding area before the nearby stores load.
                        moveCamera(it, 10f)
                    }
                    // Get stores near current location picked
                    viewModel.loadNearbyStores(p1.latitude.toString(), p1.longitude.toString())
                }
            }

            // Shows the store with the given store number
            1 -> {
                p1 as String
                fragment.run {
                    val store = viewModel.findStore(p1)
                    // An unknown store number finds no store, and then nothing is shown.
                    store?.let { showStoreDetails(it) }
                }
            }

            // Searches for the given query
            2 -> {
                p1 as String
                fragment.searchStores(p1)
            }

            // Opens the store search screen
            5 -> {
                fragment.run {

                    // The container is made visible before the fragment is added into it; commit
                    // runs the transaction later, not at once.
                    binding!!.searchForAStoreLayout.visibility = View.VISIBLE
                    val searchStoreFragment = SearchStoreFragment()
                    // Setting the delegate lets the search fragment call back into this
                    // StoreFragment.
                    searchStoreFragment.delegate = this

                    // Display the search fragment
                    parentFragmentManager.beginTransaction().run {
                        add(R.id.search_for_a_store_layout, searchStoreFragment)
                        commit()
                    }
                }
            }

            3 -> {
                val isListShowing = p1 as Boolean
                fragment.run {
                    if (isListShowing) {
                        // Only a fully expanded sheet drops to half-expanded; every other state is
                        // left as it is.
                        if (sheetBehavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                            sheetBehavior.state = BottomSheetBehavior.STATE_HALF_EXPANDED
                        }
                    } else {
                        closeTransition()
                    }
                }
            }

            // Updates the bottom sheet with the given stores
            else -> {
                // The unchecked cast checks nothing about the elements, so a wrong element type
                // fails only when the list is used.
                @Suppress("UNCHECKED_CAST") p1 as List<StoreInfo>

                fragment.run {
                    // Posting defers the update to a later main-thread pass, after the current
                    // layout work has finished.
                    binding!!.root.post {
                        updateBottomSheetUI(p1)
                    }
                }
            }
        }
    }
}
