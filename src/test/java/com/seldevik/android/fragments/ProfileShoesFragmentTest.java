/*
 * Opens the My Shoes screen of the profile tab in HomeActivity and checks its order-history rows
 * and how it behaves on resume. The first test seeds one order on the member's server record,
 * checks the model, size and date text of the row, then pauses and resumes the activity to check
 * that reloading replaces the rows instead of adding to them. The second test checks that My Shoes
 * stays open across pause and resume, while leaving the tab and coming back opens favorites.
 */
package com.seldevik.android.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.seldevik.android.HomeActivity;
import com.seldevik.android.OldAppTest;
import com.seldevik.android.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.server.OldRoutes;

@RunWith(RobolectricTestRunner.class)
public class ProfileShoesFragmentTest extends OldAppTest {

    @Test
    public void myShoesListsTheOrderHistoryFromTheServer() throws Exception {
        OldRoutes.Member m = signedIn("4000001100", "Eve", "Gray", "eve@mail.example", 100);
        // Keys are the ones the order history reads; MobileURL points at the stub backend.
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("Status", "Shipped");
        order.put("Description", "Trail shoe");
        order.put("MobileURL", backend.url() + "shop/p/55501");
        order.put("ProductNumber", "55501");
        order.put("Style", "Ridge Runner");
        order.put("Color", "Red");
        order.put("Size", "10.5M");
        order.put("Brand", "Trailworks");
        // An eight-digit year-month-day string, which the row shows as month/day/year.
        order.put("TransactionDate", "20260214");
        // The order has zero images.
        order.put("Images", Map.of("Count", 0, "Items", List.of()));
        m.orders.add(order);
        // The controller is kept so the activity can be paused and resumed later.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        HomeActivity a = home.get();
        a.findViewById(R.id.button_profile).performClick();
        waitFor(() -> a.findViewById(R.id.profile_button_shoes) != null);
        a.findViewById(R.id.profile_button_shoes).performClick();
        waitFor(() -> a.findViewById(R.id.shoes_list) != null && ((ListView) a.findViewById(R.id.shoes_list)).getAdapter() != null);

        ListView list = a.findViewById(R.id.shoes_list);
        // getView builds the first row directly from the adapter, without needing list layout.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Ridge Runner", ((TextView) row.findViewById(R.id.shoe_model)).getText().toString());
        assertEquals("Size: 10.5M", ((TextView) row.findViewById(R.id.shoe_size)).getText().toString());
        // The TransactionDate digits are reordered into the slash format checked here.
        assertEquals("02/14/2026", ((TextView) row.findViewById(R.id.shoe_date)).getText().toString());

        // Coming back to the screen loads the history again in place of the rows shown.
        ListAdapter first = list.getAdapter();
        // Pausing and resuming reloads the history.
        home.pause().resume();
        // Stops waiting when a new adapter is set or the old one has grown, so duplicate rows
        // would be caught by the next assertion.
        waitFor(() -> list.getAdapter() != first || first.getCount() > 1);
        // One row after the reload shows the single order was loaded once, not added again.
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void myShoesStaysOpenOnResumeAndTheProfileTabOpensOnFavoritesAgain() throws Exception {
        signedIn("4000001101", "Gus", "Gray", "gus@mail.example", 100);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup();
        HomeActivity a = home.get();
        a.findViewById(R.id.button_profile).performClick();
        // The profile tab opens on the favorites fragment first.
        waitFor(() -> a.mainFragment instanceof ProfileFavoritesFragment && a.findViewById(R.id.profile_button_shoes) != null);
        a.findViewById(R.id.profile_button_shoes).performClick();
        waitFor(() -> a.mainFragment instanceof ProfileShoesFragment);

        // Pausing and resuming does not replace the open My Shoes fragment.
        home.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.mainFragment instanceof ProfileShoesFragment);

        // Switches to another tab, leaving My Shoes.
        a.findViewById(R.id.button_ff).performClick();
        waitFor(() -> !(a.mainFragment instanceof ProfileShoesFragment));
        a.findViewById(R.id.button_profile).performClick();
        // Accepts either fragment so the assertion below decides which one the tab opened.
        waitFor(() -> a.mainFragment instanceof ProfileFavoritesFragment || a.mainFragment instanceof ProfileShoesFragment);
        // Coming back to the profile tab opens favorites, not the My Shoes screen left earlier.
        assertTrue(a.mainFragment instanceof ProfileFavoritesFragment);
    }
}
