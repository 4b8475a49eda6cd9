/*
 * Robolectric tests that start the navigation shell against a stub backend seeded with one
 * signed-in member, then check what the wallet's fragments list and which screens their actions
 * open. setUp starts the backend, applies LocalEnvironment to the application, gives the member a
 * purchase from two days ago and one offer, then signs in; tearDown stops the backend after each
 * test. Every check goes through find, which walks the fragment tree, and await, which keeps
 * draining the main looper until a lookup returns non-null.
 */
package com.seldevik.android.feature.mywallet

import com.seldevik.android.application.LocalEnvironment
import com.seldevik.android.application.signInAs
import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.coupon.CouponModel
import com.seldevik.android.R
import com.seldevik.android.feature.coupon.CouponActivity
import com.seldevik.android.feature.certificates.CertificateActivity
import com.seldevik.android.network.response.NextBestActionEnum
import app.user.UserViewModel
import com.seldevik.android.application.navigation.NavigationActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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
import java.time.LocalDateTime

/** The wallet's tiles, signed in as the stub server's member: reward cash and offers just for you. */
@RunWith(RobolectricTestRunner::class)
class WalletTilesTest {
    /**
     * A new backend is started in setUp and stopped in tearDown, so seeded state never carries
     * from one test to the next.
     */
    private lateinit var backend: StubBackend
    /**
     * A getter rather than a stored value, so the application context is fetched on each use.
     */
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        backend = StubBackend().start()
        LocalEnvironment.use(app)
        // The member comes from the account state and is then given rewards data in the rewards
        // state. The tests later read these same states back to work out expected counts.
        val member = backend.state(AccountRoutes.Members::class.java).member
        backend.state(RewardsRoutes.State::class.java).of(member)
            .purchase(LocalDateTime.now().minusDays(2), 250.0, "2001", "Austin Barton Creek")
            .offer(10, "TENOFF", 1, LocalDate.now().plusDays(30))
        // Sign-in runs last, after the member's purchase and offer are in place.
        signInAs(app, member)
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Depth-first search that returns the first fragment of the given type. It checks each
     * fragment at one level in order and descends into child managers on the way, so a wallet tile
     * nested inside a tab is found. Returns null while nothing matches, which await treats as "not
     * yet".
     */
    private fun find(fm: FragmentManager, type: Class<*>): Fragment? {
        for (f in fm.fragments) {
            if (type.isInstance(f)) return f
            // The isAdded guard matters because AndroidX throws IllegalStateException when
            // childFragmentManager is read on a fragment that is not attached.
            if (f.isAdded) find(f.childFragmentManager, type)?.let { return it }
        }
        return null
    }

