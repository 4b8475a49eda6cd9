/*
 * Walks SignInActivityV2 through its screens against the old-API stub server: finding an account,
 * signing in, completing an account, joining, resetting a password, and the first-launch intro and
 * tour. The start, type and tap helpers set preferences, fill fields and click. A click followed
 * by an idle main looper runs the work the click posted. Network answers arrive on other threads,
 * so most steps waitFor a view, a dialog message or a change to the server's records. Success is
 * read from the activity's result code and result intent, or from the member records and the
 * tokens and resetCodes maps kept by the server.
 */
package com.seldevik.android.ffuser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.seldevik.android.OldAppTest;
import com.seldevik.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.OldRoutes;
import stubs.server.StubBackend;

/** The v2 sign-in flow against the stub server: locate, sign in, complete the account, join. */
@RunWith(RobolectricTestRunner.class)
public class SignInActivityV2Test extends OldAppTest {

    /**
     * The intro flag is always set, so the intro video never plays; rewardsTourSeen decides the
     * second flag, and every caller here passes true.
     */
    private SignInActivityV2 start(boolean rewardsTourSeen) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("introTourComplete", true).putBoolean("rewardsTourComplete", rewardsTourSeen).commit();
        return Robolectric.buildActivity(SignInActivityV2.class, new Intent(app, SignInActivityV2.class)).setup().get();
    }

    /**
     * Sets the text directly, without key events or focus changes.
     */
    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Idling the main looper after the click runs the work the click posted, such as fragment
     * transactions.
     */
    private void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Sign in -> find the account by e-mail, up to the password step of the found account. */
    private SignInActivityV2 foundByEmail(String email) {
        SignInActivityV2 a = start(true);
        tap(a, R.id.buttonSignIn);
        type(a, R.id.editTextEmailAddress, email);
        tap(a, R.id.buttonFindYourAccount);
        // The forgot-password button exists only on the password step, so its appearance means the
        // account was found.
        waitFor(() -> a.findViewById(R.id.buttonForgotPassword) != null);
        return a;
    }

    @Test
    public void locatesTheAccountByEmailAndSignsIn() throws Exception {
        OldRoutes.Member m = server.addMember("4000002000", "Amy", "Park", "amy@mail.example", "secret12", 40);
        SignInActivityV2 a = foundByEmail("amy@mail.example");

        type(a, R.id.editTextPassword, "secret12");
        tap(a, R.id.buttonSignIn);
        // isFinishing turns true once the activity calls finish() after a successful sign-in.
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals("4000002000", result.getStringExtra("rewardsNumber"));
        // The returned token maps to the member's number in the server's token table, so the app
        // hands back a token the server issued.
        assertEquals(m.number, server.tokens.get(result.getStringExtra("userToken")));
    }

    @Test
    public void memberWithoutOnlineAccountCompletesItByNumberAndLastName() throws Exception {
        // The null e-mail and password make this a member with no online account, found by last
        // name and rewards number instead.
        OldRoutes.Member m = server.addMember("4000002100", "Ben", "Cole", null, null, 10);
        SignInActivityV2 a = start(true);
        tap(a, R.id.buttonSignIn);
        type(a, R.id.editTextLastName, "Cole");
        type(a, R.id.editTextRewardsNumber, "4000002100");
        tap(a, R.id.buttonFindYourAccount);
        // The password-confirm field marks the account-completion screen.
        waitFor(() -> a.findViewById(R.id.editTextPasswordConfirm) != null);

        type(a, R.id.editTextEmailAddress, "ben@mail.example");
        type(a, R.id.editTextPassword, "secret12");
        type(a, R.id.editTextPasswordConfirm, "secret12");
        tap(a, R.id.buttonSubmit);
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The server's member record now holds the e-mail and password entered on the completion
        // screen.
        assertEquals("secret12", m.password);
        assertEquals("ben@mail.example", m.email);
    }

    @Test
    public void joinNowCreatesAMemberAndWelcomesWithTheNewNumber() throws Exception {
        SignInActivityV2 a = start(true);
        tap(a, R.id.buttonJoinNow);
        type(a, R.id.editTextNameFirst, "Cat");
        type(a, R.id.editTextNameLast, "Dunn");
        type(a, R.id.editTextEmailAddress, "cat@mail.example");
        type(a, R.id.editTextPassword, "secret12");
        type(a, R.id.editTextPasswordConfirm, "secret12");
        type(a, R.id.editTextPostalCode, "53703");
        ((CheckBox) a.findViewById(R.id.checkBoxTermsAndConditions)).setChecked(true);
        tap(a, R.id.buttonJoinNow);
        // The rewards-number view appears only on the welcome screen after joining.
        waitFor(() -> a.findViewById(R.id.textViewRewardsNumber) != null);

        // The join request created the member on the server, which can now be looked up by the
        // entered e-mail.
        OldRoutes.Member m = server.byEmail("cat@mail.example");
        assertNotNull(m);
        assertEquals("53703", m.postalCode);
        assertEquals(m.number, ((TextView) a.findViewById(R.id.textViewRewardsNumber)).getText().toString());
        // The server issued a token for the new member's number.
        assertTrue(server.tokens.containsValue(m.number));
    }

    @Test
    public void forgottenPasswordIsResetWithTheEmailedCode() throws Exception {
        OldRoutes.Member m = server.addMember("4000002300", "Eli", "Ford", "eli@mail.example", "oldpass1", 0);
        SignInActivityV2 a = foundByEmail("eli@mail.example");
        tap(a, R.id.buttonForgotPassword);
        type(a, R.id.editTextEmailAddress, "eli@mail.example");
        tap(a, R.id.buttonSubmit);
        // The reset's own dialog (its negative button enters the code), not one left from an earlier step.
        waitFor(() -> server.resetCodes.containsKey("eli@mail.example") && android.app.AlertDialog.class.isInstance(org.robolectric.shadows.ShadowDialog.getLatestDialog())
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()
                && "Enter Code".contentEquals(((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).getText()));

        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the screen change that the dialog's negative button posts.
        shadowOf(Looper.getMainLooper()).idle();
        waitFor(() -> a.findViewById(R.id.editTextAccountSecurityCode) != null);
        type(a, R.id.editTextEmailAddress, "eli@mail.example");
        // The code is read from the server's resetCodes, which holds the code generated for this
        // e-mail.
        type(a, R.id.editTextAccountSecurityCode, server.resetCodes.get("eli@mail.example"));
        type(a, R.id.editTextPassword, "newpass12");
        type(a, R.id.editTextPasswordConfirm, "newpass12");
        tap(a, R.id.buttonSignIn);
        waitFor(a::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The server record now carries the new password.
        assertEquals("newpass12", m.password);
        assertEquals(m.number, shadowOf(a).getResultIntent().getStringExtra("rewardsNumber"));
    }

    @Test
    public void firstLaunchPlaysTheIntroThenTheTourThenOffersSignInJoinOrSkip() {
        // No tour flags are set here, so the activity starts with the intro video.
        SignInActivityV2 a = Robolectric.buildActivity(SignInActivityV2.class, new Intent(app, SignInActivityV2.class)).setup().get();
        // Robolectric does not play video, so the completion callback is fired by hand to end the
        // intro.
        shadowOf((android.widget.VideoView) a.findViewById(R.id.videoview)).getOnCompletionListener().onCompletion(null);
        shadowOf(Looper.getMainLooper()).idle();
        // The walkthrough pager then shows its four panels.
        assertEquals(4, ((androidx.viewpager.widget.ViewPager) a.findViewById(R.id.walkThruPanelPager)).getAdapter().getCount());
        // Finishing the intro has stored the intro-complete flag.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("introTourComplete", false));

        tap(a, R.id.buttonClose);
        tap(a, R.id.buttonSkipSignIn);
        assertTrue(a.isFinishing());
        // Skipping sign-in finishes the activity with REQUEST_CODE_GUEST as its result code.
        assertEquals(SignInActivityV2.REQUEST_CODE_GUEST, shadowOf(a).getResultCode());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        OldRoutes.Member m = server.addMember("4000002400", "Gia", "Hale", "gia@mail.example", "secret12", 0);
        SignInActivityV2 a = foundByEmail("gia@mail.example");

        type(a, R.id.editTextPassword, "wrong123");
        tap(a, R.id.buttonSignIn);
        // The dialog shows the server's own wording, not a generic failure message.
        waitFor(() -> "The email or password is not correct.".equals(dialogMessage()));
        assertTrue(!a.isFinishing());
    }

    @Test
    public void wrongSecurityCodeShowsTheServersMessage() throws Exception {
        OldRoutes.Member m = server.addMember("4000002500", "Hal", "Iver", "hal@mail.example", "oldpass1", 0);
        SignInActivityV2 a = foundByEmail("hal@mail.example");
        tap(a, R.id.buttonForgotPassword);
        // Submits the reset without typing an e-mail on this screen, unlike the forgotten-password
        // test.
        tap(a, R.id.buttonSubmit);
        // The wait needs both a stored reset code and a showing message that mentions the security
        // code, before the dialog's button is clicked.
        waitFor(() -> server.resetCodes.containsKey("hal@mail.example") && dialogMessage() != null && dialogMessage().contains("security code"));
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        type(a, R.id.editTextEmailAddress, "hal@mail.example");

        // The security code typed here is not the one the server stored.
        type(a, R.id.editTextAccountSecurityCode, "000000");
        type(a, R.id.editTextPassword, "newpass12");
        type(a, R.id.editTextPasswordConfirm, "newpass12");
        tap(a, R.id.buttonSignIn);
        waitFor(() -> "The security code is not valid.".equals(dialogMessage()));
        // The rejected code left the member's password unchanged.
        assertEquals("oldpass1", m.password);
    }

    @Test
    public void firstLaunchSurvivesRotationAndAnIntroVideoThatCannotPlay() {
        // recreate() rebuilds the activity, as a rotation does, while the intro is still on
        // screen.
        ActivityController<SignInActivityV2> c = Robolectric.buildActivity(SignInActivityV2.class, new Intent(app, SignInActivityV2.class)).setup();
        c.recreate();
        // Fires the video's error callback on the recreated activity, the path taken when the
        // intro cannot play.
        shadowOf((android.widget.VideoView) c.get().findViewById(R.id.videoview)).getOnErrorListener().onError(null, android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The error path still reaches the four-panel walkthrough.
        assertEquals(4, ((androidx.viewpager.widget.ViewPager) c.get().findViewById(R.id.walkThruPanelPager)).getAdapter().getCount());
    }

    @Test
    public void tourCanBeSwipedAfterTheUserLeavesTheAppAndComesBack() {
        ActivityController<SignInActivityV2> c = Robolectric.buildActivity(SignInActivityV2.class, new Intent(app, SignInActivityV2.class)).setup();
        shadowOf((android.widget.VideoView) c.get().findViewById(R.id.videoview)).getOnCompletionListener().onCompletion(null);
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the activity through background and back after the intro has finished.
        c.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();

        androidx.viewpager.widget.ViewPager pager = c.get().findViewById(R.id.walkThruPanelPager);
        long t = SystemClock.uptimeMillis();
        // A down at x=300 and an up at x=100, 100 ms later, form a leftward swipe across the
        // pager.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The pager still has its four panels after the swipe.
        assertEquals(4, pager.getAdapter().getCount());
    }

    @Test
    public void leavingWhileTheAccountSearchIsPendingKeepsTheSignInOrJoinScreen() {
        server.addMember("4000002600", "Ida", "Jones", "ida@mail.example", "secret12", 0);
        SignInActivityV2 a = start(true);
        tap(a, R.id.buttonSignIn);
        type(a, R.id.editTextEmailAddress, "ida@mail.example");
        // performClick without idling, so the account search is sent but its answer has not been
        // handled.
        a.findViewById(R.id.buttonFindYourAccount).performClick();
        a.onBackPressed();
        // Runs the back press's pending transaction, so the sign-in-or-join screen is shown while
        // the request is still pending.
        a.getFragmentManager().executePendingTransactions();

        // Waits until the backend has received the e-mail search request.
        waitFor(() -> backend.lastRequest("v3/rewards/search/email") != null);
        // Allows 500 ms past that point for the answer to come back and be handled.
        long answered = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > answered);
        // The late answer did not move the screen forward or finish the activity.
        assertNotNull(a.findViewById(R.id.buttonJoinNow));
        assertTrue(!a.isFinishing());
    }

    @Test
    public void signInServerErrorPageShowsAMessage() {
        server.addMember("4000002700", "Jo", "King", "jo@mail.example", "secret12", 0);
        // Makes the login route answer 503 with an HTML page instead of the usual response.
        backend.route("POST", "/api/v3/rewards/login", r -> new StubBackend.Response(503, "<html><body>Service Unavailable</body></html>").header("Content-Type", "text/html"));
        SignInActivityV2 a = foundByEmail("jo@mail.example");

        type(a, R.id.editTextPassword, "secret12");
        tap(a, R.id.buttonSignIn);
        // The HTML error page is reported as a network connection failure.
        waitFor(() -> "Network connection failure.".equals(dialogMessage()));
        assertTrue(!a.isFinishing());
        // No captured log message may contain the typed password.
        for (org.robolectric.shadows.ShadowLog.LogItem line : org.robolectric.shadows.ShadowLog.getLogs()) {
            assertTrue(line.msg, !line.msg.contains("secret12"));
        }
    }
}
