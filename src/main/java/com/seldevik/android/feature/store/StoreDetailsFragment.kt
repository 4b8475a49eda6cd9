/*
 * Shows one store's details and offers actions to call it, get directions to it and set it as the
 * user's store. onCreateView reads the fragment arguments once into the bound views and a few
 * private fields. The call action checks the phone permission first; when it is missing, it
 * subscribes to the first permission result before requesting it, so dialing happens only after a
 * grant. Setting the store writes its number and coordinates to shared preferences, and onResume
 * compares the saved number with this store's to choose the heart icon and label.
 */
package com.seldevik.android.feature.store

import app.config.UrlProvider

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView

import com.seldevik.android.util.PhoneNumberFormatter
import app.remoteconfig.RemoteConfigKey
import app.remoteconfig.RemoteConfigManager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.seldevik.android.R
import com.seldevik.android.feature.store.adapter.NonScrollListView

import app.base.PermissionRepository
import app.base.Permission
import app.base.SharedPreferencesManager
import com.seldevik.android.application.AppComponent

import java.util.ArrayList

import com.seldevik.android.application.navigation.BaseNavigationFragment
import x3.NestedScrollChangeListener
import x3.StoreUrlsConsumer

import y3.StoreHoursAdapter

class StoreDetailsFragment : BaseNavigationFragment() {

  /**
   * Each view field is set by ButterKnife.bind in onCreateView; reading one earlier throws, as
   * they are lateinit.
   */
  @BindView(R.id.store_details_address)
  lateinit var storeAddressTV: TextView
  @BindView(R.id.store_details_set_store)
  lateinit var setStoreButton: ImageView
  @BindView(R.id.store_details_set_store_text)
  lateinit var setStoreText: TextView
  @BindView(R.id.store_details_city_state_zip)
  lateinit var storeCityStateZipTV: TextView
  @BindView(R.id.store_details_closing_time)
  lateinit var storeClosingTimeTV: TextView
  @BindView(R.id.store_details_fragment)
  lateinit var storeDetailsScrollView: NestedScrollView
  @BindView(R.id.store_details_curbside_hours)
  lateinit var curbsideHoursListView: NonScrollListView
  @BindView(R.id.store_details_curbside_hours_text)
  lateinit var curbsideHoursTitle: TextView
  @BindView(R.id.store_details_store_hours)
  lateinit var storeHoursListView: NonScrollListView
  @BindView(R.id.store_details_store_links)
  lateinit var storeLinksRecyclerView: RecyclerView
  @BindView(R.id.store_details_miles_away)
  lateinit var storeMilesAwayTV: TextView
  @BindView(R.id.store_details_phone_number)
  lateinit var storePhoneNumberTV: TextView
  /**
   * storeNumber is what setStore saves and what onResume compares with the saved "STORE_NUMBER";
   * it stays null when the fragment has no arguments.
   */
  var storeName: String? = null
  private var storeCityStateZip: String? = null
  private var latitude: String? = null
  private var longitude: String? = null
  var storeNumber: String? = null
  private var storeAddress: String? = null
  lateinit var remoteConfigManager: RemoteConfigManager
  lateinit var permissionManager: PermissionRepository
  lateinit var analyticsManager: UrlProvider
  lateinit var sharedPreferencesManager: SharedPreferencesManager

  fun onInitialized() {
  }

  private fun dialPhoneNumber(phoneNumber: String) {
    // ACTION_CALL places the call directly instead of opening a dialer, which is why
    // callPhoneNumber checks the phone permission before reaching here.
    startActivity(Intent(Intent.ACTION_CALL, Uri.parse("tel:$phoneNumber")))
  }

  @OnClick(R.id.store_details_call_store_button)
  fun callPhoneNumber() {
    activity?.let { fragmentActivity ->
      if (permissionManager.hasMissingPermission(fragmentActivity, Permission.PHONE)) {
        // The observer is set up before requestPermission is called, so it is already listening
        // when the result comes back; a denial does nothing.
        permissionManager.observeFirstResult(Permission.PHONE)
          .subscribe { permissionChange ->
            if (permissionChange.isGranted()) {
              // The number dialed is the formatted text shown in storePhoneNumberTV, not the raw
              // "storePhoneNumber" argument.
              dialPhoneNumber(storePhoneNumberTV.text.toString())
            }
          }
        permissionManager.requestPermission(fragmentActivity, Permission.PHONE)
      } else {
        dialPhoneNumber(storePhoneNumberTV.text.toString())
      }
    }
  }

  @OnClick(R.id.store_details_get_directions_text)
  fun getDirections() {
    // The query is the street address, then a space, then the city, state and zip line, all
    // URI-encoded; with the 0,0 centre, the map app searches by that text.
    val uri = Uri.parse("geo:0,0?q=" + Uri.encode("$storeAddress $storeCityStateZip"))
    val mapIntent = Intent(Intent.ACTION_VIEW, uri)
    // The map is started only when some installed app can handle the geo URI, so startActivity is
    // not reached when no app matches.
    if (mapIntent.resolveActivity(requireActivity().packageManager) != null) {
      startActivity(mapIntent)
    }
  }

