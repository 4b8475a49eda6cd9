/*
 * Runs the signed-in rewards header and a view flipper of three pages (wallet, dashboard,
 * benefits), keeping the header tab highlight, the analytics screen event and the hosting
 * NavigationActivity's current destination in step. onCreateView inflates the binding and wires
 * the header taps, and onViewCreated binds the user either at once from UserViewModel or after
 * RewardsViewModel fetches it. bindUser fills the header, adds the wallet and dashboard child
 * fragments once, then applies a pending destination or falls back to the wallet. onNewIntent
 * applies a pending destination only once child fragments exist.
 */
package app.rewards3

import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.seldevik.android.R
import com.seldevik.android.application.navigation.NavigationActivity
import com.seldevik.android.contentprovider.user.db.User
import dagger.hilt.android.AndroidEntryPoint
import app.rewards.RewardsDashboardFragment
import app.layout.binding.RewardsNavigationSignedInBinding
import app.analytics.RewardsViewModel
import app.user.UserViewModel
import app.rewards3.Destination.REWARDS_BENEFITS
import app.rewards3.Destination.REWARDS_DASHBOARD
import app.rewards3.Destination.REWARDS_MY_WALLET
import com.seldevik.android.feature.mywallet.RewardsMyWalletFragment as MyWalletFragment
import app.config.UrlProvider

