/*
 * Builds NavigationActivity signed in as the stub server's member and checks the Rewards tab.
 * Covered are the header text, the page switches, the dashboard's spend trackers and points ring,
 * the how-points dialog, and pull-to-refresh. setUp writes the member's token and SIGNED_IN into
 * the database before any activity starts, so every test opens signed in. Screen data arrives
 * asynchronously, so the tests poll with await, which idles the main looper, before asserting.
 * Purchases are made on the stub's per-member RewardsRoutes state, and expected figures are
 * computed from that same state.
 */
package app.rewards3

import com.seldevik.android.application.LocalEnvironment
import android.app.Application
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.rewards.RewardsDashboardFragment
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import account.activity.HowPointsDialog
import com.seldevik.android.feature.common.WebViewActivity
import com.seldevik.android.feature.dashboard.rewardscard.RewardsCardActivity
import androidx.test.core.app.ApplicationProvider
import com.seldevik.android.R
import com.seldevik.android.application.navigation.NavigationActivity
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.contentprovider.user.db.SignInState
import com.seldevik.android.contentprovider.user.db.User
import com.seldevik.android.contentprovider.user.db.UserPreferences
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.AccountRoutes
import stubs.server.RewardsRoutes
import java.time.LocalDateTime
import stubs.server.StubBackend

/** The Rewards tab in the shell, signed in as the stub server's member: header and the page switch. */
@RunWith(RobolectricTestRunner::class)
class RewardsNavigationFragmentTest {
    private lateinit var backend: StubBackend
    private lateinit var member: AccountRoutes.Member
    /**
     * This is a getter, so every use returns whatever application Robolectric currently provides.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        backend = StubBackend().start()
        // Called before the member is read or any activity is built.
        LocalEnvironment.use(app)
        member = backend.state(AccountRoutes.Members::class.java).member
        val database = ObservableDatabase(UserPreferences(app))
        database.updateApiUserToken(member.token)
        database.updateSignInState(SignInState.SIGNED_IN)
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Tries up to 150 times, idling the main looper and sleeping 20 ms between tries. It returns
     * silently on timeout, leaving the assertion that follows to report the failure.
     */
    private fun await(until: () -> Boolean) {
        for (i in 0 until 150) { if (until()) return; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    @Test
    fun headerShowsTheMemberAndItsTabsSwitchThePages() {
        val a = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        // The member's pages replace the guest page once the sign-in flag has come.
        await { a.findViewById<TextView>(R.id.tv_user_initials)?.text?.isNotEmpty() == true }
        val initials = a.findViewById<TextView>(R.id.tv_user_initials)
        // Initials are the first letters of the first and last names, uppercased; a member named
        // Ann Lee would show "AL".
        assertEquals("${member.firstName.first()}${member.lastName.first()}".uppercase(), initials.text.toString())
        assertEquals("${member.firstName},", a.findViewById<TextView>(R.id.tv_user_name).text.toString())
        await { a.currentDestination == Destination.REWARDS_MY_WALLET }
        assertEquals(Destination.REWARDS_MY_WALLET, a.currentDestination)

        // Each click is followed by idling the main looper, so the page switch has run before
        // currentDestination is checked.
        a.findViewById<TextView>(R.id.tv_dashboard).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Destination.REWARDS_DASHBOARD, a.currentDestination)
        a.findViewById<TextView>(R.id.tv_benefits).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Destination.REWARDS_BENEFITS, a.currentDestination)
    }

