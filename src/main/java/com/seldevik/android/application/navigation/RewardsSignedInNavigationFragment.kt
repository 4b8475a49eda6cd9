/*
 * Shows the signed-in rewards header: three tabs switch a ViewFlipper between panels, and the
 * selected tab is painted red while the others go grey. The user's name, initials, star status and
 * card-member badge are bound from an activity-scoped UserViewModel. The currentNavigation field
 * holds the selected tab; it is used to look up the matching child fragment by tag for refresh and
 * resume, and it is mirrored to the host when that host is a NavigationActivity. Views are bound
 * in onCreateView, and the four lateinit dependencies must be assigned before onViewCreated runs.
 */
package com.seldevik.android.application.navigation

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewFlipper

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.seldevik.android.R
import com.seldevik.android.contentprovider.UserViewModel
import com.seldevik.android.feature.dashboard.rewardscard.RewardsCardActivity

import spans.CustomTypefaceSpan

import account.RefreshAccountObservable

import rewards.BaseRewardsNavigationFragment
import rewards.RewardsChildFragment
import rewards.RewardsNavigation

import certificates.RefreshCertificatesObservable

import deals.RefreshAppDealObservable

import cloudpages.CloudPagesManager

import user.UserInfo

/**
 * Child fragments are found by the name of the current RewardsNavigation, so a child added under
 * any other tag is never refreshed or resumed.
 */
class RewardsSignedInNavigationFragment : BaseRewardsNavigationFragment() {
    /**
     * Every bound view is set by ButterKnife.bind in onCreateView, so reading one before that
     * throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.rewards_navigate_my_wallet)
    internal lateinit var myWalletTV: TextView

    @BindView(R.id.rewards_navigate_dashboard)
    internal lateinit var dashbaordTV: TextView

    @BindView(R.id.rewards_navigate_benefits)
    internal lateinit var benefitsTV: TextView

    @BindView(R.id.rewards_navigation_view_flipper)
    internal lateinit var rewardsNavigationViewFlipper: ViewFlipper

    @BindView(R.id.rewards_navigation_divider_rewards)
    internal lateinit var dividerRewards: View

    @BindView(R.id.rewards_navigation_divider_dashboard)
    internal lateinit var dividerDashboard: View

    @BindView(R.id.rewards_navigation_divider_benefits)
    internal lateinit var dividerBenefits: View

    @BindView(R.id.rewards_navigation_name_tv)
    internal lateinit var nameTV: TextView

    @BindView(R.id.rewards_navigation_star_status_tv)
    internal lateinit var starStatusTV: TextView

    @BindView(R.id.rewards_navigation_credit_cardmember_tv)
    internal lateinit var cardmemberTV: TextView

    @BindView(R.id.avatar_heart_initials)
    internal lateinit var heartInitialsTV: TextView

    /**
     * Nothing in this class assigns these four dependencies, so whoever creates the fragment must
     * set them before its view is created.
     */
    lateinit var refreshAccountObservable: RefreshAccountObservable

    lateinit var refreshAppDealObservable: RefreshAppDealObservable

    lateinit var refreshCertificatesObservable: RefreshCertificatesObservable

    lateinit var cloudPagesManager: CloudPagesManager
    /**
     * The default tab is the wallet, the same tab onViewCreated highlights, and it matches the
     * flipper's initial child 0.
     */
    private var currentNavigation: RewardsNavigation = RewardsNavigation.REWARDS_MY_WALLET
    /**
     * activityViewModels gives this fragment the same UserViewModel instance as its host activity.
     */
    private val userViewModel: UserViewModel by activityViewModels()

    public override fun refreshCurrentChild() {
        if (isAdded) {
            // If no child has that tag, or the child is not a RewardsChildFragment, the safe cast
            // yields null and nothing is refreshed.
            val currentChild = getChildFragmentManager().findFragmentByTag(currentNavigation.name)
            (currentChild as? RewardsChildFragment)?.refreshCurrentChild()
        }
    }

    /**
     * Always returns false, so this fragment never consumes a back press and leaves it to the
     * caller.
     */
    public override fun handleBackPressed(): Boolean {
        return false
    }

    public override fun resumeCurrentChild() {
        if (isAdded) {
            val currentChild = getChildFragmentManager().findFragmentByTag(currentNavigation.name)
            (currentChild as? RewardsChildFragment)?.resumeCurrentChild()
        }
    }

