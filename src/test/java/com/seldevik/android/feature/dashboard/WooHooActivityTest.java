/*
 * Drives the WooHoo reward screen under Robolectric against a StubBackend that is started fresh
 * for each test and stopped afterwards. setUp signs in one member with 650 points. Each test
 * launches WooHooActivity with a wooHooPoints extra, and that extra decides which tier the screen
 * offers. The redeem test clicks the create-cash button, waits for the activity to finish, then
 * checks the returned BirthdayCash, the backend's point balance and the request the backend
 * received. The failure test leaves the backend short of points, so the screen must stay open.
 */
package com.seldevik.android.feature.dashboard;

import com.seldevik.android.application.LocalEnvironment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.seldevik.android.R;
import com.seldevik.android.feature.certificates.BirthdayCash;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.shadows.ShadowLooper;

import static com.seldevik.android.application.SignedInMemberKt.signInAs;

import stubs.server.AccountRoutes;
import stubs.server.RewardsRoutes;
import stubs.server.StubBackend;

/** WooHoo: the celebration offers the highest reward tier the points cover and redeems it. */
@RunWith(RobolectricTestRunner.class)
public class WooHooActivityTest {
    /**
     * The assertions read member.points directly after a redeem, so the Member returned by the
     * backend's Members state is the object the backend updates.
     */
    private StubBackend backend;
    private AccountRoutes.Member member;

    @Before
    public void setUp() {
        backend = new StubBackend().start();
        Application app = ApplicationProvider.getApplicationContext();
        LocalEnvironment.use(app);
        member = backend.state(AccountRoutes.Members.class).add(new AccountRoutes.Member("sam@example.com", "Password1!", "Sam", "Lee"));
        // Joined to the rewards side before it has points, so none turn into reward cash on their own.
        backend.state(RewardsRoutes.State.class).of(member);
        // Points are set only after the rewards join. 650 points cover the $25 tier at 500 points
        // and leave 150, which the redeem test checks.
        member.points = 650;
        signInAs(app, member);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void redeemsTheTierThePointsCoverAndReturnsTheNewCash() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WooHooActivity.class).putExtra("wooHooPoints", 650);
        WooHooActivity activity = Robolectric.buildActivity(WooHooActivity.class, intent).setup().get();

        // With 650 points the screen offers $25 and names $50 as the next tier to save for.
        assertEquals("WooHoo! Reward yourself with $25 in Reward Cash.", text(activity, R.id.woohoo_description));
        assertEquals("Or save your points for $50", text(activity, R.id.woohoo_save_points));

        activity.findViewById(R.id.woohoo_create_cash_button).performClick();
        // The redeem finishes asynchronously, so the loop alternates draining the main looper with
        // 100 ms sleeps and gives up after 50 rounds, about 5 s. A timeout then shows up as a
        // failed isFinishing assertion.
        for (int i = 0; i < 50 && !activity.isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        BirthdayCash cash = shadowOf(activity).getResultIntent().getParcelableExtra("newCash");
        assertEquals(25, cash.amount);
        // 650 minus the 500 redeemed leaves 150. The request carries 500 as a string under
        // PointsToRedeem and the member's token in the api-user-token header.
        assertEquals(150, member.points);
        StubBackend.Request request = backend.lastRequest("rewards/v1/redeempoints");
        assertEquals(member.token, request.header("api-user-token"));
        assertEquals("500", request.json().getAsJsonObject().get("PointsToRedeem").getAsString());
    }

    @Test
    public void aFailedRedeemKeepsTheScreenOpenAndThePoints() throws Exception {
        // The backend holds only 50 points while the extra still says 650, so the test expects the
        // redeem to fail and the balance to stay at 50.
        member.points = 50;
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WooHooActivity.class).putExtra("wooHooPoints", 650);
        WooHooActivity activity = Robolectric.buildActivity(WooHooActivity.class, intent).setup().get();

        activity.findViewById(R.id.woohoo_create_cash_button).performClick();
        // This loop waits for the progress view to leave VISIBLE, because a failed redeem never
        // finishes the activity.
        for (int i = 0; i < 50 && activity.findViewById(R.id.woohoo_progress).getVisibility() == View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }

        assertFalse(activity.isFinishing());
        assertEquals(View.GONE, activity.findViewById(R.id.woohoo_progress).getVisibility());
        assertEquals(50, member.points);
    }

    @Test
    public void theTopTierHasNoHigherTierToSaveFor() {
        // 1600 points reach the $75 tier, the highest, so the save-for-more line is hidden.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WooHooActivity.class).putExtra("wooHooPoints", 1600);
        WooHooActivity activity = Robolectric.buildActivity(WooHooActivity.class, intent).setup().get();

        assertEquals("WooHoo! Reward yourself with $75 in Reward Cash.", text(activity, R.id.woohoo_description));
        assertEquals(View.GONE, activity.findViewById(R.id.woohoo_save_points).getVisibility());
    }

    /**
     * Returns a TextView's text as a plain String so it can be compared exactly.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
