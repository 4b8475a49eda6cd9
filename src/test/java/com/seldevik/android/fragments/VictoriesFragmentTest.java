/*
 * Tests the points screen of HomeActivity against the stub server: each test seeds a member's
 * points and certificates, opens the screen through the points button and polls with waitFor until
 * lists fill. The victories helper is the shared setup for the first three tests, and the later
 * ones repeat its steps by hand so they can change server state or filter responses in between.
 */
package com.seldevik.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.seldevik.android.HomeActivity;
import com.seldevik.android.OldAppTest;
import com.seldevik.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import stubs.server.OldRoutes;
import stubs.server.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class VictoriesFragmentTest extends OldAppTest {

    /**
     * Seeds the member with the given points and one $10 certificate, then returns the activity
     * once the certificate list has at least one row, so callers can read rows without waiting.
     */
    private HomeActivity victories(int points) throws Exception {
        OldRoutes.Member m = signedIn("4000000300", "Dee", "Ong", "dee@mail.example", points);
        Map<String, Object> cert = new LinkedHashMap<>();
        cert.put("CertificateNumber", "9100000001");
        cert.put("PromoCode", "RC000001");
        cert.put("Value", "10");
        cert.put("Text", "$10 Reward Certificate");
        cert.put("Status", "Use");
        cert.put("ExpirationDate", "20270630");
        // Added before the activity is built, so the certificate is already on the server when the
        // screen first asks for certificates.
        m.certificates.add(cert);
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        a.findViewById(R.id.button_points).performClick();
        // The list view, its adapter and a first row appear at different times, so all three are
        // checked in each poll.
        waitFor(() -> a.findViewById(R.id.third_party_offers_list) != null
                && ((ListView) a.findViewById(R.id.third_party_offers_list)).getAdapter() != null
                && ((ListView) a.findViewById(R.id.third_party_offers_list)).getAdapter().getCount() > 0);
        return a;
    }

    @Test
    public void showsPointsAndCertificatesFromTheServer() throws Exception {
        HomeActivity a = victories(450);
        ListView list = a.findViewById(R.id.third_party_offers_list);
        View row = list.getAdapter().getView(0, null, list);

        assertTrue(((TextView) a.findViewById(R.id.victories_points)).getText().toString().contains("450"));
        assertEquals(app.getString(R.string.use), ((TextView) row.findViewById(R.id.button_redeem)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.redeem_amount)).getText().toString().contains("10"));
        // The expiration 20270630, in year-month-day form, is expected back as 06/30/2027 at the
        // end of the description.
        assertTrue(((TextView) row.findViewById(R.id.redeem_description)).getText().toString().endsWith("06/30/2027"));
    }

    @Test
    public void showsThePointsToTheNextRewardAndWhatARedeemGives() throws Exception {
        HomeActivity a = victories(450);
        TextView until = a.findViewById(R.id.victories_points_until);
        waitFor(() -> until.getText().length() > 0);
        // With 450 points the next reward is $30, 150 points away, so that reward costs 600
        // points.
        assertEquals("150 points until your $30 reward", until.getText().toString());

        a.findViewById(R.id.victories_button_redeem).performClick();
        ListView rules = a.findViewById(R.id.redeem_list);
        waitFor(() -> rules.getAdapter() != null && rules.getAdapter().getCount() == 3);
        // Row 1 of the three rules is the $20 one, affordable at 450 points, and its dialog must
        // ask for 400 points.
        rules.getAdapter().getView(1, null, rules).findViewById(R.id.button_redeem).performClick();
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("dialog_redeem") != null);
        android.app.Dialog dialog = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog_redeem")).getDialog();
        assertEquals("Redeem 400 points", ((TextView) dialog.findViewById(R.id.redeem_message_line_2)).getText().toString());
        assertEquals("for a $20 reward certificate", ((TextView) dialog.findViewById(R.id.redeem_message_line_3)).getText().toString());
    }

    @Test
    public void redeemsPointsForACertificate() throws Exception {
        HomeActivity a = victories(450);
        a.findViewById(R.id.victories_button_redeem).performClick();
        ListView rules = a.findViewById(R.id.redeem_list);
        waitFor(() -> rules.getAdapter() != null && rules.getAdapter().getCount() == 3);
        // Row 2 is the $30 rule, whose 600 points exceed the 450 held, so its button is disabled.
        View unaffordable = rules.getAdapter().getView(2, null, rules);
        assertFalse(unaffordable.findViewById(R.id.button_redeem).isEnabled());

        rules.getAdapter().getView(1, null, rules).findViewById(R.id.button_redeem).performClick();
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("dialog_redeem") != null);
        DialogFragment dialog = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("dialog_redeem");
        // Confirming the dialog sends the redeem; nothing is asserted until both the server and
        // the app reflect it.
        dialog.getDialog().findViewById(R.id.redeem_btn_ok).performClick();

        OldRoutes.Member m = server.members.get("4000000300");
        // 450 minus the 400 redeemed leaves 50, and the new certificate joins the seeded one for a
        // count of 2.
        waitFor(() -> m.certificates.size() == 2 && app.getUserPoints() == 50);
        assertEquals("20", m.certificates.get(0).get("Value"));
    }

    @Test
    public void redeemTappedBeforeTheRulesArriveListsThemOnceTheyDo() throws Exception {
        // Signed in without the helper, because the rules response must be held back before the
        // activity starts.
        signedIn("4000000300", "Dee", "Ong", "dee@mail.example", 450);
        CountDownLatch tapped = new CountDownLatch(1);
        backend.filter((request, response) -> {
            // Holds the rules response on the server until the test has tapped redeem, for at most
            // 10 seconds, after which it goes through anyway.
            if (request.path.endsWith("/redeempointsrules")) tapped.await(10, TimeUnit.SECONDS);
            return response;
        });
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        a.findViewById(R.id.button_points).performClick();
        waitFor(() -> a.findViewById(R.id.victories_button_redeem) != null);
        a.findViewById(R.id.victories_button_redeem).performClick();
        // Released only after the tap, so the rules arrive after the redeem list was opened; the
        // list must still fill with its 3 rows.
        tapped.countDown();

        ListView rules = a.findViewById(R.id.redeem_list);
        waitFor(() -> rules.getAdapter() != null && rules.getAdapter().getCount() == 3);
    }

    @Test
    public void opensAfterTheBalanceChangedAndShowsTheNextReward() throws Exception {
        OldRoutes.Member m = signedIn("4000000310", "Eva", "Orr", "eva@mail.example", 250);
        // The server balance moves to 300 while the signed-in record still holds 250, so the
        // launch must refresh it.
        m.points = 300;
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        waitFor(() -> app.getUserPoints() == 300);
        // Raised again after the launch refresh, so opening the points screen has to fetch the
        // balance a second time.
        m.points = 450;
        a.findViewById(R.id.button_points).performClick();
        String until = app.getString(R.string.victories_points_until, 150, "30");
        // Polls until the text reflects 450 points and the reward area is showing, since both
        // arrive after the fetch.
        waitFor(() -> a.findViewById(R.id.victories_points_until) != null
                && until.equals(((TextView) a.findViewById(R.id.victories_points_until)).getText().toString())
                && a.findViewById(R.id.victories_reward_area_content).isShown());

        assertEquals(450, app.getUserPoints());
        assertEquals(app.getString(R.string.victories_next_reward, 20), ((TextView) a.findViewById(R.id.victories_next_reward)).getText().toString());
        // The redeem list goes by the new balance too: $20 (400 points) can be redeemed, $30 is 150 points away.
        a.findViewById(R.id.victories_button_redeem).performClick();
        ListView rules = a.findViewById(R.id.redeem_list);
        waitFor(() -> rules.getAdapter() != null && rules.getAdapter().getCount() == 3);
        assertTrue(rules.getAdapter().getView(1, null, rules).findViewById(R.id.button_redeem).isEnabled());
        assertEquals(app.getString(R.string.victories_redeem_next, "150"), ((TextView) rules.getAdapter().getView(2, null, rules).findViewById(R.id.redeem_description)).getText().toString());
    }

    @Test
    public void aCertificatePageThatFailsIsAskedForAgain() throws Exception {
        OldRoutes.Member m = signedIn("4000000320", "Ida", "Orr", "ida@mail.example", 100);
        // Nine certificates, one more than the first page of 8 holds, force a request for a second
        // page.
        for (int i = 0; i < 9; i++) {
            Map<String, Object> cert = new LinkedHashMap<>();
            cert.put("CertificateNumber", "910000010" + i);
            cert.put("PromoCode", "RC00010" + i);
            cert.put("Value", "10");
            cert.put("Text", "$10 Reward Certificate");
            cert.put("Status", "Use");
            cert.put("ExpirationDate", "20270630");
            m.certificates.add(cert);
        }
        AtomicInteger pageTwoAsks = new AtomicInteger();
        // && binds tighter than ?:, and short-circuiting means the counter only moves for page-2
        // certificate requests; the first such request gets a 503, later ones pass through.
        backend.filter((request, response) -> request.path.endsWith("/certificates") && "2".equals(request.query("PageNumber"))
                && pageTwoAsks.incrementAndGet() == 1 ? StubBackend.Response.status(503) : response);
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        a.findViewById(R.id.button_points).performClick();
        waitFor(() -> a.findViewById(R.id.third_party_offers_list) != null
                && ((ListView) a.findViewById(R.id.third_party_offers_list)).getAdapter() != null
                && ((ListView) a.findViewById(R.id.third_party_offers_list)).getAdapter().getCount() == 8);
        ListView list = a.findViewById(R.id.third_party_offers_list);

        list.getAdapter().getView(7, null, list); // the last row asks for page 2, which fails
        // The failed page must raise an error dialog before the test dismisses it.
        waitFor(() -> pageTwoAsks.get() == 1 && dialogMessage() != null);
        pressOk();
        // Asking for the last row again requests page 2 a second time, which now succeeds and
        // brings the ninth certificate.
        list.getAdapter().getView(7, null, list);
        waitFor(() -> list.getAdapter().getCount() == 9);
    }
}
