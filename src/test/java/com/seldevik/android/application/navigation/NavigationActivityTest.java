package com.seldevik.android.application.navigation;

import com.seldevik.android.application.LocalEnvironment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import app.rewards3.Destination;
import com.seldevik.android.contentprovider.user.db.SignInState;
import com.seldevik.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.StubBackend;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

    private StubBackend backend;

    @Before
    public void setUp() {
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
        return Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
    }

    @Test
    public void showsFiveTabsAndSwitchesBetweenThem() {
        NavigationActivity activity = launch(new Intent(ApplicationProvider.getApplicationContext(), NavigationActivity.class));

        String[] labels = {"Rewards", "Shop", "Store", "Account", "Messages"};
        int[] ids = {R.id.bottom_nav_rewards, R.id.bottom_nav_shop, R.id.bottom_nav_store, R.id.bottom_nav_account, R.id.bottom_nav_messages};
        for (int i = 0; i < ids.length; i++) {
            TextView label = activity.findViewById(ids[i]).findViewById(R.id.bottom_nav_text);
            assertEquals(labels[i], label.getText().toString());
        }
        assertEquals(0, activity.navigationViewFlipper.getDisplayedChild());
        assertTrue(activity.findViewById(R.id.bottom_nav_rewards).isSelected());

        activity.findViewById(R.id.bottom_nav_store).performClick();
        // ButterKnife lets the next click through once the main looper has run.
        shadowOf(getMainLooper()).idle();
        assertEquals(2, activity.navigationViewFlipper.getDisplayedChild());
        assertEquals(Destination.STORE, activity.getCurrentDestination());
        assertTrue(activity.findViewById(R.id.bottom_nav_store).isSelected());

        activity.findViewById(R.id.bottom_nav_messages).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(4, activity.navigationViewFlipper.getDisplayedChild());

        // Back returns to the tab left before.
        activity.onBackPressed();
        assertEquals(Destination.STORE, activity.getCurrentDestination());
        assertEquals(2, activity.navigationViewFlipper.getDisplayedChild());
    }

    @Test
    public void opensTheTabAnIntentAsksFor() {
        NavigationActivity shop = launch(NavigationActivity.navigationIntent(ApplicationProvider.getApplicationContext(), "http://127.0.0.1/cart"));
        assertEquals(Destination.SHOP, shop.getCurrentDestination());
        assertEquals(1, shop.navigationViewFlipper.getDisplayedChild());

        NavigationActivity account = launch(NavigationActivity.extraIntent(ApplicationProvider.getApplicationContext(), "EXTRA_LAUNCH_PROFILE"));
        assertEquals(3, account.navigationViewFlipper.getDisplayedChild());
    }

    /** Runs the main looper until the sign-in state (read on an io thread) has reached the shell. */
    private void awaitSignInState(NavigationActivity activity, SignInState state) throws InterruptedException {
        for (int i = 0; i < 100 && activity.getSignInState() != state; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(state, activity.getSignInState());
    }

    @Test
    public void signingInOpensTheWalletAndSigningOutDropsTheRewardsPagesFromBack() throws Exception {
        NavigationActivity activity = launch(new Intent(ApplicationProvider.getApplicationContext(), NavigationActivity.class));
        activity.observableDatabase.updateSignInState(SignInState.SIGNED_IN);
        awaitSignInState(activity, SignInState.SIGNED_IN);
        assertEquals(Destination.REWARDS_MY_WALLET, activity.getSelectedDestination());

        activity.navigateTo(Destination.REWARDS_DASHBOARD);
        activity.navigateTo(Destination.STORE);
        activity.observableDatabase.updateSignInState(SignInState.SIGNED_OUT);
        awaitSignInState(activity, SignInState.SIGNED_OUT);
        assertEquals(Destination.REWARDS, activity.getSelectedDestination());
        assertTrue(activity.getDestinationHistory().stream().noneMatch(d -> d.ordinal() >= 1 && d.ordinal() <= 3));
    }
}