  @OnClick(R.id.store_details_get_directions_image)
  fun mapImagePressed() {
    getDirections()
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    (requireActivity().application as AppComponent).component.inject(this)
    // The view is not attached to container here; the fragment manager attaches the returned view.
    val view = inflater.inflate(R.layout.store_details_fragment, container, false)
    ButterKnife.bind(this, view)
    arguments?.let {
      storeName = it.getString("storeName")
      // Example: city "Springfield", state "IL" and zip "62701" give "Springfield IL 62701"; a
      // missing key puts "null" in its place, since the nullable strings are concatenated as they
      // are.
      storeCityStateZip = it.getString("storeCity") + " " + it.getString(
        "storeState"
      ) + " " + it.getString(
        "storeZip"
      )
      storeNumber = it.getString("storeNumber")
      storeAddress = it.getString("storeAddress")

      storeAddressTV.text = storeAddress
      storeCityStateZipTV.text = storeCityStateZip
      latitude = it.getString("latitude")
      longitude = it.getString("longitude")
      val phoneNumber = it.getString("storePhoneNumber")
      val phoneNumberText = PhoneNumberFormatter.format(phoneNumber)
      storePhoneNumberTV.text = phoneNumberText
      // getDouble returns 0.0 for an absent key, giving "0.0 miles"; a value of 2.5 shows "2.5
      // miles".
      storeMilesAwayTV.text = "${it.getDouble("storeMilesAway")} miles"
      storeClosingTimeTV.text = it.getString("storeClosingTime")
      // Missing store hours only leave the list without an adapter, while missing curbside hours
      // hide both that list and its title.
      val storeHoursArray =
        it.getSerializable("storeHours") as ArrayList<String?>?
      storeHoursArray?.let { hoursList ->
        val storeHoursAdapter = StoreHoursAdapter(requireContext(), hoursList)
        storeHoursListView.adapter = storeHoursAdapter
      }
      val curbsideHoursArray =
        it.getSerializable("curbsidePickupStoreHours") as ArrayList<String?>?
      if (curbsideHoursArray != null) {
        val storeHoursAdapter = StoreHoursAdapter(requireContext(), curbsideHoursArray)
        curbsideHoursListView.adapter = storeHoursAdapter
      } else {
        curbsideHoursTitle.visibility = View.GONE
        curbsideHoursListView.visibility = View.GONE
      }
    }

    // A parent fragment that does not implement StoreDetailsListener fails this cast; with no
    // parent, the listener is null.
    val parentScrollController = parentFragment as StoreDetailsListener?
    parentScrollController?.setStoreDetailsDividerVisible(false)
    // The parent's divider is hidden first, as the details start at the top, and the scroll
    // view's listener shows it again once they are scrolled.
    storeDetailsScrollView.setOnScrollChangeListener(NestedScrollChangeListener(parentScrollController))
    // Runs after injection and binding, since it reads remoteConfigManager and receives this
    // fragment with its views already bound.
    StoreUrlsConsumer(this).accept(remoteConfigManager.getString(RemoteConfigKey.STORE_URLS))
    return view
  }

  override fun onResume() {
    super.onResume()
    val sharedPreferences = sharedPreferencesManager.preferences
    // This check runs on each resume, not once, so the icon follows the saved value every time the
    // fragment returns; a null saved number always shows the inactive heart.
    val storedStoreNumber = sharedPreferences.getString("STORE_NUMBER", null)
    if (storedStoreNumber != null && storedStoreNumber == storeNumber) {
      setStoreButton.setImageResource(R.drawable.active_heart)
      setStoreText.text = getString(R.string.store_set_text)
    } else {
      setStoreButton.setImageResource(R.drawable.inactive_heart)
      setStoreText.text = getString(R.string.set_your_store_text)
    }
  }

  @OnClick(R.id.store_details_call_store_image)
  fun phoneImagePressed() {
    callPhoneNumber()
  }

  @OnClick(R.id.store_details_set_store)
  fun setStore() {
    // The number and the coordinates are written in two separate edits, each applied on its own; a
    // null storeNumber removes the "STORE_NUMBER" key.
    sharedPreferencesManager.preferences.edit().putString("STORE_NUMBER", storeNumber).apply()
    sharedPreferencesManager.preferences.edit()
      .putString("STORE_LATITUDE", latitude)
      .putString("STORE_LONGITUDE", longitude)
      .apply()

    // The icon and label are updated here directly, because onResume does not run again until the
    // fragment is next resumed.
    setStoreButton.setImageResource(R.drawable.active_heart)
    setStoreText.text = getString(R.string.store_set_text)
  }

  /**
   * Lets this fragment show and hide the parent's divider above the details.
   */
  interface StoreDetailsListener {

    fun setStoreDetailsDividerVisible(visible: Boolean)
  }

}
