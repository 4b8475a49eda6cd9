/*
 * Robolectric tests that add the map store picker on top of the navigation shell, ask it for its
 * map, and drive it. One test searches a ZIP through the search fragment's keyboard action, taps a
 * nearby store, sets it and goes back; the other delivers a new intent naming a store. Results
 * arrive from the stub backend asynchronously, so checks wait through await, which moves the
 * looper clock in 50 ms steps between short real sleeps and fails if the condition never holds.
 */
package com.seldevik.android.feature.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.seldevik.android.R;
import com.seldevik.android.SearchForAStoreFragment;
import com.seldevik.android.application.FFApplication;
import com.seldevik.android.application.LocalEnvironment;
import com.seldevik.android.application.navigation.NavigationActivity;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import stubs.server.StubBackend;

import static org.robolectric.Shadows.shadowOf;

/** The old map store picker inside the navigation shell, against the stub backend's stores. */
@RunWith(RobolectricTestRunner.class)
public class SetYourStoreMapTest {
    private final StubBackend backend = new StubBackend().start();
    private final FFApplication app = ApplicationProvider.getApplicationContext();

    @After
    public void stop() {
        backend.stop();
    }

    @Test
    public void searchingAZipListsTheNearbyStoresAndChoosingOneMakesItTheMembersStore() {
        SetYourStoreMap map = show();
        // The search fragment is found by its container id through the picker's parent manager.
        SearchForAStoreFragment search = (SearchForAStoreFragment) map.getParentFragmentManager().findFragmentById(R.id.search_for_a_store_layout);
        search.searchBar.setText("62701");
        shadowOf(search.requireActivity()).setCurrentFocus(search.searchBar); // Robolectric tracks focus by hand
        search.searchBar.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Waits until three rows are laid out, matching the three markers checked below.
        await(() -> map.nearbyStoresRecyclerView.getAdapter() != null && map.nearbyStoresRecyclerView.getChildCount() == 3);

        assertEquals(View.GONE, map.searchForAStoreLayout.getVisibility());
        assertEquals(3, map.googleMap.getMarkers().size()); // the San Francisco store is out of range
        assertEquals("100 Lake St", map.googleMap.getMarkers().get(0).getTitle());
        assertEquals("Closes at 09:00 PM", map.googleMap.getMarkers().get(0).getSnippet());
        assertEquals(new LatLng(39.7990, -89.6440), map.googleMap.getCameraTarget()); // on the nearest store
        // Row 1 is the second store in the list; tapping it opens that store's details.
        row(map, 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Northgate Mall", map.storeDetailsName.getText().toString());
        StoreDetailsFragment details = map.storeDetailsFragment;
        assertEquals("(217) 555-0102", details.storePhoneNumberTV.getText().toString());

        details.setStoreButton.performClick();
        // Setting the store saves its number, "1002", under STORE_NUMBER.
        assertEquals("1002", map.sessionManager.getPreferences().getPreferences().getString("STORE_NUMBER", null));
        assertEquals(app.getString(R.string.store_set_text), details.setStoreText.getText().toString());
        map.handleBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 2 of getCompoundDrawables is the end-side drawable, where the heart shows.
        assertNotNull(((TextView) row(map, 1)).getCompoundDrawables()[2]); // the chosen store's heart
        assertNull(((TextView) row(map, 0)).getCompoundDrawables()[2]);
    }

    @Test
    public void anIntentNamingAStoreOpensItAmongTheStoresOfItsZip() {
        SetYourStoreMap map = show();
        // The intent carries store "1003" in EXTRA_OPEN_STORE.
        map.onNewIntent(new Intent(app, NavigationActivity.class).putExtra("EXTRA_OPEN_STORE", "1003"));
        await(() -> map.storeDetailsFragment != null);
        assertEquals("Decatur Crossing", map.storeDetailsName.getText().toString());
        assertEquals("300 Main St", map.storeDetailsFragment.storeAddressTV.getText().toString());
    }

    /** Starts the navigation shell and shows the picker over it, asking for its map as the old shell did. */
    private SetYourStoreMap show() {
        LocalEnvironment.use(app);
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class, new Intent(app, NavigationActivity.class)).setup().get();
        SetYourStoreMap map = new SetYourStoreMap();
        // commitNow adds the fragment synchronously, so its views exist before the map is
        // requested.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, map).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        map.requestMap();
        return map;
    }

    private static View row(SetYourStoreMap map, int position) {
        RecyclerView.ViewHolder holder = map.nearbyStoresRecyclerView.findViewHolderForAdapterPosition(position);
        // Throws NullPointerException when no holder exists at that position, for example for a
        // row that is not laid out.
        return holder.itemView;
    }

    private static void await(BooleanSupplier done) {
        // Up to 200 rounds. Each moves the paused looper's clock 50 ms and sleeps about 25 ms of
        // real time, so both delayed posts and background work can advance.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try { Thread.sleep(25); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        // The condition is checked once more, so a timeout fails here with an assertion error
        // instead of returning quietly.
        assertEquals(true, done.getAsBoolean());
    }
}
