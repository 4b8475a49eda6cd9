/*
 * Edits a signed-in member's address on the profile screen of HomeActivity and checks the stub
 * server's member record. The first test waits for the stored street to load into the form,
 * changes the street and city, saves, and checks that only those fields changed on the server. The
 * second test holds the profile GET on the backend with a latch, taps Save during the load, and
 * checks that no write reached the server.
 */
package com.seldevik.android.fragments;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.seldevik.android.HomeActivity;
import com.seldevik.android.OldAppTest;
import com.seldevik.android.R;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.OldRoutes;

@RunWith(RobolectricTestRunner.class)
public class ProfileProfileFragmentTest extends OldAppTest {

    @Test
    public void editedAddressIsSavedOnTheServer() throws Exception {
        // signedIn returns the server's record, which the assertions read directly after the save.
        OldRoutes.Member m = signedIn("4000000500", "Hal", "Moe", "hal@mail.example", 100);
        m.profile.put("StreetAddress", "1 Old Rd");
        m.profile.put("City", "Madison");
        m.profile.put("StateProvince", "WI");
        m.postalCode = "53703";
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        // Opens the profile tab, then the profile page, each only after its button exists.
        a.findViewById(R.id.button_profile).performClick();
        waitFor(() -> a.findViewById(R.id.profile_button_profile) != null);
        a.findViewById(R.id.profile_button_profile).performClick();
        // Editing starts only once the form shows the stored street, so a late load cannot
        // overwrite the typed values.
        waitFor(() -> a.findViewById(R.id.profile_value_street) != null
                && "1 Old Rd".equals(((EditText) a.findViewById(R.id.profile_value_street)).getText().toString()));

        ((EditText) a.findViewById(R.id.profile_value_street)).setText("22 New Ave");
        ((EditText) a.findViewById(R.id.profile_value_city)).setText("Milwaukee");
        a.findViewById(R.id.profile_button_save).performClick();
        // Polls the server record until the save arrives, since the request completes on another
        // thread.
        waitFor(() -> "22 New Ave".equals(m.profile.get("StreetAddress")));

        assertEquals("Milwaukee", m.profile.get("City"));
        // Fields not touched in the form keep their values on the server.
        assertEquals("WI", m.profile.get("StateProvince"));
        assertEquals("53703", m.postalCode);
        // The member is still found by its e-mail after the save.
        assertEquals(m, server.byEmail("hal@mail.example"));
    }

    @Test
    public void saveTappedWhileTheProfileLoadsSendsNothing() throws Exception {
        OldRoutes.Member m = signedIn("4000000501", "Ida", "Moe", "ida@mail.example", 100);
        m.profile.put("StreetAddress", "1 Old Rd");
        m.profile.put("City", "Madison");
        CountDownLatch loading = new CountDownLatch(1);
        // Blocks the backend's handling of the profile GET for up to 10 seconds, until the latch
        // is released, so the form stays in its loading state.
        backend.filter((r, res) -> {
            if (r.method.equals("GET") && r.path.endsWith("rewards/v1/profile")) loading.await(10, TimeUnit.SECONDS);
            return res;
        });
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        a.findViewById(R.id.button_profile).performClick();
        waitFor(() -> a.findViewById(R.id.profile_button_profile) != null);
        a.findViewById(R.id.profile_button_profile).performClick();
        waitFor(() -> a.findViewById(R.id.profile_button_save) != null);
        // Save is tapped while the GET is still held.
        a.findViewById(R.id.profile_button_save).performClick();
        // Releases the held GET so the form can fill.
        loading.countDown();
        // The form shows the stored street once the load finishes.
        waitFor(() -> "1 Old Rd".equals(((EditText) a.findViewById(R.id.profile_value_street)).getText().toString()));

        // The most recent request to the profile path is still the GET, so no save followed it.
        assertEquals("GET", backend.lastRequest("rewards/v1/profile").method);
        assertEquals("1 Old Rd", m.profile.get("StreetAddress"));
        assertEquals("Madison", m.profile.get("City"));
    }
}
