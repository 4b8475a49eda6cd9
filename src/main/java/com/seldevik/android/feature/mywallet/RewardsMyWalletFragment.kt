/*
 * Shows the rewards wallet screen and reacts to the member's next best action, using a
 * UserViewModel shared with the host activity. onViewCreated watches the view model's load state
 * to show or dismiss a loading dialog and wires pull to refresh, which reloads data through
 * loadData. handleNextBestAction turns each action into a parent-fragment call, a navigation or
 * web intent, or a one-shot certificates observer that opens the chosen certificate. The binding
 * and all observers are tied to the view lifecycle, so they are valid only between onCreateView
 * and onDestroyView.
 */
package com.seldevik.android.feature.mywallet

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.layout.binding.RewardsMyWalletBinding
import com.seldevik.android.application.navigation.NavigationActivity
import app.rewards3.RewardsNavigationFragment
import app.user.UserViewModel
import com.seldevik.android.feature.certificates.CertificateActivity
import com.seldevik.android.network.response.CertificateItemResponse
import com.seldevik.android.network.response.NextBestActionEnum
import dagger.hilt.android.AndroidEntryPoint
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.hilt.FragmentContextWrapper
import javax.inject.Inject
import app.config.UrlProvider
import app.util.CommonUtils
import app.rewards3.Destination
import app.rewards2.WalletFragmentBase
import app.rewards2.LoadingDialog
import app.rewards2.SortComparator

@AndroidEntryPoint
class RewardsMyWalletFragment : WalletFragmentBase(), SwipeRefreshLayout.OnRefreshListener, NextBestActionFragment.NextBestActionListener {
    /**
     * activityViewModels scopes this instance to the host activity, so loads started here feed any
     * other fragment of that activity that observes the same view model.
     */
    private val viewModel: UserViewModel by activityViewModels()

    /**
     * Holds a value only from onCreateView until onDestroyView; each binding!! in this class
     * depends on being called inside that window.
     */
    var binding: RewardsMyWalletBinding? = null
    @Inject lateinit var urlProvider: UrlProvider
    /**
     * Built on the first load state with ordinal 2 and reused for later ones, so the same dialog
     * is shown and dismissed again and again.
     */
    var loadingDialog: LoadingDialog? = null

    override fun onRefresh() {
        loadData()
    }

    /** Pull to refresh: the account (loadState), reward cash and the next best action load again. */
    private fun loadData() {
        viewModel.loadAccount()
        viewModel.loadCertificates()
        viewModel.loadNextBestAction()
    }

    companion object {
        /**
         * Passed as the first argument of every ShowLoadingRunnable posted from the load-state
         * observer.
         */
        const val DEFAULT_STATE = 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = RewardsMyWalletBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        // Already cleared in onDestroyView, so binding!! after the view is gone throws.
        binding = null
    }

    fun observeCertificates(
        pelRewards: Boolean,
        comparator: (CertificateItemResponse, CertificateItemResponse) -> Int,
    ) = viewModel.certificates()
        .also { it.removeObservers(viewLifecycleOwner) }
        .observe(viewLifecycleOwner, CertificatesRequestCallback {
            // One launch per action: the observer goes at its first certificates, so later loads
            // (pull to refresh) launch nothing.
            viewModel.certificates().removeObservers(viewLifecycleOwner)
            if (it.count > 0) {
                var certificates = it.items.toMutableList()
                // With pelRewards set, only certificates whose cashType is 5 remain; if none do,
                // firstOrNull gives null and nothing is launched.
                if (pelRewards) certificates = certificates.filter { cert -> cert.cashType == 5 }.toMutableList()
                // Sorts the list in place before taking its first entry
                certificates.sortWith(SortComparator(0, comparator))
                val certificate = certificates.firstOrNull()?.let { cert -> CommonUtils.toCertificate(cert) }
                if (certificate != null) activity?.let { activity ->
                    val intent = Intent(activity, CertificateActivity::class.java)
                    intent.putExtra("EXTRA_CERTIFICATE", certificate)
                    // Request code 444 tags this launch so its result can be told apart in the
                    // activity's onActivityResult.
                    activity.startActivityForResult(intent, 444)
                }
            }
        })

