/*
 * Shows a horizontal list of cash certificates under a headline total of reward cash. onCreateView
 * observes the view model's certificate data and, inside each emission, its user data; when both
 * succeed it sums the certificate values plus 5 dollars per 100 points, picks which views and
 * subtitle to show, and builds a CashAdapter over a fresh certificate list kept in cashItems. A
 * cash-creation click waits for the parent's certificate data and one account update, then shows a
 * certificate dialog. Each non-null dialog result is appended to cashItems and the adapter is
 * rebuilt through observeCashItems.
 */
package com.seldevik.android.feature.mywallet

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.seldevik.android.R
import com.seldevik.android.application.FFApplication
import com.seldevik.android.application.account.RefreshAccountSource
import com.seldevik.android.application.navigation.BaseNavigationFragment
import com.seldevik.android.contentprovider.CashViewModel
import com.seldevik.android.contentprovider.ResourceState
import com.seldevik.android.util.LinkSpanBuilder
import com.seldevik.android.feature.certificates.BirthdayCash
import com.seldevik.android.feature.certificates.CertificateData
import com.seldevik.android.feature.certificates.CertificateDialogFactory
import com.seldevik.android.feature.dashboard.DashboardParent
import com.seldevik.android.views.FontTextView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction

/**
 * The fragment responsible for showing recyclerview of [BirthdayCash] objects
 * together with the total reward cash available
 */
class TotalCashFragment : BaseNavigationFragment(), CashAdapter.CashItemListener {

    /**
     * ButterKnife.bind in onCreateView sets these lateinit views, so reading any of them earlier
     * throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.rewards_my_wallet_cash_layout_title)
    lateinit var titleTV: FontTextView
    @BindView(R.id.rewards_my_wallet_cash_layout_subtitle)
    lateinit var subtitleTV: FontTextView
    @BindView(R.id.rewards_my_wallet_cash_recyclerview)
    lateinit var cashRecyclerView: RecyclerView
    @BindView(R.id.rewards_my_wallet_cash_layout_image)
    lateinit var defaultImage: ImageView
    @BindView(R.id.rewards_my_wallet_cash_layout_reward_cash_stacks_tv)
    lateinit var rewardCashStacksTV: FontTextView

    /**
     * Stays null until the first successful load with a context, so dialog results arriving before
     * then are dropped. After that it is the same list the current adapter was built on.
     */
    private var cashItems: MutableList<BirthdayCash>? = null

    /**
     * Nothing here assigns it; it relies on inject(this) in onActivityCreated and is only read in
     * onCashCreationClicked.
     */
    lateinit var refreshAccountObservable: RefreshAccountSource

    lateinit var dialogFactory: CertificateDialogFactory

    /**
     * These helpers take the fragment as an explicit argument and reach its private members
     * through it.
     */
    companion object {
        fun cashViewModelOf(thisRef: TotalCashFragment) : CashViewModel =
            thisRef.getCashViewModel()
        /**
         * Each call registers another observer on userLiveData, tied to the view lifecycle, and
         * every later successful user emission replaces the adapter with one over cashItemsCopy.
         */
        fun observeCashItems(thisRef: TotalCashFragment, cashItemsCopy: MutableList<BirthdayCash>) {
            thisRef.getCashViewModel()
                    .userLiveData().observe(thisRef.viewLifecycleOwner, Observer {
                        // LOADING and ERROR only print to standard output and leave the list
                        // unchanged.
                        if (it.status == ResourceState.ResourceStatus.LOADING) {
                            System.out.print("loading")
                        } else if (it.status == ResourceState.ResourceStatus.ERROR) {
                            System.out.print("Error loading")
                        } else if (it.status == ResourceState.ResourceStatus.SUCCESS) {
                            // The points come from the user data; if that data is null or the
                            // fragment has no context, the adapter is kept.
                            it.data?.let {
                                thisRef.context?.let { context ->
                                    thisRef.cashRecyclerView.adapter =
                                            CashAdapter(thisRef.activity, context, cashItemsCopy, it.points,thisRef)
                                }
                            }
                        }
                    })
        }
        /**
         * Nothing is shown unless the fragment has an activity and certificateData is non-null and
         * reports isValid.
         */
        fun showCertificateDialog(thisRef: TotalCashFragment, certificateData: CertificateData?, fromDeepLink: Boolean) {
            thisRef.activity?.let { safeActivity ->
                if (certificateData?.isValid() == true) {
                    val dialog = thisRef.dialogFactory.createDialog(safeActivity, certificateData, fromDeepLink)

                    // The subscription goes into disposables. The adapter is rebuilt even when the
                    // result is null, but only if cashItems already exists.
                    thisRef.disposables.add(dialog.observeResult(AndroidSchedulers.mainThread())
                            .subscribe {
                                it?.let {
                                    thisRef.cashItems?.add(it)
                                }
                                thisRef.cashItems?.let {
                                    observeCashItems(thisRef, it)
                                }
                            })
                    dialog.show()
                }
            }
        }
    }