    /**
     * Polls up to 150 rounds of about 20 ms, so roughly 3 s of real time. Each round drains the
     * main looper, then tries the lookup. It returns null on timeout, and callers turn that into a
     * NullPointerException with !!.
     */
    private fun <T> await(what: () -> T?): T? {
        for (i in 0 until 150) {
            // The main looper is paused under Robolectric, so posted UI work runs only when it is
            // idled here.
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            // Real time passes between rounds so work off the main thread, such as stub HTTP
            // calls, can finish and post its result.
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun walletShowsRewardCashAndOffersFromTheServer() {
        val shell = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        val cash = await { find(shell.supportFragmentManager, RewardCashFragment::class.java) as RewardCashFragment? }!!
        // Waits until the list is both non-empty and visible, not merely present; adapter!!
        // assumes an adapter is set once the view exists.
        val cards = await { cash.view?.findViewById<RecyclerView>(R.id.rewards_my_wallet_cash_recyclerview)?.takeIf { it.adapter!!.itemCount > 0 && it.visibility == View.VISIBLE } }!!
        // One card per unexpired certificate the server issued for the member's points.
        val member = backend.state(AccountRoutes.Members::class.java).member
        // The expected count is read from backend state rather than written as a literal, so it
        // follows whatever certificates the seeded purchase produced.
        assertEquals(backend.state(RewardsRoutes.State::class.java).of(member).certificates.size, cards.adapter!!.itemCount)
        // Its date as the certificate screen shows it; cash the member's balance became today lasts 30 days.
        cards.measure(480, 800); cards.layout(0, 0, 480, 800)
        // Formatted with the MM/dd/yyyy pattern, so the expected text is "Expires " followed by a
        // two-digit month and day and a four-digit year.
        val expires = LocalDate.now().plusDays(30).format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy"))
        assertEquals("Expires $expires", cards.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.cash_item_expiration_tv).text.toString())

        val offers = await { find(shell.supportFragmentManager, OffersJustForYouFragment::class.java) as OffersJustForYouFragment? }!!
        val list = await { offers.view?.findViewById<RecyclerView>(R.id.rewards_my_wallet_member_exclusives_recyclerview)?.takeIf { it.visibility == View.VISIBLE } }!!
        // Exactly one item, the single offer seeded in setUp.
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun aRewardCashActionOpensTheSoonestCertificateOnceAndNoneWithoutCardCash() {
        val shell = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        val wallet = await { find(shell.supportFragmentManager, RewardsMyWalletFragment::class.java) as RewardsMyWalletFragment? }!!
        // Scoped to the shell activity; the test waits for this LiveData to hold data before it
        // acts.
        val certificates = ViewModelProvider(shell)[UserViewModel::class.java].certificates()
        await { certificates.value?.data }!!
        // Drains every activity started during launch, so the later checks see only what the
        // actions start.
        while (shadowOf(shell).nextStartedActivity != null) continue
        // The member's reward cash is all points cash, none of it card cash (cash type 5).
        wallet.handleNextBestAction(NextBestActionEnum.PLCC_NEW_MEMBER_OVER_100)
        shadowOf(Looper.getMainLooper()).idle()
        // Nothing is started for the card-cash action.
        assertNull(shadowOf(shell).nextStartedActivity)

        wallet.handleNextBestAction(NextBestActionEnum.REWARD_CASH_EXPIRING_SOON)
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(shell).nextStartedActivity
        // The expiring-soon action starts CertificateActivity, which receives the certificate in
        // the EXTRA_CERTIFICATE extra.
        assertEquals(CertificateActivity::class.java.name, opened.component!!.className)
        assertTrue(opened.hasExtra("EXTRA_CERTIFICATE"))
        // A pull to refresh afterwards loads the cash again and opens nothing.
        val loaded = certificates.value
        wallet.onRefresh()
        await { certificates.value?.takeIf { it !== loaded } }!!
        shadowOf(Looper.getMainLooper()).idle()
        // Once the reload has arrived, no new activity is started, so the earlier action is not
        // replayed.
        assertNull(shadowOf(shell).nextStartedActivity)
    }

    @Test
    fun extraSavingsTileShowsTheServersDealsAndATapOpensTheCoupon() {
        // The deals are added before the shell is built, so the tile's first load already includes
        // both.
        backend.state(RewardsRoutes.State::class.java)
            .appDeal("Shoes 20% off", "SHOES20", "Online only", 2, LocalDate.now().plusDays(5))
            .appDeal("Free socks", "SOCKS", "One a member", 1, LocalDate.now().plusDays(5))
        val shell = Robolectric.buildActivity(NavigationActivity::class.java).setup().get()
        val tile = await { find(shell.supportFragmentManager, ExtraSavingsFragment::class.java) as ExtraSavingsFragment? }!!
        val list = await { tile.binding?.recyclerView?.takeIf { it.visibility == View.VISIBLE } }!!
        // With deals present, the empty view must be hidden.
        assertEquals(View.GONE, tile.binding!!.emptyView.visibility)
        // Both unexpired deals, in sort-group order; a tap on a deal with a promo code opens its coupon.
        assertEquals(2, list.adapter!!.itemCount)
        list.measure(480, 800); list.layout(0, 0, 480, 800)
        // Position 0 is "Free socks", whose sort argument 1 is lower than the shoes deal's 2; that
        // is why SOCKS is the promo code expected below.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(shell).nextStartedActivity
        assertEquals(CouponActivity::class.java.name, started.component!!.className)
        assertEquals("SOCKS", started.getParcelableExtra<CouponModel>("EXTRA_COUPON")!!.promoCode)
        // The started intent is fed into a real CouponActivity to check what it renders.
        val coupon = Robolectric.buildActivity(CouponActivity::class.java, started).setup().get()
        val expires = LocalDate.now().plusDays(5).format(java.time.format.DateTimeFormatter.ofPattern("MM/dd/yyyy"))
        // endsWith, because the date follows other text; only the MM/dd/yyyy date five days out is
        // checked.
        assertTrue(coupon.findViewById<TextView>(R.id.coupon_expire).text.toString().endsWith(expires))
    }
}
