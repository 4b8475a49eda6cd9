/*
 * Shows dashboard pages inside a real NavigationActivity, which show() builds before adding the
 * page under the tag "page". Most tests wrap a single card in CardHost, which implements
 * DashboardParent by handing out BehaviorSubjects. The test pushes values into those subjects,
 * idles the main looper, and reads the card's views or the intent the activity started. The guest
 * and rewards dashboard tests use whole pages instead. The rewards one talks to a StubBackend and
 * waits, via waitFor, for the page to swap between its active and guest children as the sign-in
 * state changes.
 */
package com.seldevik.android.feature.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import app.rewards3.Destination;
import app.webview.StaticPage;
import com.seldevik.android.R;
import com.seldevik.android.application.FFApplication;
import com.seldevik.android.feature.common.WebViewActivity;
import com.seldevik.android.util.FontSpan;
import com.seldevik.android.application.LocalEnvironment;
import com.seldevik.android.application.navigation.NavigationActivity;
import com.seldevik.android.contentprovider.user.db.User;
import com.seldevik.android.data.model.AppDeal;
import com.seldevik.android.feature.certificates.BirthdayCash;
import com.seldevik.android.feature.coupon.CouponActivity;
import app.coupon.CouponModel;
import com.seldevik.android.feature.certificates.CertificateData;
import com.seldevik.android.models.RedeemPointsRuleItem;
import com.seldevik.android.feature.points.RewardsActivityActivity;
import com.seldevik.android.feature.store.StoreInfo;
import com.seldevik.android.feature.store.StoreLocatorFragment;
import com.seldevik.android.network.response.stores.StoreResponse;
import com.google.gson.Gson;
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.time.LocalDate;
import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;
import stubs.server.RewardsRoutes;
import stubs.server.StoreRoutes;
import stubs.server.StubBackend;

