/*
 * Opens the rewards screens the way the wallet opens them, with the model passed as an Intent
 * extra, signed in as the stub backend's member. setUp records one $80 purchase two days back for
 * that member before signing in. Tests read the screens' texts, follow the activities they start
 * and check the result Intent left for the caller, such as a shop URL carrying a code and the
 * member number. The list tests poll the main looper and the backend's request log against a
 * real-time deadline until the data has loaded.
 */
package com.seldevik.android.feature

import com.seldevik.android.application.LocalEnvironment
import com.seldevik.android.application.signInAs
import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import app.certificates.CashType
import app.certificates.Certificate
import app.coupon.CouponModel
import app.inbox.DealLink
import com.seldevik.android.R
import com.seldevik.android.feature.certificates.CertificateActivity
import com.seldevik.android.feature.certificates.CertificateDisclaimerActivity
import com.seldevik.android.feature.coupon.CouponActivity
import com.seldevik.android.feature.coupon.CouponDisclaimerActivity
import com.seldevik.android.feature.dashboard.rewardscard.RewardsCardActivity
import com.seldevik.android.feature.mywallet.SavingsOfferActivity
import com.seldevik.android.feature.mywallet.SavingsOfferDetailsActivity
import com.seldevik.android.feature.points.CreditCardActivity
import com.seldevik.android.feature.points.EnrolledCreditCardActivity
import com.seldevik.android.feature.points.RewardsActivityActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.AccountRoutes
import stubs.server.RewardsRoutes
import stubs.server.StubBackend
import java.time.LocalDateTime

/**
 * The rewards screens opened the way the wallet opens them, signed in as the stub server's member:
 * certificate (apply to cart, terms), coupon (shop with promo code, disclaimer), savings offer
 * details, rewards card and the rewards activity list.
 */
@RunWith(RobolectricTestRunner::class)
class RewardsScreensTest {
    /**
     * Started in setUp and stopped in tearDown, so the recorded purchases and requests belong to
     * one test.
     */
    private lateinit var backend: StubBackend
    private lateinit var member: AccountRoutes.Member
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        backend = StubBackend().start()
        LocalEnvironment.use(app)
        member = backend.state(AccountRoutes.Members::class.java).member
        // The $80 purchase two days back that the activity list shows as +80 points and $80.00.
        backend.state(RewardsRoutes.State::class.java).of(member)
            .purchase(LocalDateTime.now().minusDays(2), 80.0, "2001", "Austin Barton Creek")
        // Signing in comes last, after the purchase is recorded, so screens that load on start see
        // it.
        signInAs(app, member)
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * Runs the main looper's pending tasks without moving its clock forward.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /**
     * Counts requests to the rewards route so far, which lets a test see that a refresh made a new
     * one.
     */
    private fun loads() = backend.requests.count { it.path.endsWith("v3/account/rewards/48") }

