/*
 * Drives HomeActivity's side features after setup: the rewards card and its flip to the back, the
 * push settings dialog, and tab and page routing from notification extras and hero deep links. It
 * also covers member data handed to the feedback SDK, the guest flow, and the shop tab's signed
 * redirect and search. Most tests sign a member in first; the guest test does not, so the activity
 * asks for sign-in on its own. Results are read from views, the fragment manager, the activity's
 * mainFragment and current tab, and SDK state, after idling the main looper or polling with
 * waitFor.
 */
package com.seldevik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.apptentive.android.sdk.Apptentive;
import com.seldevik.android.dialogs.FragmentDialogueNotif;
import com.seldevik.android.dialogs.WelcomeDialog;
import com.seldevik.android.fragments.LoggedInNavFragment;
import com.seldevik.android.fragments.ProfileShoesFragment;
import com.seldevik.android.fragments.RewardsCardBackFragment;
import com.seldevik.android.fragments.VictoriesFragment;
import com.seldevik.android.utils.Global;
import org.robolectric.android.controller.ActivityController;
import com.urbanairship.UAirship;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Home shell's side jobs: rewards card, push settings, routing, feedback, guest welcome. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends OldAppTest {

    /**
     * Builds the activity with the given intent and runs it through setup, so each test starts
     * from a resumed HomeActivity.
     */
    private HomeActivity home(Intent intent) {
        return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
    }

    @Test
    public void rewardsCardShowsTheMemberAndFlipsToItsBack() throws Exception {
        signedIn("4000001200", "Fay", "Hu", "fay@mail.example", 275);
        HomeActivity a = home(new Intent(app, HomeActivity.class));
        a.findViewById(R.id.home_drawer_rewards_card_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Fay Hu", ((TextView) a.findViewById(R.id.rewards_card_line1)).getText().toString());
        // The second line shows the point balance that signedIn set, 275.
        assertEquals("275 points", ((TextView) a.findViewById(R.id.rewards_card_line2)).getText().toString());

        a.findViewById(R.id.rewards_button_details).performClick();
        // idle runs only messages that are already due; advancing the looper clock by one second
        // lets delayed work run before the back fragment is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.full_container) instanceof RewardsCardBackFragment);
    }

    @Test
    public void pushSettingsSwitchTurnsPushOff() throws Exception {
        signedIn("4000001300", "Gil", "Ito", "gil@mail.example", 0);
        HomeActivity a = home(new Intent(app, HomeActivity.class));
        // Push is turned on after launch so that the dialog's switch starts checked.
        app.enablePush();
        a.findViewById(R.id.home_drawer_notification_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The settings dialog uses the same welcome_dialog tag as the guest welcome below.
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("welcome_dialog");
        assertTrue(d instanceof FragmentDialogueNotif);
        Switch onOff = d.getDialog().findViewById(R.id.switchNotificationsOnOff);
        assertTrue(onOff.isChecked());

        onOff.setChecked(false);
        d.getDialog().findViewById(R.id.buttonSave).performClick();
        assertFalse(a.pushNotificationsSetting());
        // Saving with the switch off updates both the activity's own setting and the push SDK's
        // user notification flag.
        assertFalse(UAirship.shared().getPushManager().getUserNotificationsEnabled());
    }

    @Test
    public void notificationExtrasAndHeroLinksPickTheTabAndPage() throws Exception {
        signedIn("4000001400", "Hana", "Jo", "hana@mail.example", 0);
        // notification_tab and notification_page pick the profile tab and its shoes page at
        // launch.
        Intent push = new Intent(app, HomeActivity.class).putExtra("notification_tab", "profile").putExtra("notification_page", "shoes");
        HomeActivity a = home(push);
        waitFor(() -> a.mainFragment instanceof ProfileShoesFragment);

        // A hero link to Victory_Offers switches to the victories page on the points tab.
        a.doHeroDeeplink("Victory_Offers");
        waitFor(() -> a.mainFragment instanceof VictoriesFragment);
        assertEquals(Global.TAB_LOGGED_IN.POINTS, a.getCurTab());
    }

    @Test
    public void feedbackHandsTheMemberToTheMessageCenter() throws Exception {
        signedIn("4000001500", "Ivy", "Kay", "ivy@mail.example", 30);
        HomeActivity a = home(new Intent(app, HomeActivity.class));
        a.findViewById(R.id.home_drawer_feedback).performClick();
        // Tapping feedback fills the feedback SDK's person data, with the points stored as text.
        assertEquals("4000001500", Apptentive.customPersonData.get("Rewards Member Number"));
        assertEquals("ivy@mail.example", Apptentive.customPersonData.get("Email"));
        assertEquals("30", Apptentive.customPersonData.get("Current Points"));
    }

    @Test
    public void guestWelcomeKeepsTheGuestOutOfPointsUntilSignIn() {
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        HomeActivity a = c.get();
        // With no member signed in, setup starts SignInActivityV2 for a result.
        Intent signIn = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(com.seldevik.android.ffuser.SignInActivityV2.class.getName(), signIn.getComponent().getClassName());
        // Returning an empty result for REQUEST_CODE_GUEST, then pausing and resuming, leaves the
        // app in guest mode.
        shadowOf(a).receiveResult(signIn, HomeActivity.REQUEST_CODE_GUEST, new Intent());
        c.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(app.isGuest());

        // A guest who taps points gets the welcome dialog and stays off the victories page.
        a.findViewById(R.id.button_points).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("welcome_dialog");
        assertTrue(d instanceof WelcomeDialog);
        assertFalse(a.mainFragment instanceof VictoriesFragment);

        // Signing in from the dialog starts sign-in again and does not sign the guest in.
        d.getDialog().findViewById(R.id.button_popup_signin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(app.isLoggedIn());
        assertEquals(com.seldevik.android.ffuser.SignInActivityV2.class.getName(), shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void shopTabOpensTheStoreAfterASignedRedirectSignIn() throws Exception {
        signedIn("4000001600", "Jan", "Lowe", "jan@mail.example", 0);
        HomeActivity a = home(new Intent(app, HomeActivity.class));
        org.robolectric.shadows.ShadowWebView sso = shadowOf((android.webkit.WebView) a.findViewById(R.id.sso_webview));
        // The SSO WebView loads the mobile redirect, with the shop URL percent-encoded as its url
        // parameter.
        assertEquals(com.seldevik.android.api.API.API_URL + "rewards/v1/mobileRedirect?url=" + java.net.URLEncoder.encode(Global.URL_SHOP, "UTF-8"), sso.getLastLoadedUrl());
        // the WebView's request, as sent with its headers: the stub server signs the member in and redirects to the shop
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(sso.getLastLoadedUrl()).openConnection();
        // Redirects are not followed, so the 302 and its Location header can be checked rather
        // than the shop page itself.
        c.setInstanceFollowRedirects(false);
        for (java.util.Map.Entry<String, String> h : sso.getLastAdditionalHttpHeaders().entrySet()) c.setRequestProperty(h.getKey(), h.getValue());
        assertEquals(302, c.getResponseCode());
        assertEquals(Global.URL_SHOP, c.getHeaderField("Location"));

        a.findViewById(R.id.button_tag).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.mainFragment instanceof com.seldevik.android.fragments.WebFragment);
        assertEquals(Global.URL_SHOP, shadowOf((android.webkit.WebView) a.mainFragment.getView()).getLastLoadedUrl());
        // setCartCount writes the count straight into the badge text.
        a.setCartCount("3");
        assertEquals("3", ((TextView) a.findViewById(R.id.cart_count_value)).getText().toString());

        a.findViewById(R.id.search).performClick();
        TextView search = a.findViewById(R.id.search_field);
        assertTrue(search.isShown());
        search.setText("red boots");
        // Sending the search action loads a search URL with the query form-encoded, so the space
        // becomes a plus.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf((android.webkit.WebView) a.mainFragment.getView()).getLastLoadedUrl().contains("Ntt=red+boots"));
    }

    @Test
    public void notificationOpensVictoriesOnAColdStart() throws Exception {
        signedIn("4000001700", "Kim", "Moss", "kim@mail.example", 120);
        HomeActivity a = home(new Intent(app, HomeActivity.class).putExtra("notification_tab", "victories"));
        // The victories page fills its content after launch, so the test waits until the reward
        // area is shown and the points-until text is filled in.
        waitFor(() -> a.mainFragment instanceof VictoriesFragment && a.findViewById(R.id.victories_reward_area_content) != null
                && a.findViewById(R.id.victories_reward_area_content).isShown()
                && ((TextView) a.findViewById(R.id.victories_points_until)).length() > 0);
        assertEquals(Global.TAB_LOGGED_IN.POINTS, a.getCurTab());
    }
}