/** The middle-era dashboard pages, each inside the app's navigation shell, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class OldDashboardTest {
    /**
     * A fresh backend for each test, started in setUp and stopped in tearDown.
     */
    private StubBackend backend;
    /**
     * Kept as FFApplication for its environmentManager, observableDatabase and
     * sharedPreferencesManager, which the tests read or seed directly.
     */
    private FFApplication app;

    @Before
    public void setUp() {
        backend = new StubBackend().start();
        app = ApplicationProvider.getApplicationContext();
        LocalEnvironment.use(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void webStoreLocatorOpensTheStoreTheIntentNamesOnce() {
        // The store number "1002" passed in the intent is the one the locator should open first.
        Intent intent = new Intent(app, NavigationActivity.class).putExtra("EXTRA_OPEN_STORE", "1002");
        NavigationActivity activity = show(intent, new StoreLocatorFragment());
        StoreLocatorFragment locator = (StoreLocatorFragment) activity.getSupportFragmentManager().findFragmentByTag("page");

        // The first load jumps to that store by hash, and the extra is removed from the activity's
        // intent so it is used only once.
        assertEquals(app.environmentManager.baseUrl() + "/stores#store=1002", shadowOf(locator.webView).getLastLoadedUrl());
        assertFalse(activity.getIntent().hasExtra("EXTRA_OPEN_STORE"));

        // With the extra gone, a reload loads the plain locator URL with partnerid=mobApp.
        locator.reloadUrl();
        assertEquals(app.environmentManager.baseUrl() + "/stores?partnerid=mobApp", shadowOf(locator.webView).getLastLoadedUrl());
    }

    @Test
    public void messageCardShowsTheUnreadCountAndOpensTheMessageCenter() {
        CardHost host = new CardHost(new MessagesDashboardFragment());
        NavigationActivity activity = show(new Intent(app, NavigationActivity.class), host);
        MessagesDashboardFragment card = (MessagesDashboardFragment) host.card;

        // A count of 3 shows the number and hides the description; the 0 pushed next swaps the two
        // back.
        host.count.onNext(3);
        ShadowLooper.idleMainLooper();
        assertEquals("3", card.messagesCountView.getText().toString());
        assertEquals(View.VISIBLE, card.messagesCountView.getVisibility());
        assertEquals(View.GONE, card.messagesDescription.getVisibility());

        host.count.onNext(0);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, card.messagesCountView.getVisibility());
        assertEquals(View.VISIBLE, card.messagesDescription.getVisibility());

        // The tap is on the card's root view.
        card.getView().performClick();
        ShadowLooper.idleMainLooper(); // lets the debounced click listener take taps again
        // Opening the message center shows up as an intent carrying Destination.MESSAGE_CENTER.
        assertEquals(Destination.MESSAGE_CENTER, shadowOf(activity).getNextStartedActivity().getSerializableExtra("EXTRA_NAVIGATE_TO"));
    }

    @Test
    public void accountCardCountsUpToThePointsAndOpensThePointsHistory() {
        CardHost host = new CardHost(new AccountDashboardFragment());
        NavigationActivity activity = show(new Intent(app, NavigationActivity.class), host);
        AccountDashboardFragment card = (AccountDashboardFragment) host.card;

        host.profile.onNext(new AccountState("Sam", 650));
        // Idles a full second of looper time so the count-up on the points view reaches 650; the
        // name is shown with "!" after it.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("Sam!", card.accountNameView.getText().toString());
        assertEquals("650", card.pointsView.getText().toString());

        card.pointsView.performClick();
        ShadowLooper.idleMainLooper();
        Intent points = shadowOf(activity).getNextStartedActivity();
        assertEquals(RewardsActivityActivity.class.getName(), points.getComponent().getClassName());
        // The points history screen is told it was opened from the account card.
        assertEquals("dashboard_account", points.getStringExtra("EXTRA_ORIGIN"));
    }

    @Test
    public void certificatesCardListsTheUsableCashAndCelebratesEnoughPointsOnce() {
        // A user with a first name is stored in the database before the card is created.
        User user = new User();
        user.setFirstName("Sam");
        app.observableDatabase.updateUser(user);
        CardHost host = new CardHost(new CertificatesDashboardFragment());
        NavigationActivity activity = show(new Intent(app, NavigationActivity.class), host);
        CertificatesDashboardFragment card = (CertificatesDashboardFragment) host.card;

        BirthdayCash usable = new BirthdayCash("1", "ABC", 10, "2027-01-31", BirthdayCash.CertificateType.Reward);
        // Only the cash with status "Use" is listed; the one with status "Used" is left out.
        usable.status = "Use";
        BirthdayCash spent = new BirthdayCash("2", "DEF", 5, "2026-11-30", BirthdayCash.CertificateType.Reward);
        spent.status = "Used";
        RedeemPointsRuleItem tier = new RedeemPointsRuleItem();
        tier.points = 100;
        tier.dollar = 10;
        // 150 points against a 100-point tier is enough to redeem, so the card starts
        // WooHooActivity with wooHooPoints 150.
        host.certificates.onNext(new CertificateData(Arrays.asList(usable, spent), 150, Collections.singletonList(tier)));
        ShadowLooper.idleMainLooper();

        // Child 1 of the flipper is the list, shown once certificate data arrives.
        assertEquals(1, card.viewFlipper.getDisplayedChild());
        assertEquals(3, card.certificatesRecyclerView.getAdapter().getItemCount()); // head, the usable cash, create
        View cashRow = card.certificatesRecyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("$10 Reward Cash available", ((TextView) cashRow.findViewById(R.id.cash_item_apply_tv)).getText().toString());
        assertEquals("2027-01-31", ((TextView) cashRow.findViewById(R.id.cash_item_expiration_tv)).getText().toString());
        Intent wooHoo = shadowOf(activity).getNextStartedActivity();
        assertEquals(WooHooActivity.class.getName(), wooHoo.getComponent().getClassName());
        assertEquals(150, wooHoo.getIntExtra("wooHooPoints", 0));

        // A second push with 250 points starts nothing, so the celebration runs only once.
        host.certificates.onNext(new CertificateData(Collections.singletonList(usable), 250, Collections.singletonList(tier)));
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);

        BirthdayCash redeemed = new BirthdayCash("3", "GHI", 10, "2027-02-28", BirthdayCash.CertificateType.Reward);
        // The request codes 123 and 234 are passed as shown; a result with newCash adds one cash
        // row, taking the count from 3 to 4.
        card.onActivityResult(123, android.app.Activity.RESULT_OK, new Intent().putExtra("newCash", redeemed));
        assertEquals(4, card.certificatesRecyclerView.getAdapter().getItemCount()); // head, two cash, create
        // A result with birthdayCashToApply opens the shop with that cash's promo code "ABC"
        // appended as rewardsCode.
        card.onActivityResult(234, android.app.Activity.RESULT_OK, new Intent().putExtra("birthdayCashToApply", usable));
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(Destination.SHOP, shop.getSerializableExtra("EXTRA_NAVIGATE_TO"));
        assertTrue(shop.getStringExtra("EXTRA_SHOP_URL").endsWith("?rewardsCode=ABC"));
    }

    @Test
    public void storeCardShowsTodaysHoursOrTheNextOpeningAndOpensTheStore() {
        CardHost host = new CardHost(new StoreDashboardFragment());
        NavigationActivity activity = show(new Intent(app, NavigationActivity.class), host);
        StoreDashboardFragment card = (StoreDashboardFragment) host.card;
        Gson gson = new Gson();
        // The backend's second store is passed through Gson into a StoreResponse; the asserts show
        // it is "Northgate Mall", number "1002".
        StoreResponse store = gson.fromJson(gson.toJson(backend.state(StoreRoutes.Stores.class).stores.get(1)), StoreResponse.class);

        // At Wednesday 12:00 the card shows that day's closing time.
        host.store.onNext(new StoreInfo(store, at(Calendar.WEDNESDAY, 12)));
        ShadowLooper.idleMainLooper();
        assertEquals("Northgate Mall", card.storeNameView.getText().toString());
        assertEquals("Open until 09:00 PM", card.storeHoursView.getText().toString());
        card.getView().performClick();
        ShadowLooper.idleMainLooper();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Destination.STORE, opened.getSerializableExtra("EXTRA_NAVIGATE_TO"));
        assertEquals("1002", opened.getStringExtra("EXTRA_OPEN_STORE"));

        // The card's clock is replaced by one that also reads Wednesday 22:00, so the card and the
        // StoreInfo agree on the time.
        card.clock = new com.seldevik.android.util.DateFormatter() {
            @Override
            public Calendar getCalendar() { return at(Calendar.WEDNESDAY, 22); }
        };
        host.store.onNext(new StoreInfo(store, at(Calendar.WEDNESDAY, 22)));
        ShadowLooper.idleMainLooper();
        // After closing time the card shows the next opening, on the following day.
        assertEquals("Opens Thursday at 10:00 AM", card.storeHoursView.getText().toString());
    }

    @Test
    public void appDealCardOpensTheDealsCouponOrTheShopWithoutOne() {
        CardHost host = new CardHost(new AppDealDashboardFragment());
        NavigationActivity activity = show(new Intent(app, NavigationActivity.class), host);
        AppDealDashboardFragment card = (AppDealDashboardFragment) host.card;

        // With no deal pushed yet, a tap opens the shop and gives the card as its origin.
        card.imageView.performClick();
        ShadowLooper.idleMainLooper();
        Intent shop = shadowOf(activity).getNextStartedActivity();
        assertEquals(Destination.SHOP, shop.getSerializableExtra("EXTRA_NAVIGATE_TO"));
        assertEquals("dashboard_appDeal", shop.getStringExtra("EXTRA_ORIGIN"));

        // The deal is added to the backend's rewards state and passed through Gson into an AppDeal
        // for the card's stream.
        RewardsRoutes.State rewards = backend.state(RewardsRoutes.State.class)
                .appDeal("Take 20% off", "APP20", "One per member.", 1, LocalDate.now().plusDays(7));
        Gson gson = new Gson();
        host.deals.onNext(gson.fromJson(gson.toJson(rewards.appDeals.get(0)), AppDeal.class));
        ShadowLooper.idleMainLooper();
        // With a deal present, the same tap opens the deal's coupon instead.
        card.imageView.performClick();
        ShadowLooper.idleMainLooper(); // lets the debounced click listener take taps again
        Intent coupon = shadowOf(activity).getNextStartedActivity();
        assertEquals(CouponActivity.class.getName(), coupon.getComponent().getClassName());
        assertEquals("APP20", ((CouponModel) coupon.getParcelableExtra("EXTRA_COUPON")).getPromoCode());
    }

    /**
     * Builds a time in the current week: only the day, hour and minute are set, and seconds and
     * milliseconds stay as they were when it was called.
     */
    private static Calendar at(int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_WEEK, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        return calendar;
    }

    /** Stands in for the signed-in dashboard: holds one card and hands it the streams the test feeds. */
    public static class CardHost extends Fragment implements DashboardParent {
        /**
         * BehaviorSubjects replay their latest value, so a card that subscribes after the test
         * pushed a value still gets it.
         */
        final BehaviorSubject<Integer> count = BehaviorSubject.create();
        final BehaviorSubject<AccountState> profile = BehaviorSubject.create();
        final BehaviorSubject<CertificateData> certificates = BehaviorSubject.create();
        final BehaviorSubject<BirthdayCash> selections = BehaviorSubject.create();
        final BehaviorSubject<StoreInfo> store = BehaviorSubject.create();
        final BehaviorSubject<AppDeal> deals = BehaviorSubject.create();
        /**
         * Null when built through the public no-argument constructor, which only the framework
         * uses here.
         */
        Fragment card;

        /**
         * Fragments need a public no-argument constructor so the framework can re-create them.
         */
        public CardHost() {}

        CardHost(Fragment card) { this.card = card; }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            // A bare frame with a generated id, so the child transaction has a container to add
            // the card to.
            FrameLayout frame = new FrameLayout(requireContext());
            frame.setId(View.generateViewId());
            return frame;
        }

        @Override
        public void onViewCreated(View view, Bundle state) {
            // commitNow adds the card while the host's view is created, so the card exists as soon
            // as show() returns.
            getChildFragmentManager().beginTransaction().add(view.getId(), card).commitNow();
        }

        @Override
        public Observable<Integer> observeMessageCount() { return count; }

        @Override
        public Observable<AccountState> getProfileStream() { return profile; }

        @Override
        public Observable<CertificateData> getCertificateData() { return certificates; }

        @Override
        public Observable<BirthdayCash> getCertificateSelections() { return selections; }

        @Override
        public Observable<StoreInfo> getStoreStream() { return store; }

        @Override
        public Observable<AppDeal> getCouponsStream() { return deals; }
    }

    @Test
    public void guestDashboardOffersSignInAndTheLegalPages() {
        // The guest page is added directly, not inside a CardHost.
        NavigationActivity activity = show(new Intent(app, NavigationActivity.class), new GuestRewardsDashboardFragment());
        GuestRewardsDashboardFragment guest = (GuestRewardsDashboardFragment) activity.getSupportFragmentManager().findFragmentByTag("page");

        Spanned subtitle = (Spanned) guest.subtitleTV.getText();
        // The subtitle carries two FontSpans, and the terms text carries two ClickableSpans.
        assertEquals(2, subtitle.getSpans(0, subtitle.length(), FontSpan.class).length);
        Spanned terms = (Spanned) guest.termsText.getText();
        ClickableSpan[] links = terms.getSpans(0, terms.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        // The first link opens the web view screen on the terms and conditions page.
        links[0].onClick(guest.termsText);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(StaticPage.TERMS_AND_CONDITIONS, page.getSerializableExtra(WebViewActivity.EXTRA_SCREEN));

        guest.getView().findViewById(R.id.guest_authenticate).performClick();
        ShadowLooper.idleMainLooper();
        // Tapping sign-in starts an activity for result with request code 151.
        assertEquals(151, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void rewardsDashboardShowsTheMembersCardsSignedInAndTheGuestPageSignedOut() throws Exception {
        // The backend's default member; its token and sign-in state are written into the app's
        // database, so the page starts signed in.
        stubs.server.AccountRoutes.Member member = backend.state(stubs.server.AccountRoutes.Members.class).member;
        app.observableDatabase.updateApiUserToken(member.token);
        app.observableDatabase.updateSignInState(com.seldevik.android.contentprovider.user.db.SignInState.SIGNED_IN);
        // Store number "1003" is the saved store, which the store card later shows as "Decatur
        // Crossing".
        app.sharedPreferencesManager.getPreferences().edit().putString("STORE_NUMBER", "1003").commit();
        backend.state(RewardsRoutes.State.class).appDeal("Take 20% off", "APP20", "One per member.", 1, LocalDate.now().plusDays(7));
        // The Marketing Cloud inbox outlives the test (one per JVM): the member starts with an empty one, which the app rereads
        SFMCSdk.requestSdk(sdk -> sdk.mp(module -> module.getInboxMessageManager().getMessages().forEach(module.getInboxMessageManager()::deleteMessage)));
        // The cloud pages are refreshed after the inbox is emptied and before the page is shown.
        app.getCloudPagesManager().refresh();
        NavigationActivity activity = show(new Intent(app, NavigationActivity.class), new RewardsDashboardFragment());
        Fragment page = activity.getSupportFragmentManager().findFragmentByTag("page");

        // Signed in, so the page's shown child must become the active dashboard.
        ActiveRewardsDashboardFragment active = (ActiveRewardsDashboardFragment) waitFor(page, ActiveRewardsDashboardFragment.class);
        AccountDashboardFragment account = (AccountDashboardFragment) active.getChildFragmentManager().findFragmentById(R.id.rewards_dashboard_account);
        // Loops for up to 10 s of real time, each round idling 1 s of looper time and sleeping 20
        // ms, until the points view shows the member's points and the store stream has a value.
        for (long end = System.currentTimeMillis() + 10_000; !(String.valueOf(member.points).contentEquals(account.pointsView.getText()) && ((BehaviorSubject<?>) active.getStoreStream()).hasValue()) && System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(member.firstName + "!", account.accountNameView.getText().toString());
        assertEquals(String.valueOf(member.points), account.pointsView.getText().toString());
        // blockingFirst returns at once because the stream is expected to hold a value already.
        CertificateData certificates = active.getCertificateData().blockingFirst();
        assertEquals(member.points, certificates.points);
        assertFalse(certificates.rules.isEmpty());
        // The card lists the member's usable reward cash from the server (a head row before it).
        CertificatesDashboardFragment cash = (CertificatesDashboardFragment) active.getChildFragmentManager().findFragmentById(R.id.rewards_dashboard_certificates);
        ShadowLooper.idleMainLooper();
        int usable = backend.state(RewardsRoutes.State.class).of(member).certificates.size();
        // More rows than usable cash, because the list adds a head row to the backend's reward
        // cash.
        assertTrue(usable > 0 && cash.certificatesRecyclerView.getAdapter().getItemCount() > usable);
        // 0 because the inbox was emptied before the page was shown.
        assertEquals(0, ((BehaviorSubject<?>) active.observeMessageCount()).getValue());
        StoreDashboardFragment store = (StoreDashboardFragment) active.getChildFragmentManager().findFragmentById(R.id.rewards_dashboard_store_container);
        ShadowLooper.idleMainLooper();
        assertEquals("Decatur Crossing", store.storeNameView.getText().toString());
        AppDealDashboardFragment deal = (AppDealDashboardFragment) active.getChildFragmentManager().findFragmentById(R.id.rewards_dashboard_app_deals_container);
        ShadowLooper.idleMainLooper();
        deal.imageView.performClick();
        ShadowLooper.idleMainLooper();
        // The deal card opens the coupon for the deal seeded on the backend.
        assertEquals("APP20", ((CouponModel) shadowOf(activity).getNextStartedActivity().getParcelableExtra("EXTRA_COUPON")).getPromoCode());

        // Signing out must swap the page's child to the guest dashboard.
        app.observableDatabase.signout();
        waitFor(page, GuestRewardsDashboardFragment.class);
    }

    /** The page's shown child once it is of the given class, waiting for the sign-in state to come through. */
    private static Fragment waitFor(Fragment page, Class<?> type) throws InterruptedException {
        // Starts null, so the loop always runs at least one round and looks the child up.
        Fragment child = null;
        // Up to 10 s of real time, idling the main looper and checking the child in
        // rewards_dashboard_fragment_container every 20 ms.
        for (long end = System.currentTimeMillis() + 10_000; !type.isInstance(child) && System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            child = page.getChildFragmentManager().findFragmentById(R.id.rewards_dashboard_fragment_container);
        }
        // If the wait ran out, the assertion fails here instead of a caller getting a child of the
        // wrong class.
        assertTrue(type.isInstance(child));
        return child;
    }

    /** Starts the navigation shell as the host would and shows the page over it. */
    private static NavigationActivity show(Intent intent, Fragment page) {
        // setup() runs the activity through create, start and resume, so the shell is in place
        // before the page is added.
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
        // Added under android.R.id.content with the tag "page", which tests use to find it again;
        // commitNow adds it right away.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page, "page").commitNow();
        // Idled once so work the page posted while being created has run before the test reads its
        // views.
        ShadowLooper.idleMainLooper();
        return activity;
    }
}
