/*
 * Shows a horizontal list of wallet offers built from two sources: one coupon from the view
 * model's couponDetails stream and every SAVINGS-type cloud page. onCreateView binds views,
 * injects the view model and sets the layout manager. onActivityCreated then injects the fragment,
 * creates the adapter over one shared mutable list, starts the deals request and subscribes to
 * both sources. Both sources append to that list and call updateOffers, which refreshes the
 * adapter and swaps the empty-state placeholder for the list.
 */
package com.seldevik.android.feature.mywallet

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.seldevik.android.R
import com.seldevik.android.application.FFApplication
import com.seldevik.android.application.navigation.BaseNavigationFragment
import com.seldevik.android.contentprovider.CashViewModel
import com.seldevik.android.contentprovider.StateLiveData
import com.seldevik.android.contentprovider.Status
import com.seldevik.android.data.account.profile.CertificateRepository
import app.inbox.CloudPagesManager
import com.seldevik.android.feature.messages.OfferItem
import com.seldevik.android.api.response.CouponDetailsResponse
import com.seldevik.android.service.RewardsService
import com.seldevik.android.service.UserService
import com.seldevik.android.views.FontTextView
import com.squareup.picasso.Picasso
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class AdditionalOffersFragment : BaseNavigationFragment() {
    @BindView(R.id.rewards_my_wallet_additional_offers_recyclerview) lateinit var additionalOffersRecyclerView: RecyclerView
    @BindView(R.id.rewards_my_wallet_additional_offers_title) lateinit var titleTV: FontTextView
    @BindView(R.id.no_offers_default_layout) lateinit var noOffersDefaultLayout: LinearLayout

    @Inject lateinit var offersService: RewardsService
    @Inject lateinit var dealsCache: CertificateRepository
    @Inject lateinit var picasso: Picasso
    @Inject lateinit var cloudPagesManager: CloudPagesManager
    @Inject lateinit var userService: UserService

    /**
     * The view model is created lazily and scoped to this fragment, so it outlives view
     * recreation; it is first touched by the inject call in onCreateView.
     */
    private val offersViewModel: CashViewModel by viewModels()

    override fun printDebugMessage() {
        print("dfd")
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // The third argument false leaves the view unattached to container, because the fragment
        // framework attaches the returned view.
        val view = inflater.inflate(R.layout.rewards_my_wallet_additional_offers_fragment, container, false)

        ButterKnife.bind(this, view)

        (activity?.application as FFApplication).activityComponent()?.inject(offersViewModel)

        // The orientation is HORIZONTAL, so offers scroll sideways in a single row.
        additionalOffersRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (activity?.application as FFApplication).activityComponent()?.inject(this)

        // The placeholder is the starting state, and only a success emission or a non-empty
        // updateOffers call replaces it.
        noOffersDefaultLayout.visibility = View.VISIBLE
        additionalOffersRecyclerView.visibility = View.GONE

        // The adapter holds this same list instance, so items added later appear after
        // notifyDataSetChanged without building a new adapter.
        var offers = mutableListOf<OfferItem>()

        var adapter = OffersAdapter(activity, context, offers, picasso)
        additionalOffersRecyclerView.adapter = adapter

        // The request is started before the observer is registered, and the StateLiveData then
        // delivers whichever state is current once the observer attaches.
        offersViewModel.getAppDeals()
        (offersViewModel.couponDetails as StateLiveData<Pair<String, CouponDetailsResponse>>).observe(viewLifecycleOwner, Observer {
            // ERROR and LOADING only print to stdout, so the placeholder stays visible and the
            // list is unchanged.
            when (it.status) {
                Status.ERROR -> {
                    print("Error")
                }
                Status.LOADING -> {
                    print("loading")
                }
                Status.SUCCESS -> {
                    // Each SUCCESS with non-null data appends one more OfferItem built from the
                    // pair, for example (code, details) becomes OfferItem(code, details), and
                    // nothing removes items added before.
                    it.data?.run {
                        noOffersDefaultLayout.visibility = View.GONE
                        additionalOffersRecyclerView.visibility = View.VISIBLE
                        offers.add(OfferItem(it.data!!.first, it.data!!.second))
                        updateOffers(offers, adapter)
                    }
                }
            }
        })


        // The argument to just is evaluated right away on the calling thread, so reading
        // pages.value and mapping it to OfferItems happens here, and subscribeOn(io) only moves
        // the emission.
        Observable.just(cloudPagesManager.pages.value.map(::OfferItem))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .take(1)
                .subscribe(Consumer { offerItems: List<OfferItem> ->
                    for (offer in offerItems) {
                        // Only cloud pages whose type is SAVINGS are added; other types are
                        // dropped.
                        if (offer.type == OfferItem.OfferType.SAVINGS) {
                            offers.add(offer)
                        }
                    }
                    // One refresh follows the loop; if no pages matched and no coupon has arrived,
                    // the list stays empty and the placeholder remains.
                    updateOffers(offers, adapter)
                })
    }

    /**
     * The adapter is always notified, but visibility changes only when the list has items, and
     * nothing here hides the list again once it is shown.
     */
    private fun updateOffers(offers: List<OfferItem>, adapter: OffersAdapter) {
        adapter.notifyDataSetChanged()
        if (offers.isNotEmpty()) {
            noOffersDefaultLayout.visibility = View.GONE
            additionalOffersRecyclerView.visibility = View.VISIBLE
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on a successful result for request 555, and starts the returned Intent only
        // when it names one of this app's own screens.
        if (resultCode == Activity.RESULT_OK && requestCode == 555) {
            // A null data Intent, or one with no component, does not start anything.
            data?.takeIf { it.component?.packageName == context?.packageName }?.let { startActivity(it) }
        }
    }

    override fun onDestroyView() {
        // Only defers to the base class, and the ButterKnife-bound view fields are left as they
        // are.
        super.onDestroyView()
    }

}
