/*
 * Signs a member in with 120 points, raises the balance to 480 on the backend and opens
 * HomeActivity, which refreshes the points from the backend. The drawer then greets the member by
 * first name and shows the new balance on a second line under MY POINTS.
 */
package com.seldevik.android;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;

import androidx.drawerlayout.widget.DrawerLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest extends OldAppTest {

    @Test
    public void signedInHomeGreetsTheMemberAndRefreshesPoints() throws Exception {
        signedIn("4000000200", "Cara", "Diaz", "cara@mail.example", 120);
        server.members.get("4000000200").points = 480;
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        // Polls until the refreshed balance has reached the app, which happens only after setup.
        waitFor(() -> app.getUserPoints() == 480);

        ((DrawerLayout) a.findViewById(R.id.home_drawer_layout)).openDrawer(Gravity.START);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Hi Cara!", ((TextView) a.findViewById(R.id.home_drawer_hello_text)).getText().toString());
        assertEquals("MY POINTS\n480", ((TextView) a.findViewById(R.id.home_drawer_my_points_button)).getText().toString());
        assertEquals("4000000200", app.getRewardsMemberNumber());
    }
}
