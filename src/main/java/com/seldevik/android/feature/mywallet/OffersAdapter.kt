/*
 * Binds each OfferItem to an AdditionalOfferViewHolder inflated from the additional-offer item
 * layout, setting its title text and loading its image with Picasso.
 */
package com.seldevik.android.feature.mywallet

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.rewards2.AdditionalOfferViewHolder
import com.seldevik.android.R
import com.seldevik.android.feature.messages.OfferItem
import com.squareup.picasso.Picasso

/** The additional-offers tile's cards: each offer's image and text, from the list the tile fills. */
class OffersAdapter(val activity: Activity?, val context: Context?, val offers: List<OfferItem>, val picasso: Picasso) :
    RecyclerView.Adapter<AdditionalOfferViewHolder>() {

    override fun getItemCount() = offers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AdditionalOfferViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.rewards_my_wallet_additional_offer_item, parent, false))

    /**
     * Holders are recycled, so an offer without an image cancels any pending Picasso request and
     * clears the drawable. Otherwise the row could keep, or later receive, the previous offer's
     * image.
     */
    override fun onBindViewHolder(holder: AdditionalOfferViewHolder, position: Int) {
        val offer = offers[position]
        holder.binding.titleView.text = offer.text
        if (!offer.imageUrl.isNullOrEmpty()) picasso.load(offer.imageUrl).into(holder.binding.imageView)
        else { picasso.cancelRequest(holder.binding.imageView); holder.binding.imageView.setImageDrawable(null) }
    }
}