    @Test
    fun tappingTheMemberNumberOpensTheRewardsCard() {
        val a = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        await { a.currentDestination == Destination.REWARDS_MY_WALLET }
        a.findViewById<TextView>(R.id.rewards_navigation_member_id_tv).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The member number opens RewardsCardActivity as a separate activity, and the tab stays on
        // My Wallet.
        assertEquals(RewardsCardActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertEquals(Destination.REWARDS_MY_WALLET, a.currentDestination)
    }

    @Test
    fun dashboardRingAndSuperstarTrackerShowTheMembersSpend() {
        // The purchase is made before the activity is built, so the first dashboard load already
        // includes it.
        val side = backend.state(RewardsRoutes.State::class.java).of(member)
        side.purchase(LocalDateTime.now(), 30.0, "2001", null)
        val a = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        val tracker = { a.findViewById<TextView>(R.id.rewards_dashboard_superstar_tracker_points_accrued_tv) }
        val ring = { a.findViewById<TextView>(R.id.plcc_points_progress_ratio) }
        await { tracker()?.text?.isNotEmpty() == true && ring()?.text?.isNotEmpty() == true }

        // The tracker shows the amount spent toward $200 as 200 minus dollarsToGold(); if
        // dollarsToGold() were 170, it would read "$30/$200".
        assertEquals("$${200 - side.dollarsToGold()}/$200", tracker().text.toString())
        assertEquals("Spend $${side.dollarsToGold()} more to unlock Superstar benefits.",
            a.findViewById<TextView>(R.id.rewards_dashboard_superstar_tracker_points_to_go_tv).text.toString())
        // The ring truncates plccSpend to whole dollars; a plccSpend of 30.0 would give "$30/$100
        // Spent" and a remainder of "$70".
        assertEquals("$${side.plccSpend.toInt()}/$100 Spent", ring().text.toString())
        assertEquals("$${(100 - side.plccSpend).toInt()}", a.findViewById<TextView>(R.id.plcc_points_progress).text.toString())
        assertEquals(app.getString(R.string.superstar_tracker_view_all_activity_text),
            a.findViewById<TextView>(R.id.rewards_dashboard_superstar_tracker_view_all_activity_tv).text.toString())
    }

    @Test
    fun howPointsOpensItsDialogWhoseLinkOpensTheFaq() {
        val a = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        await { a.currentDestination == Destination.REWARDS_MY_WALLET }
        a.findViewById<TextView>(R.id.tv_dashboard).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val howPoints = a.findViewById<TextView>(R.id.tv_how_points)
        (howPoints.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java)[0].onClick(howPoints) }
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog() as HowPointsDialog
        assertEquals(true, dialog.isShowing)
        // The dialog's content is Compose; the first child of compose_view is cast to RootForTest
        // so its semantics tree can be read.
        val root = dialog.findViewById<android.view.ViewGroup>(R.id.compose_view).getChildAt(0) as RootForTest
        // Merged semantics put the texts of merged children on their parent node, so both the text
        // search and the click lookups below see them.
        val nodes = root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
        val texts = nodes.flatMap { it.config.getOrElse(SemanticsProperties.Text) { emptyList() } }.map { it.text }
        assertEquals(true, texts.contains(app.getString(R.string.how_points)))
        // Invoking the OnClick action of the node that shows "Learn more" must start
        // WebViewActivity.
        nodes.first { it.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { t -> t.text == "Learn more" } }
            .config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(WebViewActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        // The close icon has no text, so it is found by its content description, and its click
        // must dismiss the dialog.
        nodes.first { it.config.getOrElse(SemanticsProperties.ContentDescription) { emptyList() } == listOf(app.getString(R.string.close_icon)) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        assertEquals(false, dialog.isShowing)
    }

    @Test
    fun eachDashboardRefreshShowsOneRingWithTheServersPoints() {
        val a = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        await { a.currentDestination == Destination.REWARDS_MY_WALLET }
        a.findViewById<TextView>(R.id.tv_dashboard).performClick()
        val ringText = { a.findViewById<TextView>(R.id.points_progress)?.text?.toString() }
        // Waits until the ring shows a number, meaning the dashboard's first points answer has
        // been applied.
        await { ringText()?.all { it.isDigit() } == true }
        val side = backend.state(RewardsRoutes.State::class.java).of(member)
        var swipe = a.findViewById<android.view.View>(R.id.tv_how_points)
        // Walks up the parents of tv_how_points to the enclosing SwipeRefreshLayout, whose owning
        // fragment receives the refresh.
        while (swipe !is SwipeRefreshLayout) swipe = swipe.parent as android.view.View
        for (spend in listOf(30.0, 25.0)) {
            side.purchase(LocalDateTime.now(), spend, "2001", null)
            // Calls onRefresh on the fragment directly, as a pull would.
            FragmentManager.findFragment<RewardsDashboardFragment>(swipe).onRefresh()
            // The ring shows the points left to the next 100. floorMod keeps the remainder in
            // 0..99, so 155 points gives "45" and exactly 200 gives "100".
            val toGo = (100 - Math.floorMod(side.points(), 100)).toString()
            // Also waits for the refresh indicator to stop, so the check sees the settled ring and
            // not an intermediate one.
            await { ringText() == toGo && !swipe.isRefreshing }
            assertEquals(toGo, ringText())
        }
        // After two refreshes the container holds one child, so each refresh replaces the ring
        // rather than adding another.
        assertEquals(1, a.findViewById<FrameLayout>(R.id.rewards_dashboard_points_progress_container).childCount)
    }

    @Test
    fun aPullWhileTheLastPullsMemberComesInRefreshesTheNewRings() {
        val a = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        await { a.currentDestination == Destination.REWARDS_MY_WALLET }
        a.findViewById<TextView>(R.id.tv_dashboard).performClick()
        await { a.findViewById<TextView>(R.id.points_progress)?.text?.all { it.isDigit() } == true }
        val dashboard = FragmentManager.findFragment<RewardsDashboardFragment>(a.findViewById(R.id.tv_how_points))
        val side = backend.state(RewardsRoutes.State::class.java).of(member)
        side.purchase(LocalDateTime.now(), 40.0, "2001", null)
        dashboard.onRefresh()
        // The member's answer comes in; the next pull lands right after it, before anything else the looper holds.
        val rings = dashboard.progressPresenter
        for (i in 0 until 500) { if (dashboard.progressPresenter !== rings) break; if (shadowOf(Looper.getMainLooper()).isIdle) Thread.sleep(10) else shadowOf(Looper.getMainLooper()).runOneTask() }
        dashboard.onRefresh()
        // The expected value includes the 40.0 purchase, so the assertion shows the second pull's
        // rings are the ones on screen.
        val toGo = (100 - Math.floorMod(side.points(), 100)).toString()
        await { a.findViewById<TextView>(R.id.points_progress)?.text?.toString() == toGo }
        assertEquals(toGo, a.findViewById<TextView>(R.id.points_progress).text.toString())
    }

    @Test
    fun aMemberWhoseYearSpendReachesSuperstarIsCalledOne() {
        // A 250.0 purchase is made before the activity exists, so the first load already shows the
        // superstar text.
        backend.state(RewardsRoutes.State::class.java).of(member).purchase(LocalDateTime.now(), 250.0, "2002", null)
        val a = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        val star = { a.findViewById<TextView>(R.id.tv_star_description)?.text?.toString() }
        await { !star().isNullOrEmpty() }
        assertEquals(a.getString(R.string.points_youre_a_superstar), star())
    }
}