    /**
     * The parameter shadows the field, so the field is set through this, and the activity's value
     * is set directly instead of calling updateNavigation. Ordinals outside 1..3 change
     * neither the flipper nor the colours.
     */
    public fun showNavigation(currentNavigation: RewardsNavigation) {
        // The guard is needed because setNavigationColors calls requireContext, which throws when
        // the fragment is not attached.
        if (!isAdded) {
            return
        }
        setNavigationColors(currentNavigation)
        this.currentNavigation = currentNavigation
        // Ordinals 1..3 are the wallet, dashboard and benefits tabs
        when (currentNavigation.ordinal) {
            1 -> {
                rewardsNavigationViewFlipper.setDisplayedChild(0)
            }
            2 -> {
                rewardsNavigationViewFlipper.setDisplayedChild(1)
            }
            3 -> {
                rewardsNavigationViewFlipper.setDisplayedChild(2)
            }
        }
        // When the host is not a NavigationActivity, only this fragment's own state and views
        // change.
        val activity = getActivity()
        if (activity is NavigationActivity) {
            activity.currentNavigation = currentNavigation
        }
    }

    /**
     * Unlike showNavigation, this method does not move the flipper, so each click handler sets the
     * displayed child first. It reports the tab through updateNavigation rather than assigning the
     * activity's field.
     */
    private fun setNavigation(currentNavigation: RewardsNavigation) {
        setNavigationColors(currentNavigation)
        this.currentNavigation = currentNavigation
        val activity = getActivity()
        if (activity is NavigationActivity) {
            activity.updateNavigation(currentNavigation)
        }
    }

