/*
 * Checks that the additional-offers fragment, added into a running NavigationActivity, lists the
 * backend's app deals together with savings-type cloud pages. setUp starts a StubBackend and signs
 * in the member the backend already holds. The test queues two app deals on the server and
 * publishes two inbox messages to the application's CloudPagesManager. It then polls until the
 * list reaches three items.
 */
package com.seldevik.android.feature.mywallet

import android.app.Application
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.inbox.CloudDeal
import app.inbox.CloudPagesManager
import com.salesforce.marketingcloud.messages.inbox.InboxMessage
import com.seldevik.android.application.FFApplication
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
import java.time.LocalDate

/** The middle-era additional-offers tile inside the navigation shell: the server's app deals and the savings pages. */
@RunWith(RobolectricTestRunner::class)
class AdditionalOffersFragmentTest {
    private lateinit var backend: StubBackend
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        backend = StubBackend().start()
        LocalEnvironment.use(app)
        // Signs in the member the backend's Members state already holds rather than creating a new
        // one.
        val member = backend.state(AccountRoutes.Members::class.java).member
        signInAs(app, member)
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun tileListsTheAppDealsAndTheSavingsPages() {
        // Both deals end five days from now, so both are still in the future when the tile loads.
        backend.state(RewardsRoutes.State::class.java)
            .appDeal("Shoes 20% off", "SHOES20", "Online only", 2, LocalDate.now().plusDays(5))
            .appDeal("Free socks", "SOCKS", "One a member", 1, LocalDate.now().plusDays(5))
        // Only the first message has type SAVINGS; the INFO one is expected to be left off the
        // tile.
        val pages = listOf(
            InboxMessage("1", "Boots sale", "Boots sale", null, null, null, mapOf("type" to "SAVINGS")),
            InboxMessage("2", "Store news", "Store news", null, null, null, mapOf("type" to "INFO")))
        val shell = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        // The pages are published after the shell is set up, each converted with CloudDeal.from.
        CloudPagesManager.publishMessages((app as FFApplication).cloudPagesManager, pages.map(CloudDeal::from))
        val tile = AdditionalOffersFragment()
        // commitNow attaches the fragment synchronously, so its views exist before the loop reads
        // them.
        shell.supportFragmentManager.beginTransaction().add(android.R.id.content, tile).commitNow()
        // Polls up to 150 rounds of idle plus a 20 ms sleep, about 3 s, until two deals and one
        // page make three items.
        for (i in 0 until 150) {
            shadowOf(Looper.getMainLooper()).idle()
            if (tile.additionalOffersRecyclerView.adapter!!.itemCount == 3) break
            Thread.sleep(20)
        }
        // Both deals and the savings page; the plain message is left out.
        assertEquals(3, tile.additionalOffersRecyclerView.adapter!!.itemCount)
        assertEquals(View.VISIBLE, tile.additionalOffersRecyclerView.visibility)
        // With offers present, the empty-state layout stays hidden.
        assertEquals(View.GONE, tile.noOffersDefaultLayout.visibility)
    }
}
