package app.rewards3

import com.seldevik.android.application.LocalEnvironment
import android.app.Application
import android.os.Looper
import android.widget.TextView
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
import stubs.server.AccountRoutes
import stubs.server.RewardsRoutes
import java.time.LocalDateTime
import stubs.server.StubBackend

/** The Rewards tab in the shell, signed in as the stub server's member: header and the page switch. */
@RunWith(RobolectricTestRunner::class)
class RewardsNavigationFragmentTest {
    private lateinit var backend: StubBackend
    private lateinit var member: AccountRoutes.Member
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        backend = StubBackend().start()
        LocalEnvironment.use(app)
        member = backend.state(AccountRoutes.Members::class.java).member
        val database = ObservableDatabase(UserPreferences(app))
        database.updateApiUserToken(member.token)
        database.updateSignInState(SignInState.SIGNED_IN)
    }

    @After
    fun tearDown() = backend.stop()

    private fun await(until: () -> Boolean) {
        for (i in 0 until 150) { if (until()) return; shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
    }

    @Test
    fun headerShowsTheMemberAndItsTabsSwitchThePages() {
        val a = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        val initials = a.findViewById<TextView>(R.id.tv_user_initials)
        await { initials.text.isNotEmpty() }
        assertEquals("${member.firstName.first()}${member.lastName.first()}".uppercase(), initials.text.toString())
        assertEquals("${member.firstName},", a.findViewById<TextView>(R.id.tv_user_name).text.toString())
        await { a.currentDestination == Destination.REWARDS_MY_WALLET }
        assertEquals(Destination.REWARDS_MY_WALLET, a.currentDestination)

        a.findViewById<TextView>(R.id.tv_dashboard).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Destination.REWARDS_DASHBOARD, a.currentDestination)
        a.findViewById<TextView>(R.id.tv_benefits).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Destination.REWARDS_BENEFITS, a.currentDestination)
    }

    @Test
    fun dashboardRingAndSuperstarTrackerShowTheMembersSpend() {
        val side = backend.state(RewardsRoutes.State::class.java).of(member)
        side.purchase(LocalDateTime.now(), 30.0, "2001", null)
        val a = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        val tracker = { a.findViewById<TextView>(R.id.rewards_dashboard_superstar_tracker_points_accrued_tv) }
        val ring = { a.findViewById<TextView>(R.id.plcc_points_progress_ratio) }
        await { tracker()?.text?.isNotEmpty() == true && ring()?.text?.isNotEmpty() == true }

        assertEquals("$${200 - side.dollarsToGold()}/$200", tracker().text.toString())
        assertEquals("$${side.plccSpend.toInt()}/$100 Spent", ring().text.toString())
        assertEquals("$${(100 - side.plccSpend).toInt()}", a.findViewById<TextView>(R.id.plcc_points_progress).text.toString())
    }

    @Test
    fun aMemberWhoseYearSpendReachesSuperstarIsCalledOne() {
        backend.state(RewardsRoutes.State::class.java).of(member).purchase(LocalDateTime.now(), 250.0, "2002", null)
        val a = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        val star = { a.findViewById<TextView>(R.id.tv_star_description)?.text?.toString() }
        await { !star().isNullOrEmpty() }
        assertEquals(a.getString(R.string.points_youre_a_superstar), star())
    }
}
