/*
 * Checks the total-cash fragment inside a running NavigationActivity against a StubBackend. setUp
 * zeroes the default member's points and records a 250.0 purchase from the day before in the
 * rewards state. The test adds the fragment and polls until its list adapter is set. It then
 * compares the title, subtitle and row count with the certificates the backend holds at that
 * point.
 */
package com.seldevik.android.feature.mywallet

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.seldevik.android.R
import com.seldevik.android.application.LocalEnvironment
import com.seldevik.android.application.signInAs
import com.seldevik.android.application.navigation.NavigationActivity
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
import stubs.server.StubBackend
import java.time.LocalDateTime

/** The middle-era total-cash tile inside the navigation shell, signed in as the stub server's member. */
@RunWith(RobolectricTestRunner::class)
class TotalCashFragmentTest {
    private lateinit var backend: StubBackend
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        backend = StubBackend().start()
        LocalEnvironment.use(app)
        val member = backend.state(AccountRoutes.Members::class.java).member
        // Starting from zero makes the purchase the only source of points, so the remainder of 50
        // checked later is exact.
        member.points = 0
        // 250 points: two more $5 certificates, 50 points left
        backend.state(RewardsRoutes.State::class.java).of(member).purchase(LocalDateTime.now().minusDays(1), 250.0, "2001", "Austin")
        signInAs(app, member)
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun tileShowsTheMembersRewardCashAndACreateCard() {
        val shell = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        val tile = TotalCashFragment()
        shell.supportFragmentManager.beginTransaction().add(android.R.id.content, tile).commitNow()
        // Runs up to 150 rounds of idle plus a 20 ms sleep, about 3 s, and stops as soon as an
        // adapter is assigned.
        for (i in 0 until 150) {
            shadowOf(Looper.getMainLooper()).idle()
            if (tile.cashRecyclerView.adapter != null) break
            Thread.sleep(20)
        }
        val member = backend.state(AccountRoutes.Members::class.java).member
        // The expected values come from the backend's certificate list, so every certificate the
        // state holds counts, not just those from this purchase.
        val certificates = backend.state(RewardsRoutes.State::class.java).of(member).certificates
        // Every certificate's dollars; the 50 points left make no full $5 yet.
        val total = certificates.sumOf { (it["Value"] as String).toDouble().toInt() }
        assertEquals(50, member.points)
        assertEquals(app.getString(R.string.x_reward_cash_available, total), tile.titleTV.text.toString())
        assertEquals(app.getString(R.string.your_cash_includes_all_rewards_and_points, total), tile.subtitleTV.text.toString())
        assertEquals(View.VISIBLE, tile.cashRecyclerView.visibility)
        // The list has one row per certificate plus one extra row, the create card named in the
        // test.
        assertEquals(certificates.size + 1, tile.cashRecyclerView.adapter!!.itemCount)
    }
}
