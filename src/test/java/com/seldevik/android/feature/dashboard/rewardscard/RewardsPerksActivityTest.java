/*
 * Checks which rewards perks page a member sees, using a helper that writes the member straight
 * into the app's session database with the gold-member flag set or cleared. The two
 * RewardsPerksActivity tests sign in first and search the perks container for known headings. The
 * Star and Superstar page tests launch those activities directly, without signing in. The first
 * three tests idle the main looper after setup so that posted work runs before the views are read.
 */
package com.seldevik.android.feature.dashboard.rewardscard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.seldevik.android.R;
import com.seldevik.android.application.FFApplication;
import com.seldevik.android.contentprovider.user.db.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Rewards perks pages: the member's level picks the Star or Superstar perks; the Star page reads its extras text from remote config. */
@RunWith(RobolectricTestRunner.class)
public class RewardsPerksActivityTest {

    @Test
    public void showsTheSuperstarPerksToASuperstar() {
        signIn(ApplicationProvider.getApplicationContext(), "600123456", "token-1", true);
        RewardsPerksActivity activity = Robolectric.buildActivity(RewardsPerksActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals("Rewards Perks", activity.getTitle().toString());
        assertNotNull(findText(activity.findViewById(R.id.rewards_perks_container), "Your Superstar benefits shine brighter"));
        // The Superstar page has no extras details view, so looking it up by id returns null.
        assertNull(activity.findViewById(R.id.extras_when_you_want_details));
    }

    @Test
    public void showsTheStarPerksToAStarMember() {
        // Passing false clears the gold-member flag, and that choice selects the Star perks over
        // the Superstar ones.
        signIn(ApplicationProvider.getApplicationContext(), "600123456", "token-1", false);
        RewardsPerksActivity activity = Robolectric.buildActivity(RewardsPerksActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        assertNotNull(findText(activity.findViewById(R.id.rewards_perks_container), "Free shipping"));
        assertNull(findText(activity.findViewById(R.id.rewards_perks_container), "Your Superstar benefits shine brighter"));
    }

    @Test
    public void theStarPageShowsTheRemoteConfigExtrasText() {
        Activity activity = Robolectric.buildActivity(RewardsPerksStarActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        assertEquals("Member-only extras all year long: early access to sales, bonus point events and more.",
                ((TextView) activity.findViewById(R.id.extras_when_you_want_details)).getText().toString());
    }

    @Test
    public void theSuperstarPageShowsTheSuperstarPerks() {
        Activity activity = Robolectric.buildActivity(RewardsPerksSuperStarActivity.class).setup().get();

        assertEquals("Rewards Perks", activity.getTitle().toString());
        // The search starts at the decor view, so the heading may sit anywhere in the window
        // rather than inside a known container.
        assertNotNull(findText(activity.getWindow().getDecorView(), "Faster rewards"));
    }

    /**
     * Searches the view tree depth-first and returns the first TextView whose text equals the
     * given string exactly, or null when none matches. contentEquals compares against any
     * CharSequence, including styled text.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Signs a member into the app's session store, as a completed sign-in leaves it. */
    private static void signIn(FFApplication app, String memberNumber, String token, boolean superstar) {
        // The superstar flag is stored as the gold-member flag, and the API token is written after
        // the user record. Both writes go through observableDatabase on the FFApplication passed
        // in.
        User user = new User();
        user.setMemberNumber(memberNumber);
        user.setGoldMember(superstar);
        app.observableDatabase.updateUser(user);
        app.observableDatabase.updateApiUserToken(token);
    }
}
