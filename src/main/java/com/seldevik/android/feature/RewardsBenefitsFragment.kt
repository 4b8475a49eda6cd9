/*
 * Shows the reward benefits as two horizontal card carousels, one with five star benefits and one
 * with three superstar benefits, plus a disclaimer with tappable links and a learn-more button.
 * onAttach works out the phone side padding before onCreateView applies it to both lists, and
 * onCreateView stores the binding that onViewCreated and scrollToInitialPositions later read with
 * !!. Each list first jumps to its last card. A single call to scrollToInitialPositions then
 * animates both lists back to their first card. openCreditCardPage records the action and then
 * opens the navigation activity.
 */
package com.seldevik.android.feature

import app.analytics2.TrackedAction
import app.analytics2.AnalyticsTracker
import app.base.BaseActivity
import benefits.RewardItem
import benefits.RewardsAdapter
import app.layout.binding.GuestLoginBinding
import app.base.isTablet
import rewards.BaseFragment
import rewards.CenterSmoothScroller
import app.rewards.ClickDispatcher
import rewards.PositionClickListener
import text.processClickableString
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.seldevik.android.R
import com.seldevik.android.application.navigation.NavigationActivity
import javax.inject.Inject
import kotlin.math.absoluteValue
import kotlin.math.roundToInt

class RewardsBenefitsFragment : BaseFragment() {

    @Inject
    lateinit var analyticsManager: AnalyticsTracker

