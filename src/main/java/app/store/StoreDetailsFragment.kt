/*
 * Shows the store held in the activity-scoped StoreViewModel. onCreateView copies that store's
 * name, number and address into fields, fills the views and builds the link list from remote
 * config. onViewCreated then ticks the set-store checkbox when the saved store number matches. The
 * phone and address views lead to callStore and openMap, which read those fields and the shown
 * phone text. The checkbox leads to updateStoreSelection, which saves through the view model.
 * onDestroy clears the selected store unless the activity is only changing configuration.
 */
package app.store

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.layout.binding.FragmentStoreDetailsBinding
import adapters.StoreHoursAdapter
import adapters.StoreLinksAdapter
import com.seldevik.android.R
import com.seldevik.android.feature.store.StoreFragment
import com.seldevik.android.network.response.stores.StoreResponse
import app.base.BaseActivity
import app.base.Permission
import app.base.PermissionRepository
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.disposables.CompositeDisposable as DisposableBag
import org.json.JSONArray
import org.json.JSONException
import app.config.UrlProvider
import app.remoteconfig.DateUtils
import app.remoteconfig.RemoteConfigKey
import app.remoteconfig.RemoteConfigManager
import java.text.MessageFormat
import javax.inject.Inject

@AndroidEntryPoint
class StoreDetailsFragment : HiltFragmentBase() {

    // ************
    // Injections *
    // ************

    @Inject
    lateinit var dateUtils: DateUtils

    @Inject
    lateinit var permissionManager: PermissionRepository

    @Inject
    lateinit var remoteConfigManager: RemoteConfigManager

    @Inject
    lateinit var urlProvider: UrlProvider

    // ***********
    // View Data *
    // ***********

    var binding: FragmentStoreDetailsBinding? = null
    /**
     * Holds subscriptions to permission results; it is cleared with the view and disposed with the
     * fragment.
     */
    private val disposables = DisposableBag()
    private var storeNumber: String? = null
    private var address: String? = null
    private var cityStateZip: String? = null
    private var storeName: String? = null

    /**
     * Shared with the host activity, so the selected store set by another fragment is visible here
     * and survives configuration changes.
     */
    private val viewModel by activityViewModels<StoreViewModel>()

    // ************************
    // Android LifeCycle Data *
    // ************************

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Phone views call the store, address views open the map
        binding = FragmentStoreDetailsBinding.inflate(inflater, container, false).apply {
            // Attached before onViewCreated sets the initial state, so a state change made there
            // also runs updateStoreSelection.
            setStoreCheckBox.setOnCheckedChangeListener { _, isChecked -> updateStoreSelection(isChecked) }
            phoneImage.setOnClickListener { callStore() }
            phoneNumber.setOnClickListener { callStore() }
            locationPinImage.setOnClickListener { openMap() }
            address.setOnClickListener { openMap() }
        }

        // With no selected store, the fields stay null and the views keep their layout defaults.
        viewModel.selectedStore?.let { selectedStore ->
            storeName = selectedStore.name
            storeNumber = selectedStore.number
            address = selectedStore.address1
            cityStateZip = "${selectedStore.city} ${selectedStore.state} ${selectedStore.zip}"

            // Get phone number and format it
            val rawNumber = selectedStore.phoneNumbers.firstOrNull()?.value
            // Only a 10-character number is formatted, e.g. "5551234567" becomes "(555) 123-4567";
            // any other length or a missing number leaves the phone text null.
            val phoneNumber = when {
                rawNumber.isNullOrEmpty() -> null
                rawNumber.length == 10 -> {
                    val formattedText = MessageFormat("({0}) {1}-{2}")
                    formattedText.format(arrayOf(rawNumber.substring(0, 3), rawNumber.substring(3, 6), rawNumber.substring(6)))
                }
                else -> null
            }

            // Inside this block, address and cityStateZip resolve to binding views, so the
            // fragment fields are qualified, and this.phoneNumber picks the view over the local
            // string.
            binding!!.run {
                address.text = this@StoreDetailsFragment.address
                cityStateZip.text = this@StoreDetailsFragment.cityStateZip
                this.phoneNumber.text = phoneNumber
                milesAway.text = "${selectedStore.milesAway} miles"
                // The closing time is computed by StoreResponse from today's date and the store's
                // per-day hours.
                closingTime.text = StoreResponse.getClosingTime(dateUtils.today, selectedStore.storeHoursByDay)

                storeHours.adapter = StoreHoursAdapter(requireContext(), 0, ArrayList(selectedStore.storeHours))

                // If curbside hours exist, use them
                selectedStore.curbsideHours?.let { curbsideHours ->
                    this.curbsideHours.adapter = StoreHoursAdapter(requireContext(), 0, ArrayList(curbsideHours))
                } ?: run {

                    // Otherwise, hide them
                    binding!!.run {
                        // Both the heading and the list are hidden, so no empty curbside section
                        // is shown.
                        curbsideHoursText.visibility = View.GONE
                        curbsideHours.visibility = View.GONE
                    }
                }
            }
        }