    /**
     * For ordinals 1 to 3, exactly one label and its divider turn red and the other two turn
     * charcoal and grey. Any other ordinal leaves the current colours unchanged.
     */
    private fun setNavigationColors(rewardsNavigation: RewardsNavigation) {
        when (rewardsNavigation.ordinal) {
            1 -> {
                myWalletTV.setTextColor(ContextCompat.getColor(requireContext(), R.color.famous_red))
                dividerRewards.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.famous_red))
                dashbaordTV.setTextColor(ContextCompat.getColor(requireContext(), R.color.charcoal))
                dividerDashboard.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.medium_grey))
                benefitsTV.setTextColor(ContextCompat.getColor(requireContext(), R.color.charcoal))
                dividerBenefits.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.medium_grey))
            }
            2 -> {
                myWalletTV.setTextColor(ContextCompat.getColor(requireContext(), R.color.charcoal))
                dividerRewards.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.medium_grey))
                dashbaordTV.setTextColor(ContextCompat.getColor(requireContext(), R.color.famous_red))
                dividerDashboard.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.famous_red))
                benefitsTV.setTextColor(ContextCompat.getColor(requireContext(), R.color.charcoal))
                dividerBenefits.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.medium_grey))
            }
            3 -> {
                myWalletTV.setTextColor(ContextCompat.getColor(requireContext(), R.color.charcoal))
                dividerRewards.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.medium_grey))
                dashbaordTV.setTextColor(ContextCompat.getColor(requireContext(), R.color.charcoal))
                dividerDashboard.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.medium_grey))
                benefitsTV.setTextColor(ContextCompat.getColor(requireContext(), R.color.famous_red))
                dividerBenefits.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.famous_red))
            }
        }
    }

    /**
     * Both the barcode tap and the member-id tap open RewardsCardActivity with the same origin
     * extra.
     */
    @OnClick(2131363126)
    fun barcodeImageTapped() {
        val intent = Intent(getActivity(), RewardsCardActivity::class.java)
        intent.putExtra("EXTRA_ORIGIN", "dashboard_account")
        requireActivity().startActivity(intent)
    }

    @OnClick(R.id.rewards_navigate_benefits)
    fun launchBenefits() {
        // Flipper children 0, 1 and 2 are the wallet, dashboard and benefits panels, the same
        // mapping showNavigation uses.
        rewardsNavigationViewFlipper.setDisplayedChild(2)
        setNavigation(RewardsNavigation.REWARDS_BENEFITS)
    }

    @OnClick(R.id.rewards_navigate_dashboard)
    fun launchDashboard() {
        rewardsNavigationViewFlipper.setDisplayedChild(1)
        setNavigation(RewardsNavigation.REWARDS_DASHBOARD)
    }

    @OnClick(R.id.rewards_navigate_my_wallet)
    fun launchMyWallet() {
        rewardsNavigationViewFlipper.setDisplayedChild(0)
        setNavigation(RewardsNavigation.REWARDS_MY_WALLET)
    }

    @OnClick(2131363132)
    fun memberIdTapped() {
        val intent = Intent(getActivity(), RewardsCardActivity::class.java)
        intent.putExtra("EXTRA_ORIGIN", "dashboard_account")
        requireActivity().startActivity(intent)
    }

    public override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.rewards_navigation_signed_in, parent, false)
        ButterKnife.bind(this, view)
        return view
    }

    public override fun onDestroyView() {
        super.onDestroyView()
        val childFragmentById = getChildFragmentManager().findFragmentById(R.id.rewards_navigate_my_wallet)
        if (childFragmentById != null) {
            getChildFragmentManager().beginTransaction().remove(childFragmentById).commit()
        }
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fail early if any injected dependency is missing
        refreshAccountObservable
        refreshCertificatesObservable
        refreshAppDealObservable
        cloudPagesManager
        // The observer is bound to the view lifecycle, so it stops when the view is destroyed. It
        // rebinds the header on each new UserInfo value, and starts again if the view is
        // recreated.
        userViewModel.userInfo.observe(getViewLifecycleOwner()) { user -> bindUserInfo(user) }
        // This only reports the wallet to the activity and colours its tab. The currentNavigation
        // field and the flipper are not touched here and keep their own defaults.
        val rewardsNavigation = RewardsNavigation.REWARDS_MY_WALLET
        val activity = getActivity()
        if (activity is NavigationActivity) {
            activity.updateNavigation(rewardsNavigation)
        }
        setNavigationColors(rewardsNavigation)
    }

    private fun bindUserInfo(user: UserInfo) {
        // The name is hidden first so that a later update with an empty first name does not leave
        // the previous name showing.
        nameTV.visibility = View.GONE
        val firstName = user.firstName
        var initials: String
        // For example, firstName "ana" and lastName "lee" give initials "AL" and the name "ana,".
        // An empty first name with "lee" gives "L" and keeps the name hidden.
        if (firstName.length > 0) {
            initials = firstName.first().toString().uppercase()
            nameTV.text = firstName + ","
            nameTV.visibility = View.VISIBLE
        } else {
            initials = ""
        }
        val lastName = user.lastName
        if (lastName.length > 0) {
            initials = initials + lastName.first().toString().uppercase()
        }
        heartInitialsTV.text = initials
        val isSuperstar = user.isSuperstar
        // The superstar flag picks which string resource is used. Both strings are styled by
        // offsets measured from their ends.
        val status = getString(
            if (isSuperstar) R.string.points_youre_a_superstar else R.string.points_youre_a_star
        )
        val styledStatus = SpannableString(status)
        val context = getContext()
        if (context != null) {
            // The status string must be at least nine characters long, or the bold span's range is
            // invalid and setSpan throws.
            val length = status.length
            val font = ResourcesCompat.getFont(context, R.font.ff_bold)
            // Bold from the ninth character on, the trailing "star" in red
            styledStatus.setSpan(CustomTypefaceSpan(font), 9, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val redSpan = ForegroundColorSpan(ContextCompat.getColor(context, R.color.famous_red))
            // For a length of 20, the bold span covers 9 to 20 and the red span covers 16 to 20.
            // For a superstar, the secondary colour also covers 11 to 16.
            val starStart = length - 4
            styledStatus.setSpan(redSpan, starStart, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The spans do not overlap, so the secondary colour only tints the five characters
            // just before the red part.
            if (isSuperstar) {
                styledStatus.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(context, R.color.textColorSecondary)),
                    length - 9,
                    starStart,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        // SPANNABLE keeps the spans, so the view shows the typeface and colour styling. If there
        // is no context, the text is shown without styling.
        starStatusTV.setText(styledStatus, TextView.BufferType.SPANNABLE)
        // The card-member label is set on every update, so it hides again when the flag becomes
        // false.
        cardmemberTV.visibility = if (user.isCreditCardMember) View.VISIBLE else View.GONE
    }
}