@AndroidEntryPoint
class RewardsNavigationFragment : BaseRewardsFragment() {
    /**
     * Set in onCreateView and cleared in onDestroy; most methods dereference it with !!, so they
     * must run while the view exists.
     */
    internal var binding: RewardsNavigationSignedInBinding? = null
    /**
     * Both view models are scoped to the activity, so the user, the fetched data and the pending
     * destination are shared with the activity's other fragments.
     */
    private val rewardsViewModel by activityViewModels<RewardsViewModel>()
    private val userViewModel by activityViewModels<UserViewModel>()
    private var navigationHelper: UrlProvider? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment returns the root and the framework attaches
        // it.
        binding = RewardsNavigationSignedInBinding.inflate(inflater, container, false)
        // The header's taps go through RewardsClickListener: 0 wallet, 1 dashboard, 2 benefits, 3 the
        // rewards card (member number and barcode).
        binding?.rewardsNavigationMemberIdTv?.setOnClickListener(RewardsClickListener(this, 3))
        binding!!.tvRewards.setOnClickListener(RewardsClickListener(this, 0))
        binding!!.tvDashboard.setOnClickListener(RewardsClickListener(this, 1))
        binding!!.tvBenefits.setOnClickListener(RewardsClickListener(this, 2))
        binding!!.rewardsNavigationBarcodeImage.setOnClickListener(RewardsClickListener(this, 3))
        return binding!!.root
    }

    internal fun showBenefits() {
        // Child 2 is the benefits page, the same index updateNavigation uses for REWARDS_BENEFITS.
        binding!!.navigationViewFlipper.displayedChild = 2
        navigateTo(REWARDS_BENEFITS)
    }

    /**
     * Switches page and sets currentDestination directly, without adding to destinationHistory or
     * notifying the navigation listener as navigateTo does. Any other destination leaves the
     * flipper unchanged but is still tracked and stored.
     */
    fun updateNavigation(currentNavigation: Destination) {
        // trackScreen calls requireContext, which throws when the fragment is not attached.
        if (!isAdded)
            return
        trackScreen(currentNavigation)
        when (currentNavigation) {
            REWARDS_MY_WALLET -> {
                binding!!.navigationViewFlipper.displayedChild = 0
            }
            REWARDS_DASHBOARD -> {
                binding!!.navigationViewFlipper.displayedChild = 1
            }
            REWARDS_BENEFITS -> {
                binding!!.navigationViewFlipper.displayedChild = 2
            }
            else -> {}
        }
        (activity as? NavigationActivity)?.apply {
            currentDestination = currentNavigation
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setProgressVisible(R.string.progress_title, true)
        // A cached user is bound at once and posted to userUpdates for observers; otherwise
        // userData is observed for the view's lifetime and a fetch is started.
        userViewModel.user?.let {
            bindUser(it)
            rewardsViewModel.userUpdates.postValue(it)
        } ?: run {
            rewardsViewModel.userData.observe(viewLifecycleOwner, ::bindUser)
            rewardsViewModel.fetchUserData()
        }
    }

    /**
     * With null data only the header is skipped: progress is still hidden, the children are added
     * and a destination is applied.
     */
    private fun bindUser(data: User?) {
        if (data == null) {
            // Nothing to do if user data is null.
        } else {
            trackerFor().also {
                it.rewardsMemberNumber = data.memberNumber
                it.memberStatus = if (data.goldMember) "gold" else "std"
            }

            binding!!.apply {

                // For first name "ann" and last name "lee" the initials become "AL" and the name
                // label shows "ann,".
                val initials = StringBuilder()
                // The name label stays hidden unless the first name is non-empty; an empty last
                // name only shortens the initials.
                tvUserName.isVisible = false
                if (data.firstName.isNotEmpty()) {
                    initials.append(data.firstName.first().uppercase())
                    tvUserName.isVisible = true
                    tvUserName.text = "${data.firstName},"
                }
                if (data.lastName.isNotEmpty()) {
                    initials.append(data.lastName.first().uppercase())
                }
                tvUserInitials.text = initials.toString()

                // Gold members get the superstar text and all others the star text; the span
                // offsets below count from this string's end.
                val starString = getString(
                    if (data.goldMember) R.string.points_youre_a_superstar else R.string.points_youre_a_star
                )
                val spannable = SpannableString(starString)

                context?.let {
                    // Bold font from index 9 to the end; the span is null when the font can't be loaded.
                    spannable.setSpan(
                        ResourcesCompat.getFont(it, R.font.ff_bold)?.let { font -> TypefaceSpan(font) },
                        9,
                        starString.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    // Red color for the last four characters.
                    spannable.setSpan(
                        ForegroundColorSpan(ContextCompat.getColor(it, R.color.background_red)),
                        starString.length - 4,
                        starString.length,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    // Gold members: secondary text color for the nine characters before them.
                    if (data.goldMember) {
                        // For a 20-character string this range is 11 to 16, the five characters
                        // just before the red ones.
                        spannable.setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    it,
                                    R.color.textColorSecondary
                                )
                            ),
                            starString.length - 9,
                            starString.length - 4,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                }
                // SPANNABLE keeps the spans set above on the displayed text.
                tvStarDescription.setText(spannable, TextView.BufferType.SPANNABLE)
                // The card member row is shown only for enrolled users.
                tvCardMember.isGone = !data.isUserEnrolled
            }
        }
        setProgressVisible(R.string.progress_title, false)
        progressDialog?.let {
            if (it.isShowing) it.dismiss()
        }
        // Checking for the wallet child first means that a later user emission or a restored state
        // adds no second wallet and dashboard; the benefits page gets no child here.
        if (childFragmentManager.findFragmentById(R.id.rewards_my_wallet) == null) {
            childFragmentManager.beginTransaction()
                .add(R.id.rewards_my_wallet, MyWalletFragment())
                .add(R.id.rewards_dashboard, RewardsDashboardFragment())
                .commit()
        }

        // A pending destination is used once and then cleared; with none, the wallet is the
        // default page.
        userViewModel.pendingDestination?.let {
            updateNavigation(it)
            userViewModel.pendingDestination = null
        } ?: run {
            navigateTo(REWARDS_MY_WALLET)
        }
    }

    /** An open shell asked for a rewards page: once bindUser has run, the page shown goes to it. */
    override fun onNewIntent(intent: Intent) {
        // A non-empty child list means bindUser has run; otherwise the pending destination stays
        // in UserViewModel for bindUser to apply.
        if (isAdded && childFragmentManager.fragments.isNotEmpty()) userViewModel.pendingDestination?.let {
            updateNavigation(it)
            userViewModel.pendingDestination = null
        }
    }

    /**
     * Tracking always runs, but history changes only on a new destination: from wallet to
     * dashboard, wallet is pushed, dashboard becomes current and the listener fires; a second call
     * with dashboard pushes nothing. The flipper is not touched here, so callers set
     * displayedChild first.
     */
    fun navigateTo(destination: Destination) {
        trackScreen(destination)
        (activity as? NavigationActivity)?.apply {
            if (destination != currentDestination) {
                destinationHistory.add(currentDestination)
                currentDestination = destination
                findNavigationListener()?.onDestinationChanged()
            }
        }
    }

    /**
     * Resets all three tabs and dividers to their plain colors, then highlights one; any
     * destination other than dashboard or benefits highlights the rewards tab.
     */
    private fun trackScreen(currentScreen: Destination) {
        val binding = binding!!
        val colorPrimary = ContextCompat.getColor(requireContext(), R.color.textColorPrimary)
        binding.tvRewards.setTextColor(colorPrimary)
        binding.tvDashboard.setTextColor(colorPrimary)
        binding.tvBenefits.setTextColor(colorPrimary)

        val disabledColor = ContextCompat.getColor(requireContext(), R.color.state_disabled)
        binding.dividerRewards.setBackgroundColor(disabledColor)
        binding.dividerDashboard.setBackgroundColor(disabledColor)
        binding.dividerBenefits.setBackgroundColor(disabledColor)

        val colorSelected = ContextCompat.getColor(requireContext(), R.color.background_red)
        // Stays empty unless the launching intent carries an EXTRA_ORIGIN string, which is then
        // sent as "Origin" with the screen event.
        val ctx = LinkedHashMap<String, String?>()
        when (currentScreen) {
            REWARDS_DASHBOARD -> binding.tvDashboard.setTextColor(colorSelected).also { binding.dividerDashboard.setBackgroundColor(colorSelected) }
            REWARDS_BENEFITS -> binding.tvBenefits.setTextColor(colorSelected).also { binding.dividerBenefits.setBackgroundColor(colorSelected) }
            else -> binding.tvRewards.setTextColor(colorSelected).also { binding.dividerRewards.setBackgroundColor(colorSelected) }
        }
        activity?.intent?.getStringExtra("EXTRA_ORIGIN")?.let { origin ->
            ctx["Origin"] = origin
        }
        trackerFor().trackScreen(currentScreen.screenName, ctx)
    }

    /** The wallet's next best actions that lead to the benefits page (as the Benefits tab). */
    fun launchBenefits() = showBenefits()

    /** The wallet's next best actions that lead to the dashboard (as the Dashboard tab). */
    fun launchDashboard() {
        // Child 1 is the dashboard page, matching updateNavigation's mapping for
        // REWARDS_DASHBOARD.
        binding!!.navigationViewFlipper.displayedChild = 1
        navigateTo(REWARDS_DASHBOARD)
    }
}
