package com.seldevik.android.feature.store.adapter

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.auth.SessionManager
import com.seldevik.android.R
import com.seldevik.android.data.account.profile.CertificateRepository
import adapters.text
import com.seldevik.android.network.response.stores.StoreResponse
import com.seldevik.android.util.DateFormatUtils

/**
 * The map store picker's list: a row per store (name, address, distance, today's closing time), the
 * member's chosen store (STORE_NUMBER in the session's preferences) marked with a heart. A tap hands
 * the store's details, as StoreDetailsFragment reads them, to the listener. The picker also hands
 * its date helper and image loader; the rows need neither.
 */
class NearbyStoresAdapter(
    private val context: Context,
    private val stores: Array<StoreResponse>,
    storeHelper: DateFormatUtils?,
    private val listener: NearbyStoresAdapterListener,
    imageLoader: CertificateRepository?,
    private val sessionManager: SessionManager,
) : RecyclerView.Adapter<NearbyStoresAdapter.StoreHolder>() {

    interface NearbyStoresAdapterListener {
        fun showStoreDetails(storeDetails: Bundle)
    }

    class StoreHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun getItemCount() = stores.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        StoreHolder(TextView(context).apply { setPadding(32, 24, 32, 24) })

    override fun onBindViewHolder(holder: StoreHolder, position: Int) {
        val store = stores[position]
        val closing = StoreResponse.getClosingTime(DateFormatUtils.getCurrentDay(), store.storeHoursByDay)
        holder.textView.text = "${store.name}\n${store.address1}\n${store.milesAway} miles · $closing"
        val chosen = store.number == sessionManager.preferences.preferences.getString("STORE_NUMBER", null)
        holder.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, if (chosen) R.drawable.active_heart else 0, 0)
        holder.textView.setOnClickListener { listener.showStoreDetails(details(store)) }
    }

    /** The row of the store at this first address line (a marker's title), or -1. */
    fun getPositionByName(address: String?) = stores.indexOfFirst { it.address1 == address }

    fun getPositionById(number: String?) = stores.indexOfFirst { it.number == number }

    private fun details(store: StoreResponse) = Bundle().apply {
        putString("storeName", store.name)
        putString("storeNumber", store.number)
        putString("storeAddress", store.address1)
        putString("storeCity", store.city)
        putString("storeState", store.state)
        putString("storeZip", store.zip)
        putString("latitude", store.latitude)
        putString("longitude", store.longitude)
        putString("storePhoneNumber", store.phoneNumbers.firstOrNull()?.value)
        putDouble("storeMilesAway", store.milesAway)
        putString("storeClosingTime", StoreResponse.getClosingTime(DateFormatUtils.getCurrentDay(), store.storeHoursByDay))
        putSerializable("storeHours", ArrayList(store.storeHours.map { it.text() }))
        store.curbsideHours?.let { putSerializable("curbsidePickupStoreHours", ArrayList(it.map { hour -> hour.text() })) }
    }
}