        // Hide the list header of the parent StoreFragment
        val storeDelegate = parentFragment as StoreFragment?
        storeDelegate?.let { delegate ->
            (delegate as StoreFragment).binding!!.storeDetailsBottomSheet.secondListView.visibility = View.INVISIBLE
        }

        // Add a scroll change listener to scroll view
        binding!!.scrollView.setOnScrollChangeListener(ScrollChangeListener(storeDelegate))

        // Get store links from remote config
        val storeUrlsString = remoteConfigManager.getString(RemoteConfigKey.STORE_URLS)

        // If the configured string is not a valid JSON array, a built-in list of five category
        // links is used instead.
        val storeUrlsJson = try {
            JSONArray(storeUrlsString)
        } catch (e: JSONException) {
            JSONArray("[{\"displayName\":\"Women\",\"url\":\"/shoes/womens\"},{\"displayName\":\"Men\",\"url\":\"/shoes/mens\"},{\"displayName\":\"Girls\",\"url\":\"/shoes/kids/girls\"},{\"displayName\":\"Boys\",\"url\":\"/shoes/kids/boys\"},{\"displayName\":\"Accessories\",\"url\":\"/accessories\"}]")
        }

        // Setup store links
        binding!!.storeLinks.run {
            layoutManager = LinearLayoutManager(context)
            val baseUrl = urlProvider.getBaseUrl()
            // The links adapter also receives the store number and name, which are null if no
            // store was selected.
            val navAction = StoreNavigationAction(this@StoreDetailsFragment, 0)
            adapter = StoreLinksAdapter(storeUrlsJson, baseUrl, storeNumber, storeName, navAction)
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear keeps the bag usable if the view is created again for the same fragment instance.
        disposables.clear()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // During rotation the selection is kept for the recreated fragment; on a real destroy it
        // is dropped so a later screen does not reuse it.
        if (activity?.isChangingConfigurations != true) {
            viewModel.selectedStore = null
        }
        // After dispose, any disposable added to the bag is disposed at once.
        disposables.dispose()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The checkbox is ticked only when the saved number is present and equals this store's
        // number.
        val savedStoreNumber = viewModel.preferencesManager.preferences.getString("STORE_NUMBER", null)
        val checked = savedStoreNumber != null && savedStoreNumber == storeNumber
        binding!!.run {
            setStoreCheckBox.isChecked = checked
            setStoreText.setText(if (checked) R.string.store_set_text else R.string.set_your_store_text)
        }
    }

    // ******************
    // Callback Methods *
    // ******************

    // Click method for phone icon and phone number
    fun callStore() {

        // Nothing happens if the fragment is no longer attached to an activity.
        activity?.let { activity ->

            if (permissionManager.hasMissingPermission(activity, Permission.PHONE)) {
                // The subscription is made before the request so the first result is observed, and
                // it is kept in the bag so it ends with the view.
                permissionManager.observeFirstResult(Permission.PHONE).subscribe(StoreNavigationAction(this, 1)::invoke).let { disposable ->
                    disposables.add(disposable)
                }
                permissionManager.requestPermission(activity, Permission.PHONE)
            } else {
                // Dials the text as shown, so a formatted number such as "(555) 123-4567" goes
                // into the tel URI.
                dialNumber(binding!!.phoneNumber.text.toString())
            }
        }
    }


    // Click method for location icon and address
    fun openMap() {
        "$address $cityStateZip".let { query ->
            openInAppUrl("geo:0,0?q=" + Uri.encode(query), false)
        }
    }

    // Click method to set this store as the user's selected store
    fun updateStoreSelection(isSelected: Boolean) {

        // Disable the set store checkbox so it can't be clicked twice
        binding!!.setStoreCheckBox.isEnabled = false

        // Create selected store
        viewModel.selectedStore?.let { store ->
            viewModel.saveSelectedStore(store, isSelected)
        }

        // Setting isChecked to the value the box already has does not fire the change listener
        // again, so no second save happens here.
        binding!!.run {
            setStoreCheckBox.isChecked = isSelected
            setStoreText.setText(if (isSelected) R.string.store_set_text else R.string.set_your_store_text)
            setStoreCheckBox.isEnabled = true
        }
    }

    // ************
    // Utilities  *
    // ************

    fun dialNumber(number: String) {
        // ACTION_CALL starts the call directly rather than opening the dialer, which is why
        // callStore checks the phone permission first; the intent is only started when the host is
        // a BaseActivity.
        Intent(Intent.ACTION_CALL, Uri.parse("tel:$number")).let { intent ->
            activity?.let { activity ->
                (activity as? BaseActivity)?.startActivitySafely(intent)
            }
        }
    }

}
