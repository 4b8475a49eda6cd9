/*
 * Drives the join-rewards screen end to end against the stub backend. It waits for the tour to
 * hand over to the join form, then fills the form in two steps. It checks that the backend stored
 * the new member with the entered password and postal code. It also checks that the
 * congratulations dialog shows the number the server gave that member.
 */
package com.seldevik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.seldevik.android.fragments.JoinRewardsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubs.server.OldRoutes;

@RunWith(RobolectricTestRunner.class)
public class JoinRewardsActivityTest extends OldAppTest {

    @Test
    public void tourThenJoinFormCreatesAMemberAndShowsItsNumber() {
        app.initUser();
        JoinRewardsActivity a = Robolectric.buildActivity(JoinRewardsActivity.class, new Intent(app, JoinRewardsActivity.class)).setup().get();
        // Advances the main looper's clock in 8-second steps, at most 6 times (48 s of looper
        // time), and stops as soon as a JoinRewardsFragment fills main_container; if it never
        // does, the lookups below fail.
        for (int i = 0; i < 6 && !(a.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof JoinRewardsFragment); i++)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));

        ((EditText) a.findViewById(R.id.join_first_name)).setText("Eve");
        ((EditText) a.findViewById(R.id.join_last_name)).setText("Park");
        ((EditText) a.findViewById(R.id.join_email)).setText("eve@mail.example");
        // The first step shows only name and email; password and terms stay hidden until the first
        // Join click.
        assertFalse(a.findViewById(R.id.join_password).isShown() || a.findViewById(R.id.join_terms_agree).isShown());
        a.findViewById(R.id.join_button_join).performClick();
        // That click moves the form to its second step, where password and terms appear and the
        // email field is hidden.
        assertTrue(a.findViewById(R.id.join_password).isShown() && a.findViewById(R.id.join_terms_agree).isShown());
        assertFalse(a.findViewById(R.id.join_email).isShown());
        ((EditText) a.findViewById(R.id.join_postal)).setText("53202");
        ((EditText) a.findViewById(R.id.join_password)).setText("secret1");
        ((EditText) a.findViewById(R.id.join_password_confirm)).setText("secret1");
        ((CheckBox) a.findViewById(R.id.join_terms_agree)).setChecked(true);
        a.findViewById(R.id.join_button_join).performClick();
        // The second click is expected to raise an alert, which pressOk confirms; the server's
        // reply comes back on the main looper, so waitFor polls until the tagged dialog exists.
        pressOk();
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("congrats_dialog") != null);

        OldRoutes.Member m = server.byEmail("eve@mail.example");
        assertEquals("secret1", m.password);
        assertEquals("53202", m.postalCode);
        DialogFragment congrats = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("congrats_dialog");
        // Idles once more so the dialog's view is built and filled before its number is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(m.number, ((TextView) congrats.getView().findViewById(R.id.popup_reward_number)).getText().toString());
    }
}