    override fun handleNextBestAction(action: NextBestActionEnum) {
        // A detached fragment has no context, and the branches below call requireContext, which
        // would throw.
        if (context == null) {
            return
        }
        val loginVector = Destination.ACCOUNT
        val intent: Intent? = when (action) {
            NextBestActionEnum.NEAR_TO_SUPERSTAR_STATUS,
            NextBestActionEnum.NEW_MEMBER,
            NextBestActionEnum.SUPERSTAR_STATUS_ACHIEVED,
            -> {
                (parentFragment as RewardsNavigationFragment).launchBenefits()
                null
            }

            NextBestActionEnum.PLCC_NEW_MEMBER_UNDER_100,
            NextBestActionEnum.NEW_MEMBER_UNDER_100,
            -> {
                (parentFragment as RewardsNavigationFragment).launchDashboard()
                null
            }

            NextBestActionEnum.TRACK_ORDER -> {
                NavigationActivity.createIntent(requireContext(), "EXTRA_LAUNCH_PURCHASE_HISTORY", loginVector)
            }

            NextBestActionEnum.PLCC_ACQUISITION,
            NextBestActionEnum.PLCC_INACTIVE,
            -> {
                NavigationActivity.createIntent(requireContext(), "EXTRA_LAUNCH_CC_PAGE", loginVector)
            }

            NextBestActionEnum.PROFILE_UPDATE_BIRTHDAY -> {
                NavigationActivity.createIntent(requireContext(), "EXTRA_LAUNCH_PROFILE", loginVector)
            }

            NextBestActionEnum.APP_PUSH_NOTIFICATION_OPT_IN -> {
                NavigationActivity.createIntent(
                    requireContext(),
                    "EXTRA_LAUNCH_NOTIFICATION_SETTINGS",
                    loginVector
                )
            }

            NextBestActionEnum.REWARD_CASH_EXPIRING_SOON -> {
                // Earliest-expiring reward cash across all certificate types is the candidate,
                // subject to SortComparator's ordering.
                observeCertificates(false) { certificate, otherCertificate -> certificate.expirationDate.compareTo(otherCertificate.expirationDate) }
                null
            }

            NextBestActionEnum.PLCC_NEW_MEMBER_OVER_100 -> {
                // Same certificate filter as the next branch, but ordered by value rather than
                // expiration date.
                observeCertificates(true) { certificate, otherCertificate -> certificate.value.compareTo(otherCertificate.value) }
                null
            }

            NextBestActionEnum.PLCC_EXISTING_MEMBER_REWARD_CASH_AVAILABLE -> {
                observeCertificates(true) { certificate, otherCertificate -> certificate.expirationDate.compareTo(otherCertificate.expirationDate) }
                null
            }

            // This action has no handler here, so nothing opens.
            NextBestActionEnum.WRITE_REVIEW -> {
                null
            }

            NextBestActionEnum.PROFILE_UPDATE_PLC_PREFERRED_TENDER -> {
                NavigationActivity.createWebIntent(
                    requireContext(),
                    urlProvider.buildUrl("/account/payments", true)
                )
            }

            else -> {
                NavigationActivity.createWebIntent(
                    requireContext(),
                    urlProvider.buildUrl("/merch#sort=relevancy", true)
                )
            }
        }

        // Only branches that built an intent reach startActivity; the null branches have already
        // acted themselves or do nothing.
        intent?.let { startActivity(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(viewModel.loadState) {
            // Observing on viewLifecycleOwner drops this observer when the view is destroyed, so
            // it never touches a cleared binding or dialog; this@RewardsMyWalletFragment is needed
            // because inside with the receiver is the LiveData.
            observe(viewLifecycleOwner) { loadState ->
                when (loadState.status.ordinal) {
                    // Status ordinal 0 only prints to stdout and leaves the dialog as it is.
                    0 -> System.out.print("Created")
                    1 -> {
                        activity?.runOnUiThread(ShowLoadingRunnable(DEFAULT_STATE, false, this@RewardsMyWalletFragment))
                        // Dismisses only a dialog that exists and is showing, so repeated states
                        // with ordinal 1 are harmless.
                        if (loadingDialog != null && loadingDialog!!.isShowing) {
                            loadingDialog!!.dismiss()
                        }
                    }

                    2 -> {
                        activity?.runOnUiThread(ShowLoadingRunnable(DEFAULT_STATE, false, this@RewardsMyWalletFragment))
                        if (loadingDialog == null) {
                            // Requires the context to be a FragmentContextWrapper, or the cast
                            // throws; with no context the dialog stays null and creation is tried
                            // again at the next state with ordinal 2.
                            loadingDialog = if (context != null) {
                                LoadingDialog(context as FragmentContextWrapper, DialogCallback(this@RewardsMyWalletFragment))
                            } else {
                                null
                            }
                        }
                        // The isShowing check keeps a second state with ordinal 2 from calling
                        // show on a dialog that is already up.
                        if (loadingDialog != null && !loadingDialog!!.isShowing) {
                            loadingDialog!!.show()
                        }
                    }

                    3 -> {
                        // Ordinal 3 is the only status that passes true to ShowLoadingRunnable,
                        // and it leaves the dialog untouched.
                        activity?.runOnUiThread(ShowLoadingRunnable(DEFAULT_STATE, true, this@RewardsMyWalletFragment))
                    }

                }

            }
        }

        // Runs after super.onViewCreated, when onCreateView has already set the binding, so
        // binding!! cannot be null here.
        binding!!.swipeRefreshLayout.setOnRefreshListener(SwipeRefreshListener(this))
    }

}
