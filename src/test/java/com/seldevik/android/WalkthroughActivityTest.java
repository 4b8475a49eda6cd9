/*
 * Checks the walkthrough's timed tour under Robolectric: each 8 seconds of main-looper time moves
 * the pager one page on, and 8 seconds after the last page the activity starts HomeActivity and
 * finishes itself. The context `app` comes from OldAppTest.
 */
package com.seldevik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalkthroughActivityTest extends OldAppTest {

    @Test
    public void tourAdvancesEveryEightSecondsThenOpensHome() {
        // The isFromSplash extra is set to true, as a launch from the splash would set it.
        Intent intent = new Intent(app, WalkthroughActivity.class).putExtra("isFromSplash", true);
        WalkthroughActivity a = Robolectric.buildActivity(WalkthroughActivity.class, intent).setup().get();
        ViewPager pager = a.findViewById(R.id.pager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(app.getString(R.string.walkthrough_text_1), ((TextView) a.findViewById(R.id.walkthrough_text)).getText().toString());

        // idleFor moves Robolectric's main-looper clock forward and runs whatever falls due, so
        // the test does not wait 8 real seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(1, pager.getCurrentItem());

        // Pages 2 and 3 follow one period each, and page 3 is the last one shown before Home.
        for (int page = 2; page < 4; page++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
            assertEquals(page, pager.getCurrentItem());
        }
        // A fourth period after page 3, 32 seconds in all, ends the tour.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }
}