    /**
     * Assumes the latest dialog is an AlertDialog and presses its positive button, then runs what
     * the click posted.
     */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
    }

    @Test
    fun certificateAppliesItsCodeToTheCartAndShowsItsTerms() {
        // The 5 is shown as "$5" in the title, and RC0001 is the code carried to the terms and to
        // the shop URL.
        val certificate = Certificate("2030-01-31T23:59:59", 5, "RC0001", "${member.number}-1", "Use", CashType.Regular)
        val a = Robolectric.buildActivity(CertificateActivity::class.java,
            Intent(app, CertificateActivity::class.java).putExtra("EXTRA_CERTIFICATE", certificate)).setup().get()
        assertTrue(text(a, R.id.cash_title).contains("$5"))
        assertTrue(text(a, R.id.certificate_id).contains("RC0001"))
        assertTrue(text(a, R.id.certificate_member_number).contains(member.number))
        assertEquals(app.getString(R.string.apply_to_cart), text(a, R.id.certificate_button_apply))
        assertEquals(app.getString(R.string.certificate_button_terms_text), text(a, R.id.certificate_button_terms))

        a.findViewById<TextView>(R.id.certificate_button_terms).performClick()
        val terms = shadowOf(a).nextStartedActivity
        assertEquals(CertificateDisclaimerActivity::class.java.name, terms.component!!.className)
        val disclaimer = Robolectric.buildActivity(CertificateDisclaimerActivity::class.java, terms).setup().get()
        assertEquals("RC0001", text(disclaimer, R.id.certificates_disclaimer_promo_code))

        // Applying first asks for confirmation; only after the positive button does the screen set
        // RESULT_OK with the shop URL.
        a.findViewById<TextView>(R.id.certificate_button_apply).performClick()
        idle()
        confirm()
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        val url = shadowOf(a).resultIntent.getStringExtra("EXTRA_SHOP_URL")!!
        // The URL is passed as the failure message, so a failing run shows what was built.
        assertTrue(url, url.contains("rewardsCode=RC0001") && url.contains("RewardsNumber=${member.number}"))
    }

    @Test
    fun couponShopsWithItsPromoCodeAndShowsItsDisclaimer() {
        val coupon = CouponModel("AD1", "AD1", null, "SOCKS", "One pair a member", "2030-01-31T23:59:59", null, 0)
        // The coupon travels as EXTRA_COUPON, with is.extra.savings set to true.
        val a = Robolectric.buildActivity(CouponActivity::class.java,
            Intent(app, CouponActivity::class.java).putExtra("EXTRA_COUPON", coupon).putExtra("is.extra.savings", true)).setup().get()
        assertTrue(text(a, R.id.coupon_code).contains("SOCKS"))
        a.findViewById<TextView>(R.id.coupon_details).performClick()
        val details = shadowOf(a).nextStartedActivity
        val d = Robolectric.buildActivity(CouponDisclaimerActivity::class.java, details).setup().get()
        assertTrue(text(d, R.id.coupon_disclaimer_terms).contains("One pair a member"))

        a.findViewById<TextView>(R.id.coupon_apply).performClick()
        idle()
        confirm()
        val url = shadowOf(a).resultIntent.getStringExtra("EXTRA_SHOP_URL")!!
        // The coupon URL names its member parameter in lowercase "rewardsnumber", unlike the
        // certificate's "RewardsNumber", and each is asserted as built.
        assertTrue(url, url.contains("promoCode=SOCKS") && url.contains("rewardsnumber=${member.number}"))
    }

    @Test
    fun savingsOfferShowsItsDetails() {
        val link = DealLink("Free shipping", null, null, "Shop now", "/merch", "Orders over $50")
        val a = Robolectric.buildActivity(SavingsOfferActivity::class.java,
            Intent(app, SavingsOfferActivity::class.java).putExtra("EXTRA_MODEL", link)).setup().get()
        a.findViewById<TextView>(R.id.savings_offer_see_details).performClick()
        val details = Robolectric.buildActivity(SavingsOfferDetailsActivity::class.java, shadowOf(a).nextStartedActivity).setup().get()
        // The details screen puts the offer's description in a TextView as the first child of its
        // content view.
        assertEquals("Orders over $50", (details.findViewById<android.view.View>(android.R.id.content) as android.view.ViewGroup)
            .getChildAt(0).let { (it as TextView).text.toString() })
    }

    @Test
    fun rewardsCardShowsTheMemberNumber() {
        val a = Robolectric.buildActivity(RewardsCardActivity::class.java).setup().get()
        assertEquals(member.number, text(a, R.id.rewards_card_rewards_number))
    }

    @Test
    fun rewardsActivityListsThePurchaseAndItsReturn() {
        // A $19 return one day back, added on top of the purchase from setUp.
        backend.state(RewardsRoutes.State::class.java).of(member)
            .returnPurchase(LocalDateTime.now().minusDays(1), 19.0, "2001", "Austin Barton Creek")
        val a = Robolectric.buildActivity(RewardsActivityActivity::class.java).setup().get()
        // A ten-second real-time deadline, because the list fills only after a network reply that
        // idling alone cannot wait for.
        val end = System.currentTimeMillis() + 10_000
        val list = a.findViewById<RecyclerView>(R.id.recycler_view)
        while ((list.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < end) { idle(); Thread.sleep(20) }
        // Measuring and laying out makes the RecyclerView bind rows, without which
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0); list.layout(0, 0, 480, 2000)
        val row = { i: Int, id: Int -> list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(id).text.toString() }
        // The return is a purchase card with a refund, not a bonus.
        assertEquals("-19", row(0, R.id.points_earned_value))
        assertEquals("($19.00)", row(0, R.id.total_value))
        assertTrue(row(1, R.id.points_earned_value).contains("+80"))
        assertTrue(row(1, R.id.total_value).contains("$80.00"))
    }

    @Test
    fun rewardsActivityPullToRefreshLoadsAgainAndStops() {
        val a = Robolectric.buildActivity(RewardsActivityActivity::class.java).setup().get()
        val list = a.findViewById<RecyclerView>(R.id.recycler_view)
        // The refresh layout is the list's grandparent in this screen's layout.
        val swipe = list.parent.parent as SwipeRefreshLayout
        val end = System.currentTimeMillis() + 10_000
        // Waits until the first load has filled the list and its spinner has stopped, so the count
        // below covers only the refresh.
        while ((list.adapter!!.itemCount == 0 || swipe.isRefreshing) && System.currentTimeMillis() < end) { idle(); Thread.sleep(20) }
        val before = loads()
        // A pull shows the spinner and hands the gesture to the layout's refresh listener.
        swipe.isRefreshing = true
        // The listener the activity installed is read by reflection from the private mListener
        // field and called directly, in place of a touch gesture.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Waits until the spinner is off and a new request has been made.
        while ((swipe.isRefreshing || loads() == before) && System.currentTimeMillis() < end) { idle(); Thread.sleep(20) }
        // Exactly one more load: a refresh triggers no duplicate request.
        assertEquals(before + 1, loads())
        assertEquals(false, swipe.isRefreshing)
    }

    @Test
    fun creditCardPagesAnswerTheAccountTab() {
        // Each button gets its own activity so that each result Intent comes from a single click.
        val offer = Robolectric.buildActivity(CreditCardActivity::class.java).setup().get()
        offer.findViewById<TextView>(R.id.credit_card_see_all_benefits).performClick()
        assertEquals(true, shadowOf(offer).resultIntent.getBooleanExtra("EXTRA_SEE_BENEFITS", false))
        val apply = Robolectric.buildActivity(CreditCardActivity::class.java).setup().get()
        apply.findViewById<TextView>(R.id.credit_card_apply_today).performClick()
        assertEquals(true, shadowOf(apply).resultIntent.getBooleanExtra("EXTRA_CC_APPLICATION", false))

        val enrolled = Robolectric.buildActivity(EnrolledCreditCardActivity::class.java).setup().get()
        enrolled.findViewById<TextView>(R.id.enrolled_credit_card_update_payment).performClick()
        // The payment-update link is built on the backend's base URL, which is compared without
        // its trailing slash.
        assertTrue(shadowOf(enrolled).resultIntent.getStringExtra("EXTRA_SHOP_URL")!!.startsWith(backend.url().trimEnd('/')))
    }
}
