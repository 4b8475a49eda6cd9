/*
 * Exercises NavigationActivity, the five-tab shell, against a local StubBackend. It covers tab
 * labels and switching, the tab Back history and its survival across recreation, and intents that
 * pick a tab at launch or reach an open shell. It also covers sign-in and sign-out through
 * SignInActivity and the Account tab, forced sign-out after 401 answers, the messages badge, the
 * notification-permission prompt, and coupon and certificate Apply results that move the shell to
 * Shop. Waits are polling loops that idle the main looper and sleep, because much of the work runs
 * off the main thread. signInAs seeds a signed-in session before a shell starts, and
 * backend.state(...) reads or sets the stub server's data.
 */
package com.seldevik.android.application.navigation;

import com.seldevik.android.application.LocalEnvironment;
import static com.seldevik.android.application.SignedInMemberKt.signInAs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import androidx.test.core.app.ApplicationProvider;

import app.rewards.LegacyRewardsViewModel;
import app.rewards3.Destination;
import com.salesforce.marketingcloud.messages.inbox.InboxMessage;
import com.salesforce.marketingcloud.messages.inbox.InboxMessageManager;
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk;
import com.seldevik.android.auth.signin.SignInActivity;
import com.seldevik.android.contentprovider.user.db.ObservableDatabase;
import com.seldevik.android.contentprovider.user.db.UserPreferences;
import com.seldevik.android.feature.account.ProfileActivity;
import com.seldevik.android.feature.certificates.CertificateActivity;
import com.seldevik.android.feature.coupon.CouponActivity;
import com.seldevik.android.contentprovider.user.db.SignInState;
import com.seldevik.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import stubs.server.AccountRoutes;
import stubs.server.AuthRoutes;
import stubs.server.RewardsRoutes;
import stubs.server.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

    private StubBackend backend;

    @Before
    public void setUp() {
        // Each test gets its own server, and LocalEnvironment then points the application at it
        // before any activity is built.
        backend = new StubBackend().start();
        Application app = ApplicationProvider.getApplicationContext();
        LocalEnvironment.use(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The DI graph injects the shell as the host starts it. */
    private NavigationActivity launch(Intent intent) {
        // setup() runs the activity through create, start, resume and becoming visible, so the
        // returned shell is already on screen.
        return Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
    }

    @Test
    public void showsFiveTabsAndSwitchesBetweenThem() {
        NavigationActivity activity = launch(new Intent(ApplicationProvider.getApplicationContext(), NavigationActivity.class));

        // Labels and ids are paired by index, in flipper-child order: 0 Rewards, 1 Shop, 2 Store,
        // 3 Account, 4 Messages, as the later displayed-child checks confirm.
        String[] labels = {"Rewards", "Shop", "Store", "Account", "Messages"};
        int[] ids = {R.id.bottom_nav_rewards, R.id.bottom_nav_shop, R.id.bottom_nav_store, R.id.bottom_nav_account, R.id.bottom_nav_messages};
        for (int i = 0; i < ids.length; i++) {
            TextView label = activity.findViewById(ids[i]).findViewById(R.id.bottom_nav_text);
            assertEquals(labels[i], label.getText().toString());
        }
        // A plain launch opens on Rewards, which is child 0.
        assertEquals(0, activity.navigationViewFlipper.getDisplayedChild());
        assertTrue(activity.findViewById(R.id.bottom_nav_rewards).isSelected());

        activity.findViewById(R.id.bottom_nav_store).performClick();
        // ButterKnife lets the next click through once the main looper has run.
        shadowOf(getMainLooper()).idle();
        // Store is the third tab, so the flipper shows child 2.
        assertEquals(2, activity.navigationViewFlipper.getDisplayedChild());
        assertEquals(Destination.STORE, activity.getCurrentDestination());
        assertTrue(activity.findViewById(R.id.bottom_nav_store).isSelected());

        activity.findViewById(R.id.bottom_nav_messages).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(4, activity.navigationViewFlipper.getDisplayedChild());

        // Back returns to the tab left before.
        activity.onBackPressed();
        // Back leaves Messages for Store, the tab before it in the history, not for the first tab.
        assertEquals(Destination.STORE, activity.getCurrentDestination());
        assertEquals(2, activity.navigationViewFlipper.getDisplayedChild());
    }

    @Test
    public void aRecreatedShellKeepsTheTabAndTheWayBackThatTheUserChose() {
        // The shell starts on SHOP and the user then moves to STORE, so the history reads SHOP
        // then STORE.
        ActivityController<NavigationActivity> shown = Robolectric.buildActivity(NavigationActivity.class,
                NavigationActivity.destinationIntent(ApplicationProvider.getApplicationContext(), Destination.SHOP)).setup();
        shown.get().findViewById(R.id.bottom_nav_store).performClick();
        shadowOf(getMainLooper()).idle();

        // recreate() destroys the activity and rebuilds it from saved state, so both the current
        // tab and the history must survive that round trip.
        NavigationActivity recreated = shown.recreate().get();
        assertEquals(Destination.STORE, recreated.getCurrentDestination());
        assertEquals(2, recreated.navigationViewFlipper.getDisplayedChild());
        recreated.onBackPressed();
        // Reaching SHOP after recreation proves the history was saved, not only the current tab.
        assertEquals(Destination.SHOP, recreated.getCurrentDestination());
    }

    @Test
    public void opensTheTabAnIntentAsksFor() {
        // navigationIntent with a cart URL selects the Shop tab, child 1.
        NavigationActivity shop = launch(NavigationActivity.navigationIntent(ApplicationProvider.getApplicationContext(), "http://127.0.0.1/cart"));
        assertEquals(Destination.SHOP, shop.getCurrentDestination());
        assertEquals(1, shop.navigationViewFlipper.getDisplayedChild());

        // The EXTRA_LAUNCH_PROFILE extra selects the Account tab, child 3.
        NavigationActivity account = launch(NavigationActivity.extraIntent(ApplicationProvider.getApplicationContext(), "EXTRA_LAUNCH_PROFILE"));
        assertEquals(3, account.navigationViewFlipper.getDisplayedChild());
    }

    /** Runs the main looper until the sign-in state (read on an io thread) has reached the shell. */
    private void awaitSignInState(NavigationActivity activity, SignInState state) throws InterruptedException {
        // Up to 100 rounds of idle plus 20 ms; the assertEquals after the loop reports the actual
        // state if the expected one never arrived.
        for (int i = 0; i < 100 && activity.getSignInState() != state; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(state, activity.getSignInState());
    }

    /** Runs the main looper, its clock moving on, until the screen shows what was waited for. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // idleFor(50 ms) also advances the looper clock, so delayed posts fire as well. 200 rounds
        // allow up to 10 s of looper time and about 4 s of real time.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        // This check turns a timeout into a failed assertion rather than a silent pass.
        assertTrue(done.getAsBoolean());
    }

    private static WebView shopPage(NavigationActivity activity) {
        // The web view is looked up inside the shop tab's container, and the result is null until
        // that tab has built it.
        return activity.findViewById(R.id.nav_container_shop).findViewById(R.id.shop_webview);
    }

    private static String shopUrl(NavigationActivity activity) {
        WebView web = shopPage(activity);
        // Returns null instead of throwing while the web view does not exist yet, so the method
        // can be polled.
        return web == null ? null : shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void intentsReachTheShownTab() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ActivityController<NavigationActivity> controller = Robolectric.buildActivity(NavigationActivity.class,
                NavigationActivity.navigationIntent(app, "http://127.0.0.1/product/74512")).setup();
        NavigationActivity activity = controller.get();
        // String.valueOf turns a null URL into "null", so the condition can run before the page
        // exists. startsWith allows extra text after the product path.
        await(() -> String.valueOf(shopUrl(activity)).startsWith("http://127.0.0.1/product/74512"));
        // Back steps back in the shop's page first (Robolectric's web view loads no page: its history is set), on the same tab.
        shadowOf(shopPage(activity)).setCanGoBack(true);
        activity.onBackPressed();
        // Exactly one goBack call shows that Back was consumed by the page rather than by the tab
        // history.
        assertEquals(1, shadowOf(shopPage(activity)).getGoBackInvocations());
        assertEquals(Destination.SHOP, activity.getCurrentDestination());

        // The Store tab, with no saved store, opens on its search panel.
        activity.findViewById(R.id.bottom_nav_store).performClick();
        await(() -> activity.findViewById(R.id.search_for_a_store_layout).getVisibility() == View.VISIBLE);

        // An intent for an Account screen reaching the open shell opens that screen.
        controller.newIntent(NavigationActivity.extraIntent(app, "EXTRA_LAUNCH_PROFILE"));
        // The Account screen is started as its own activity rather than shown as a tab content.
        // peek leaves the intent in place for the get on the next line.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRewardsPageExtraOpensThatPage() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Writes the stub member's token and user into the session store before launch, so the
        // shell starts signed in.
        signInAs(app, backend.state(AccountRoutes.Members.class).member);
        // destinationIntent picks the REWARDS tab and the extra picks the page inside it,
        // REWARDS_BENEFITS, which is expected to become the current destination.
        NavigationActivity activity = launch(NavigationActivity.destinationIntent(app, Destination.REWARDS)
                .putExtra(NavigationActivity.EXTRA_REWARDS_TAB_SELECTED, Destination.REWARDS_BENEFITS));
        await(() -> activity.getCurrentDestination() == Destination.REWARDS_BENEFITS);
    }

    private static View rewardsTab(NavigationActivity activity, int id) {
        View view = activity.findViewById(R.id.nav_container_rewards).findViewById(id);
        // Treats a view that exists but is not shown as absent, so waits on the guest page or the
        // member header see only what is on screen.
        return view != null && view.isShown() ? view : null;
    }

    /** The guest page's Sign in on a stopped shell, as the guest would: the form started, filled and sent. */
    private static SignInActivity signInFromTheGuestPage(ActivityController<NavigationActivity> shown, String email, String password) throws Exception {
        NavigationActivity shell = shown.get();
        // The click happens only once the guest page's Sign in button is shown.
        await(() -> rewardsTab(shell, R.id.guest_authenticate) != null);
        rewardsTab(shell, R.id.guest_authenticate).performClick();
        // The intent the click started becomes the form's launch intent.
        Intent signIn = shadowOf(shell).getNextStartedActivity();
        // The shell is left stopped; callers bring it back with restart().resume() once the form
        // has finished.
        shown.pause().stop();
        SignInActivity form = Robolectric.buildActivity(SignInActivity.class, signIn).setup().get();
        ((TextView) form.findViewById(R.id.sign_in_email)).setText(email);
        ((TextView) form.findViewById(R.id.sign_in_password)).setText(password);
        // Returns right after sending, and the caller waits for the form to finish or for an error
        // dialog.
        form.findViewById(R.id.sign_in_button).performClick();
        return form;
    }

    @Test
    public void aGuestSignsInSignsOutAndSignsInAgainOnTheSameShell() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // Registers an account on the stub auth server for the guest to sign in with.
        backend.state(AuthRoutes.Accounts.class).add("gil@example.com", "Secret12!", "Gil", "Moss", true);
        ActivityController<NavigationActivity> shown = Robolectric.buildActivity(NavigationActivity.class, new Intent(app, NavigationActivity.class)).setup();
        NavigationActivity shell = shown.get();
        await(() -> rewardsTab(shell, R.id.guest_authenticate) != null);
        // A guest shell shows the guest page and no member card.
        assertEquals(null, rewardsTab(shell, R.id.tv_card_member));

        // The guest page's Sign in, as the guest would; the shell stops under the form, as Android stops it.
        SignInActivity form = signInFromTheGuestPage(shown, "gil@example.com", "Secret12!");
        // The form finishing marks a successful sign-in.
        await(form::isFinishing);
        // The shell loads the member while it is still stopped, then comes back on top.
        await(() -> new ViewModelProvider(shell).get(LegacyRewardsViewModel.class).getUser() != null);
        // Brings the stopped shell back on top, as closing the form would.
        shown.restart().resume();

        // Without a restart: the Account tab's Sign out button and the member's rewards header.
        shell.launchAccount();
        // The idle lets the Account tab build its views before the Sign out button is looked up.
        shadowOf(getMainLooper()).idle();
        // This same button is clicked later in the test to sign out.
        View signOut = shell.findViewById(R.id.button_sign_out);
        await(() -> signOut.getVisibility() == View.VISIBLE);
        shell.launchRewards();
        await(() -> rewardsTab(shell, R.id.tv_user_initials) != null && rewardsTab(shell, R.id.guest_authenticate) == null);
        // The initials come from the registered account's first and last names.
        assertEquals("GM", ((TextView) rewardsTab(shell, R.id.tv_user_initials)).getText().toString());
        // A signed-in Rewards tab lands on the wallet page.
        assertEquals(Destination.REWARDS_MY_WALLET, shell.getSelectedDestination());

        // The Account tab's Sign out reaches the shell: the rewards pages leave Back, and the guest page shows.
        shell.navigateTo(Destination.REWARDS_DASHBOARD);
        // The dashboard was opened just before, so at least one rewards page sits in the history
        // for sign-out to remove.
        shell.launchAccount();
        shadowOf(getMainLooper()).idle();
        signOut.performClick();
        // Sign out shows a dialog at once, and the dialog must close once signing out has
        // finished.
        Dialog signingOut = ShadowDialog.getLatestDialog();
        assertTrue(signingOut.isShowing());
        await(() -> !signingOut.isShowing() && signOut.getVisibility() == View.GONE);
        awaitSignInState(shell, SignInState.SIGNED_OUT);
        assertEquals(Destination.REWARDS, shell.getSelectedDestination());
        // The history is checked by Destination ordinal, so reordering that enum changes what this
        // assertion covers.
        assertTrue(shell.getDestinationHistory().stream().noneMatch(d -> d.ordinal() >= 1 && d.ordinal() <= 3));
        // Returns to the Rewards tab so that signInFromTheGuestPage finds the guest button there.
        shell.launchRewards();

        // Another member signs in on the same shell, a wrong password first: their name shows.
        form = signInFromTheGuestPage(shown, backend.state(AccountRoutes.Members.class).member.email, "Wrong1234!");
        // The wrong password brings up a new dialog, told apart from the sign-out dialog by
        // identity. Its positive button dismisses it, and the same form is then reused.
        await(() -> ShadowDialog.getLatestDialog() != signingOut && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((TextView) form.findViewById(R.id.sign_in_password)).setText("Password1!");
        // Sends again, this time with the stub member's correct password.
        form.findViewById(R.id.sign_in_button).performClick();
        await(form::isFinishing);
        shown.restart().resume();
        await(() -> rewardsTab(shell, R.id.tv_user_name) != null);
        // The header shows the member's first name followed by a comma.
        assertEquals("Jamie,", ((TextView) rewardsTab(shell, R.id.tv_user_name)).getText().toString());
    }

    @Test
    public void aRewardsPageExtraReachingTheOpenShellOpensThatPage() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        signInAs(app, backend.state(AccountRoutes.Members.class).member);
        ActivityController<NavigationActivity> shown = Robolectric.buildActivity(NavigationActivity.class, new Intent(app, NavigationActivity.class)).setup();
        // Waits for the signed-in header first, so the new intent reaches a shell whose Rewards
        // tab is already built.
        await(() -> rewardsTab(shown.get(), R.id.tv_user_initials) != null);
        shown.newIntent(NavigationActivity.destinationIntent(app, Destination.REWARDS)
                .putExtra(NavigationActivity.EXTRA_REWARDS_TAB_SELECTED, Destination.REWARDS_BENEFITS));
        // This is the flipper inside the rewards container, not the shell's tab flipper, and its
        // child 2 is the page asked for.
        await(() -> ((ViewFlipper) shown.get().findViewById(R.id.nav_container_rewards).findViewById(R.id.navigation_view_flipper)).getDisplayedChild() == 2);
    }

    @Test
    public void a401OnProfileLeavesTheShellOnTheGuestPage() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        AccountRoutes.Member member = backend.state(AccountRoutes.Members.class).member;
        signInAs(app, member);
        ActivityController<NavigationActivity> shown = Robolectric.buildActivity(NavigationActivity.class, new Intent(app, NavigationActivity.class)).setup();
        await(() -> rewardsTab(shown.get(), R.id.tv_user_initials) != null);
        // The shell is stopped while Profile runs on top of it.
        shown.pause().stop();
        // The server has ended the session: Profile's account load answers 401.
        member.token = "a-new-session";
        // The session store still holds the old token, which the server no longer accepts after
        // the change above, so Profile's request gets a 401.
        ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class).setup();
        // The store is read through a new ObservableDatabase on the same preferences, which sees
        // the sign-out the 401 caused.
        await(() -> !new ObservableDatabase(new UserPreferences(app)).isSignedIn());
        profile.pause().stop().destroy();
        // Back on top, the shell must pick up the signed-out state and show the guest page.
        shown.restart().resume();
        await(() -> rewardsTab(shown.get(), R.id.guest_authenticate) != null);
    }

    @Test
    public void aForcedSignOutAfterA401ClosesItsDialogAndShowsTheGuestPage() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ObservableDatabase database = new ObservableDatabase(new UserPreferences(app));
        // Together with the next line, this leaves the shell starting as signed in with a token
        // the stub server will refuse.
        database.updateApiUserToken("a-token-the-server-no-longer-knows");
        database.updateSignInState(SignInState.SIGNED_IN);
        NavigationActivity shell = launch(new Intent(app, NavigationActivity.class));
        // The signing-out dialog is a ProgressDialog, and its appearance marks the start of the
        // forced sign-out.
        await(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        Dialog signingOut = ShadowDialog.getLatestDialog();
        // By the time the dialog shows, the store is already signed out.
        assertTrue(!database.isSignedIn() && signingOut.isShowing());
        // Both conditions must hold at once: the dialog closed and the guest page shown.
        await(() -> !signingOut.isShowing() && rewardsTab(shell, R.id.guest_authenticate) != null);
    }

    @Test
    public void twoUnreadMessagesShowTheMessagesBadgeOnEveryTab() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // A one-element array, because a lambda can only write to an effectively final local
        // variable.
        InboxMessageManager[] inbox = new InboxMessageManager[1];
        // inbox[0] is read on the next line, which relies on requestSdk having run its callback
        // before returning.
        SFMCSdk.requestSdk(sdk -> sdk.mp(module -> inbox[0] = module.getInboxMessageManager()));
        // Clears messages left by earlier work, so exactly the two added next are unread.
        inbox[0].getMessages().forEach(inbox[0]::deleteMessage);
        inbox[0].addMessage(new InboxMessage("1", "Spring sale", "", "https://cloud.page/1", null, null, Collections.emptyMap()));
        inbox[0].addMessage(new InboxMessage("2", "New arrivals", "", "https://cloud.page/2", null, null, Collections.emptyMap()));
        signInAs(app, backend.state(AccountRoutes.Members.class).member);

        NavigationActivity shell = launch(new Intent(app, NavigationActivity.class));
        ImageView icon = shell.findViewById(R.id.bottom_nav_messages).findViewById(R.id.bottom_nav_image);
        // The ARGB value the test expects as the Messages icon's fill colour when there are unread
        // messages.
        int unread = 0xFF1565C0;
        // The badge is read from the GradientDrawable fill of the Messages tab's icon.
        await(() -> ((GradientDrawable) icon.getDrawable()).getColor().getDefaultColor() == unread);
        shell.findViewById(R.id.bottom_nav_shop).performClick();
        shadowOf(getMainLooper()).idle();
        // After moving to Shop the icon keeps the colour, so the badge does not depend on which
        // tab is open.
        assertEquals(unread, ((GradientDrawable) icon.getDrawable()).getColor().getDefaultColor());
    }

    @Test
    public void thePromptsOkAsksForTheNotificationPermission() {
        NavigationActivity shell = launch(new Intent(ApplicationProvider.getApplicationContext(), NavigationActivity.class));
        // The latest dialog after launch is taken as the push prompt, and its title confirms it.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(shell.getString(R.string.push_popup_title), ((TextView) prompt.findViewById(R.id.alertTitle)).getText().toString());
        ((AlertDialog) prompt).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The prompt's OK leads to a runtime request whose first permission is POST_NOTIFICATIONS.
        assertEquals("android.permission.POST_NOTIFICATIONS", shadowOf(shell).getLastRequestedPermission().requestedPermissions[0]);
    }

    private static void tapFirst(RecyclerView list) {
        // A RecyclerView creates no view holders until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(480, 800);
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    /** The screen started for a result: its request is answered with what the screen finished with. */
    private static void answer(NavigationActivity shell, Activity screen) {
        // Lets the screen finish its pending work before its result is read.
        shadowOf(getMainLooper()).idle();
        // Robolectric does not deliver a finished activity's result by itself. receiveResult hands
        // the shell the request intent, result code and data, as onActivityResult would receive
        // them.
        shadowOf(shell).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void applyToCartOpensTheShopTabAtTheCodesPage() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        AccountRoutes.Member member = backend.state(AccountRoutes.Members.class).member;
        // Seeds the member's rewards on the stub server: one purchase two days back and one TENOFF
        // offer that ends in 30 days.
        backend.state(RewardsRoutes.State.class).of(member)
                .purchase(LocalDateTime.now().minusDays(2), 250.0, "2001", "Austin Barton Creek")
                .offer(10, "TENOFF", 1, LocalDate.now().plusDays(30));
        signInAs(app, member);
        NavigationActivity shell = launch(new Intent(app, NavigationActivity.class));

        // An offer just for you: its coupon's Apply, then OK.
        RecyclerView[] offers = new RecyclerView[1];
        // The list is assigned inside the condition, so the wait finds it once it is built and
        // ends once it has at least one item.
        await(() -> (offers[0] = shell.findViewById(R.id.rewards_my_wallet_member_exclusives_recyclerview)) != null && offers[0].getAdapter().getItemCount() > 0);
        tapFirst(offers[0]);
        ShadowActivity.IntentForResult coupon = shadowOf(shell).getNextStartedActivityForResult();
        // The request code is what the shell matches when answer() hands back the coupon screen's
        // result.
        assertEquals(555, coupon.requestCode);
        CouponActivity couponScreen = Robolectric.buildActivity(CouponActivity.class, coupon.intent).setup().get();
        shadowOf(getMainLooper()).idle();
        // Apply asks for confirmation, and the dialog's positive button gives it.
        couponScreen.findViewById(R.id.coupon_apply).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        answer(shell, couponScreen);
        assertEquals(Destination.SHOP, shell.getCurrentDestination());
        // The shop URL must carry the offer code followed by the member's number as query
        // parameters.
        await(() -> String.valueOf(shopUrl(shell)).contains("promoCode=TENOFF&rewardsnumber=" + member.number));

        // A reward cash card: its certificate's Apply, then Continue.
        shell.launchRewards();
        RecyclerView[] cash = new RecyclerView[1];
        await(() -> (cash[0] = shell.findViewById(R.id.rewards_my_wallet_cash_recyclerview)) != null && cash[0].getAdapter().getItemCount() > 0);
        tapFirst(cash[0]);
        ShadowActivity.IntentForResult certificate = shadowOf(shell).getNextStartedActivityForResult();
        // Certificates use a different request code from coupons, so the shell can tell the two
        // results apart.
        assertEquals(444, certificate.requestCode);
        CertificateActivity certificateScreen = Robolectric.buildActivity(CertificateActivity.class, certificate.intent).setup().get();
        shadowOf(getMainLooper()).idle();
        certificateScreen.findViewById(R.id.certificate_button_apply).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        answer(shell, certificateScreen);
        // Only the presence of a rewardsCode parameter is checked, not its value.
        await(() -> String.valueOf(shopUrl(shell)).contains("rewardsCode="));
    }
}
