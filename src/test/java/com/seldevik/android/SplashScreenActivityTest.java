/*
 * Tests where the splash screen leads. On a first start it records a play time, and when the intro
 * video completes it opens the walkthrough flagged as coming from the splash. A signed-in member
 * whose play time was just updated goes straight to HomeActivity without the intro.
 */
package com.seldevik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest extends OldAppTest {

    @Test
    public void firstStartPlaysTheIntroThenOpensTheTour() {
        SplashScreenActivity a = Robolectric.buildActivity(SplashScreenActivity.class, new Intent(app, SplashScreenActivity.class)).setup().get();
        assertTrue(app.getLastSplashPlayTime() > 0);

        // No video plays under the test runner, so the test calls the view's completion listener
        // itself to end the intro.
        shadowOf((VideoView) a.findViewById(R.id.videoview)).getOnCompletionListener().onCompletion(null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WalkthroughActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isFromSplash", false));
    }

    @Test
    public void signedInMemberWhoSawTheIntroThisWeekGoesHome() throws Exception {
        signedIn("4000000700", "Jo", "Quinn", "jo@mail.example", 0);
        // Records a play time now, so the intro counts as seen recently.
        app.updateLastSplashPlayTime();
        SplashScreenActivity a = Robolectric.buildActivity(SplashScreenActivity.class, new Intent(app, SplashScreenActivity.class)).setup().get();

        assertEquals(HomeActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