    /**
     * Set at the end of onCreateView and cleared in onDestroy; the methods that read it use !!, so
     * they must run while it is set.
     */
    private var binding: GuestLoginBinding? = null
    /**
     * Stays 0 on tablets, so there the cards start flush with the list edges.
     */
    private var edgePadding = 0
    /**
     * One-shot flag, so the smooth scroll back to the first card runs at most once per fragment
     * instance.
     */
    private var needsInitialScroll = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!context.isTablet()) {
            // Side padding that centres a 290dp card between 16dp margins
            val metrics = context.resources.displayMetrics
            val density = metrics.density
            // Example: widthPixels 1080 at density 3 gives (1080 - 96 - 870) / 2 = 57 px on each
            // side.
            edgePadding = ((metrics.widthPixels - 32 * density - 290 * density) / 2).roundToInt()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(R.layout.fragment_rewards_benefits, container, false)

        // Looks up a view the layout must contain, failing like a generated view binding
        fun <T : View> findRequired(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Several lookups only check that the view exists; a layout without any of these IDs fails
        // here at creation time.
        findRequired<ImageView>(R.id.rewards_benefits_cc_image)
        findRequired<TextView>(R.id.rewards_benefits_cc_subtitle_tv)
        findRequired<TextView>(R.id.rewards_benefits_cc_title_tv)
        val disclaimer = findRequired<TextView>(R.id.rewards_benefits_disclaimer)
        findRequired<TextView>(R.id.rewards_benefits_double_up_details)
        findRequired<TextView>(R.id.rewards_benefits_double_up_title)
        val learnMoreButton = findRequired<Button>(R.id.rewards_benefits_learn_more_button)
        findRequired<ImageView>(R.id.rewards_benefits_star_header_image)
        val starRecycler = findRequired<RecyclerView>(R.id.rewards_benefits_star_recyclerview)
        findRequired<TextView>(R.id.rewards_benefits_star_title_tv)
        findRequired<View>(R.id.rewards_benefits_superstar_cc_divider)
        findRequired<ImageView>(R.id.rewards_benefits_superstar_header_image)
        val superstarRecycler = findRequired<RecyclerView>(R.id.rewards_benefits_superstar_recyclerview)
        findRequired<TextView>(R.id.rewards_benefits_superstar_title_tv)
        findRequired<LinearLayout>(R.id.superstar_benefits_header)
        findRequired<TextView>(R.id.tv_star_benefits_header)
        findRequired<TextView>(R.id.tv_superstar_benefits_description)
        findRequired<TextView>(R.id.tv_superstar_benefits_header)

        // Arguments are positional. Later code reads the disclaimer and the two recyclers back
        // through this object's properties and casts them, so this order has to match what those
        // reads expect.
        val root = GuestLoginBinding(view as ScrollView, disclaimer, learnMoreButton, starRecycler, superstarRecycler)

        learnMoreButton.setOnClickListener(ClickDispatcher(this, 0))
        // Equal padding on both sides lets the first and last cards sit centred.
        // scrollToPosition(4) jumps to the last of the five cards so the later smooth scroll has
        // somewhere to travel back from.
        starRecycler.apply {
            setPadding(edgePadding, 0, edgePadding, 0)
            // The adapter's list is fixed at creation, so item changes never alter the list's
            // size.
            setHasFixedSize(true)
            adapter = RewardsAdapter(
                listOf(
                    RewardItem(
                        icon = R.drawable.ic_black_reward_cash_5,
                        title = R.string.star_benefits_reward_cash,
                        details = R.string.star_benefits_reward_cash_details
                    ),
                    RewardItem(
                        icon = R.drawable.ic_black_free_shipping,
                        title = R.string.star_benefits_free_shipping,
                        details = R.string.star_benefits_free_shipping_details
                    ),
                    RewardItem(
                        icon = R.drawable.ic_black_combine_and_save,
                        title = R.string.star_benefits_stack_and_save,
                        details = R.string.star_benefits_stack_and_save_details
                    ),
                    RewardItem(
                        icon = R.drawable.ic_black_birthday_rewards,
                        title = R.string.star_benefits_birthday,
                        details = R.string.star_benefits_birthday_details
                    ),
                    RewardItem(
                        icon = R.drawable.ic_black_extras,
                        title = R.string.star_benefits_extras,
                        details = R.string.star_benefits_extras_details
                    )
                ),
                PositionClickListener(this@RewardsBenefitsFragment, 0)
            )
            (layoutManager as LinearLayoutManager).scrollToPosition(4)
        }
        // Same setup as the star list, but with three cards. The jump goes to index 2, the last
        // card, and its PositionClickListener gets 1 instead of 0.
        superstarRecycler.apply {
            setPadding(edgePadding, 0, edgePadding, 0)
            setHasFixedSize(true)
            adapter = RewardsAdapter(
                listOf(
                    RewardItem(
                        icon = R.drawable.ic_black_faster_rewards,
                        title = R.string.superstar_benefits_faster_rewards,
                        details = R.string.superstar_benefits_faster_rewards_details
                    ),
                    RewardItem(
                        icon = R.drawable.ic_black_birthday_rewards,
                        title = R.string.superstar_benefits_birthday,
                        details = R.string.superstar_benefits_birthday_details
                    ),
                    RewardItem(
                        icon = R.drawable.ic_black_more_extras_3x,
                        title = R.string.superstar_benefits_extras,
                        details = R.string.superstar_benefits_extras_details
                    )
                ),
                PositionClickListener(this@RewardsBenefitsFragment, 1)
            )
            (layoutManager as LinearLayoutManager).scrollToPosition(2)
        }
        // Assigned before returning, so onViewCreated, which runs next, can read it.
        binding = root
        return root.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Once it is null, a later call to onViewCreated or scrollToInitialPositions would throw
        // on the !!.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The formatted text and the movement method must both be set; without the movement
        // method, the links in the disclaimer would not react to taps.
        val (formattedDisclaimer, linkHandler) =
            view.context.processClickableString(R.string.enrolled_credit_card_disclaimer)
        (binding!!.subtitleView as TextView).apply {
            text = formattedDisclaimer
            movementMethod = linkHandler
        }
    }

    override fun scrollToInitialPositions() {
        // The flag is cleared only after both lists have been handed a scroller, so repeated calls
        // do nothing.
        if (needsInitialScroll) {
            scrollRecyclerSmoothly(binding!!.firstListView as RecyclerView)
            scrollRecyclerSmoothly(binding!!.secondListView as RecyclerView)
            needsInitialScroll = false
        }
    }

    private fun scrollRecyclerSmoothly(recycler: RecyclerView) {
        // Needs at least one laid-out child; with none, getChildAt returns null and the width read
        // throws.
        val itemView = recycler.getChildAt(0)
        // Item width plus the spacing between items
        val itemWidth = itemView.width + 33
        // Distance is card width times the first fully visible index. Example: a 870 px card gives
        // 903, and at index 4 that is 3612. If the index is 0, the distance falls back to the
        // first child's absolute x offset.
        val horizontalPosition = with(recycler.layoutManager as LinearLayoutManager) {
            itemWidth * findFirstCompletelyVisibleItemPosition()
        }.absoluteValue.let { if (it == 0) recycler.getChildAt(0).x.absoluteValue.toInt() else it }

        // The scroller gets 800 and the computed distance, and targets item 0, so both lists end
        // on their first card.
        val smoothScroller = CenterSmoothScroller(recycler.context, 800, horizontalPosition).apply {
            targetPosition = 0
        }
        recycler.layoutManager!!.startSmoothScroll(smoothScroller)
    }

    fun openCreditCardPage(event: TrackedAction) {
        // Does nothing while detached. When attached, the context is cast to BaseActivity, and the
        // "EXTRA_LAUNCH_CC_PAGE" key is the same one AccountNavigationFragment.onDataRefresh looks
        // for.
        context?.let {
            analyticsManager.trackAction(event, null)
            startActivity(NavigationActivity.createIntent(it as BaseActivity, "EXTRA_LAUNCH_CC_PAGE", event))
        }
    }
}
