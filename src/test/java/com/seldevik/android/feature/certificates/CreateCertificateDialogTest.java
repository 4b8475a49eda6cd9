/*
 * Checks the create-reward-cash dialog end to end against a StubBackend whose member has 650
 * points and is signed in. setUp joins the member to the rewards state before giving it points,
 * then signs in. The test builds rules from the backend's tier table, shows the dialog, moves the
 * pager to check which tiers can be created, and redeems one. It then checks the emitted cash, the
 * member's remaining points, the request sent, and that the backend's reward cash list holds the
 * new promo code.
 */
package com.seldevik.android.feature.certificates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;
import androidx.test.core.app.ApplicationProvider;

import com.seldevik.android.application.LocalEnvironment;
import com.seldevik.android.models.RedeemPointsRuleItem;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.TestObserver;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static com.seldevik.android.application.SignedInMemberKt.signInAs;

import stubs.server.AccountRoutes;
import stubs.server.MiddleRoutes;
import stubs.server.RewardsRoutes;
import stubs.server.StubBackend;

/** Create reward cash: the sheet starts on the highest tier the points cover and redeems it. */
@RunWith(RobolectricTestRunner.class)
public class CreateCertificateDialogTest {
    /**
     * Started per test in setUp and stopped in tearDown; its RewardsRoutes and MiddleRoutes state
     * is read directly in the assertions.
     */
    private StubBackend backend;
    /**
     * Shared with the backend, so its points field shows what the redeem call took off.
     */
    private AccountRoutes.Member member;

    @Before
    public void setUp() {
        backend = new StubBackend().start();
        Application app = ApplicationProvider.getApplicationContext();
        LocalEnvironment.use(app);
        member = backend.state(AccountRoutes.Members.class).add(new AccountRoutes.Member("sam@example.com", "Password1!", "Sam", "Lee"));
        // Joined to the rewards side before it has points, so none turn into reward cash on their own.
        backend.state(RewardsRoutes.State.class).of(member);
        // 650 covers the 500-point tier but not the next one, which needs 1000.
        member.points = 650;
        // Signed in only after the member and its rewards state exist, so the redeem request can
        // carry this member's token.
        signInAs(app, member);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void redeemsTheChosenTierAndEmitsTheNewCash() throws Exception {
        List<RedeemPointsRuleItem> rules = new ArrayList<>();
        // Rules are built in the backend map's iteration order, and the pager indices asserted
        // below follow that order.
        backend.state(MiddleRoutes.Rewards.class).tiers.forEach((points, dollars) -> {
            RedeemPointsRuleItem rule = new RedeemPointsRuleItem();
            rule.points = points;
            rule.dollar = dollars;
            rules.add(rule);
        });
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The dialog gets no existing cash, only the 650 points and the rules.
        CreateCertificateDialog dialog = CertificateDialogFactory.create(activity, new CertificateData(null, 650, rules), false);
        // Subscribed before the dialog shows and observed on the main thread, so values arrive
        // only while the main looper is idled.
        TestObserver<BirthdayCash> result = dialog.observeResult(AndroidSchedulers.mainThread()).test();
        dialog.show();
        ShadowLooper.idleMainLooper();

        // With 650 points the highest tier covered is 500 points for $25, at index 4.
        assertEquals(4, dialog.certificateRulePager.getCurrentItem());
        assertEquals("Redeem 500 points for $25 in Reward Cash.", dialog.detailsBody.getText().toString());
        // Index 5 is the $50 tier: 650 + 350 = 1000 points, so create is disabled and the text
        // names the shortfall.
        dialog.certificateRulePager.setCurrentItem(5);
        assertFalse(dialog.createButton.isEnabled());
        assertEquals("Earn $50 in Reward Cash with 350 more points.", dialog.detailsBody.getText().toString());
        // Index 2 is the tier that is redeemed: 300 points for $15.
        dialog.certificateRulePager.setCurrentItem(2);

        dialog.createButton.performClick();
        // Up to 50 rounds of idling the main looper and sleeping 100 ms (about 5 s) until the
        // backend's reply has been emitted.
        for (int i = 0; i < 50 && result.valueCount() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }

        result.assertComplete();
        assertEquals(15, result.values().get(0).amount);
        // 650 - 300 = 350 left after redeeming the chosen tier.
        assertEquals(350, member.points);
        assertFalse(dialog.isShowing());
        StubBackend.Request request = backend.lastRequest("rewards/v1/redeempoints");
        // The redeem request carries the signed-in member's token in the api-user-token header.
        assertEquals(member.token, request.header("api-user-token"));
        assertEquals("300", request.json().getAsJsonObject().get("PointsToRedeem").getAsString());
        // The new cash is among the member's reward cash (GET v5/rewards/cash).
        assertEquals(result.values().get(0).promoCode, backend.state(RewardsRoutes.State.class).of(member).certificates.get(0).get("PromoCode"));
    }
}
