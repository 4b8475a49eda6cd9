/*
 * Feeds site links and a push link to DeepLinkRouter and checks the Intent it returns. The checks
 * cover the target activity, the Destination extra for NavigationActivity and the extras that pick
 * a sub-screen. The router gets its URLs from a UrlProvider on a fresh EnvironmentManager.
 */
package app.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import app.config.EnvironmentManager;
import app.config.UrlProvider;
import app.rewards3.Destination;
import com.seldevik.android.application.navigation.NavigationActivity;
import com.seldevik.android.auth.signin.SignInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Site links and push links open the tab, account page or sign-in screen they name. Moves to src/test/java once DeepLinkRouter builds. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkRouterTest {

    @Test
    public void routesSiteAndPushLinksToTheirScreens() {
        Context context = ApplicationProvider.getApplicationContext();
        DeepLinkRouter router = new DeepLinkRouter(new UrlProvider(new EnvironmentManager()));

        Intent history = router.resolveUri(context, Uri.parse("https://127.0.0.1/account/order-history"), true);
        assertEquals(NavigationActivity.class.getName(), history.getComponent().getClassName());
        // The order-history link opens the account tab with the purchase-history extra set.
        assertEquals(Destination.ACCOUNT, history.getSerializableExtra(NavigationActivity.EXTRA_NAVIGATE_TO));
        assertTrue(history.getBooleanExtra("EXTRA_LAUNCH_PURCHASE_HISTORY", false));

        // The sign-in link is routed to SignInActivity rather than to a NavigationActivity tab.
        Intent signIn = router.resolveUri(context, Uri.parse("https://127.0.0.1/account/sign-in"), false);
        assertEquals(SignInActivity.class.getName(), signIn.getComponent().getClassName());

        Intent product = router.resolveUri(context, Uri.parse("https://127.0.0.1/product/123"), true);
        assertEquals(Destination.SHOP, product.getSerializableExtra(NavigationActivity.EXTRA_NAVIGATE_TO));
        // Product links go to the shop tab, with the full link passed on unchanged as the page to
        // load.
        assertEquals("https://127.0.0.1/product/123", product.getStringExtra(NavigationActivity.EXTRA_SHOP_URL));

        // Push links use the app's own scheme, and the intent built from them also marks its
        // origin as push.
        Intent push = router.resolvePushUrl(context, "exampleshop://mobileapp/rewards/dashboard", true);
        assertEquals(Destination.REWARDS, push.getSerializableExtra(NavigationActivity.EXTRA_NAVIGATE_TO));
        assertEquals(Destination.REWARDS_DASHBOARD, push.getSerializableExtra("EXTRA_REWARDS_TAB_SELECTED"));
        assertEquals("push", push.getStringExtra("EXTRA_ORIGIN"));
    }
}