    /**
     * Scoped to this fragment through the viewModels delegate.
     */
    private val cashViewModel by viewModels<CashViewModel>()

    @JvmName("cashViewModelValue")
    private fun getCashViewModel(): CashViewModel {
        return cashViewModel
    }

    /**
     * The adapter's refresh request goes straight to the base class refresh.
     */
    override fun refreshCash() {
        super.refresh()
    }

    /**
     * onActivityCreated runs after onCreateView, so the injected fields are only ready after the
     * views and observers exist. Their only users here are the click handler and the dialog.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (requireActivity().application as FFApplication).activityComponent()?.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.rewards_my_wallet_cash_fragment, container, false)

        // Binding must come before any view access; the view model is injected next, before its
        // LiveData is read.
        ButterKnife.bind(this, rootView)
        (activity?.application as FFApplication).activityComponent()?.inject(getCashViewModel())
        // Every certificate emission adds a new userLiveData observer that captures that emission.
        // The UI changes only when both states are SUCCESS with non-null data.
        getCashViewModel().certificatesLiveData()
                .observe(this.viewLifecycleOwner, Observer { cashResponseState ->
                    cashViewModelOf(this).userLiveData()
                            .observe(this.viewLifecycleOwner, Observer { userState ->
                                if (cashResponseState.status == ResourceState.ResourceStatus.LOADING) {
                                    System.out.print("loading")
                                } else if (cashResponseState.status == ResourceState.ResourceStatus.ERROR) {
                                    System.out.print("Error")
                                } else if (cashResponseState.status == ResourceState.ResourceStatus.SUCCESS) {
                                    cashResponseState.data?.let { cashResponse ->
                                        if (userState.status == ResourceState.ResourceStatus.LOADING) {
                                            System.out.print("loading")
                                        } else if (userState.status == ResourceState.ResourceStatus.ERROR) {
                                            System.out.print("Error")
                                        } else if (userState.status == ResourceState.ResourceStatus.SUCCESS) {
                                            userState.data?.let { user ->
                                                var totalCash = 0
                                                // This counts only certificate cash and decides
                                                // which layout branch runs. totalCash also gets the
                                                // points reward.
                                                var certificateCash=0
                                                for (certificate in cashResponse.items) {
                                                    try {
                                                        // Values are parsed as Double, then truncated, so
                                                        // "12.75" counts as 12. A non-numeric value is
                                                        // skipped and adds nothing to either sum.
                                                        val certificateCashVal=
                                                                        certificate.value.toDouble().toInt()

                                                        certificateCash+=certificateCashVal
                                                        totalCash += (certificateCashVal)
                                                    } catch (e: NumberFormatException) {
                                                        System.out.print("could not convert cash to double or int")
                                                    }
                                                }

                                                //rewards are spendable for 5 USD, one for every 100 points
                                                //calculate how many of these rewards/credits (5 dollars) are available

                                                val validampleRewards = user.points / 100
                                                // Example: 250 points gives 250 / 100 = 2 rewards,
                                                // which is 10 dollars; integer division drops the
                                                // remaining 50 points.
                                                val dollarsOfReward = validampleRewards * 5
                                                totalCash+=dollarsOfReward

                                                // There are three cases. With no certificate cash
                                                // and a positive total from points, the list is
                                                // shown with the enough-points text. With no
                                                // certificate cash and a zero total, the list is
                                                // hidden and the heart image with the shop link is
                                                // shown. With any certificate cash, the list is
                                                // always shown.
                                                if(certificateCash==0){

                                                    if(totalCash>0){

                                                        cashRecyclerView.setVisibility(View.VISIBLE)
                                                        rewardCashStacksTV.setVisibility(View.VISIBLE)
                                                        defaultImage.setVisibility(View.GONE)

                                                        subtitleTV.setText(getString(R.string.you_have_enough_points,totalCash))
                                                    }else{

                                                        // This branch leaves rewardCashStacksTV at whatever
                                                        // visibility it already had.
                                                        defaultImage.setImageResource(R.drawable.rewards_heart)
                                                        val sBuilder = LinkSpanBuilder(context,
                                                                R.string.shop_now_to_earn_points)
                                                        val sSpannable = sBuilder.spannable
                                                        subtitleTV.setText(sSpannable)
                                                        cashRecyclerView.setVisibility(View.GONE)
                                                        defaultImage.setVisibility(View.VISIBLE)
                                                    }
                                                }else{
                                                    cashRecyclerView.setVisibility(View.VISIBLE)
                                                    rewardCashStacksTV.setVisibility(View.VISIBLE)
                                                    defaultImage.setVisibility(View.GONE)
                                                    // The subtitle wording depends only on whether the
                                                    // combined total is above zero.
                                                    if(totalCash>0){
                                                        subtitleTV.setText(getString(R.string.your_cash_includes_all_rewards_and_points,totalCash))
                                                    }else{
                                                        subtitleTV.setText(getString(R.string.your_cash_includes_all_rewards,totalCash))
                                                    }
                                                }

                                                // The title is set in every branch, including when
                                                // the total is 0.
                                                titleTV.setText(getString(R.string.x_reward_cash_available,totalCash))

                                                // Without a context, neither the adapter nor
                                                // cashItems is replaced.
                                                if (context != null) {

                                                    val birthdayCashList = mutableListOf<BirthdayCash>()
                                                    // cashItems and the adapter share this list, so a
                                                    // dialog result added later changes the current
                                                    // adapter's data before observeCashItems swaps in a
                                                    // new adapter.
                                                    cashItems=birthdayCashList;
                                                    for (certificate in cashResponse.items) {
                                                        birthdayCashList.add(BirthdayCash(certificate))
                                                    }
                                                    cashRecyclerView.adapter = CashAdapter(
                                                            activity,
                                                            context,
                                                            birthdayCashList,
                                                            user.points,this)
                                                }
                                            }

                                        }
                                    }
                                }
                            })
                })
        // LiveData delivers to observers only once the view lifecycle is started, so this layout
        // manager is in place before the first adapter is set.
        cashRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        return rootView
    }

    override fun onCashCreationClicked(cashCreationView:View) {
        // once the account has been refreshed, show the dialog for the certificate selected in the dashboard parent
        if (this.parentFragment is DashboardParent) {
            // If the parent is not a DashboardParent, the click does nothing.
            val dialogParent = this.parentFragment as DashboardParent
            // Emits once, with the first certificate data and the first account update. If that
            // first update has null data, the filter drops it, take(1) has already ended the
            // source, and the stream completes without showing a dialog.
            disposables.add(Observable.combineLatest(
                    dialogParent.getCertificateData().take(1),
                    refreshAccountObservable.accountUpdates().take(1).filter {
                        it.data != null
                    },
                    BiFunction<CertificateData?, Any, CertificateData> { certificateData, _ ->
                        certificateData!!
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The !! in the combiner throws on null certificate data, which sends
                        // control to the error handler.
                        showCertificateDialog(this, it, false)
                        // Clickability is restored in the success, the error and the completion handler.
                        cashCreationView.isClickable=true
                    }, {
                        cashCreationView.isClickable=true
                        // Falls back to the text "null" when the throwable has no message.
                        Log.e(TotalCashFragment::class.java.simpleName, it.message ?: "null", it)
                    }, {
                        cashCreationView.isClickable=true
                    }))
        }
    }

    /**
     * Only calls the superclass; the observers here are bound to viewLifecycleOwner, so they are
     * removed with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
