/*
 * Tests the sign-in screen against members placed in the stub backend. A correct email and
 * password finish the screen with the member's number, first name and a token the server issued. A
 * wrong password shows the server's message and leaves the screen open. A member with no email or
 * password who signs in by number and last name is led to the create-password form alone. start()
 * builds a fresh, fully set-up screen for each test.
 */
package com.seldevik.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SignInActivityTest extends OldAppTest {

    /**
     * setup runs the activity through create, start and resume, so the views exist before a test
     * types into them.
     */
    private SignInActivity start() {
        ActivityController<SignInActivity> c = Robolectric.buildActivity(SignInActivity.class, new Intent(app, SignInActivity.class)).setup();
        return c.get();
    }

    @Test
    public void signsInWithEmailAndPasswordAndReturnsTheMember() {
        server.addMember("4000000100", "Ann", "Lee", "ann@mail.example", "secret1", 250);
        SignInActivity a = start();
        ((EditText) a.findViewById(R.id.signin_online_email)).setText("ann@mail.example");
        ((EditText) a.findViewById(R.id.signin_online_password)).setText("secret1");
        a.findViewById(R.id.signin_button_signin).performClick();
        // Each test expects an alert right after the sign-in click and confirms it with pressOk
        // before the server's answer is awaited.
        pressOk();
        waitFor(a::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent data = shadowOf(a).getResultIntent();
        assertEquals("4000000100", data.getStringExtra("rewardsNumber"));
        assertEquals("Ann", data.getStringExtra("firstName"));
        // The returned token must be one the server stored for this member's number.
        assertEquals("4000000100", server.tokens.get(data.getStringExtra("userToken")));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        server.addMember("4000000101", "Bo", "Kim", "bo@mail.example", "secret1", 0);
        SignInActivity a = start();
        ((EditText) a.findViewById(R.id.signin_online_email)).setText("bo@mail.example");
        ((EditText) a.findViewById(R.id.signin_online_password)).setText("wrong12");
        a.findViewById(R.id.signin_button_signin).performClick();
        pressOk();
        // The message is the server's text for a wrong password, shown unchanged in the dialog.
        waitFor(() -> "The password is not correct. Reset it?".equals(dialogMessage()));

        assertEquals("The password is not correct. Reset it?", dialogMessage());
        // The screen stays open so the user can try again or reset.
        assertTrue(!a.isFinishing());
    }

    @Test
    public void memberWithoutOnlineAccountGetsTheCreatePasswordFormAlone() {
        // A null email and password give a member with no online account.
        server.addMember("4000000102", "Cy", "Dee", null, null, 0);
        SignInActivity a = start();
        // The rewards-number field starts hidden; the rewards button switches the form from email
        // to number and last name.
        assertFalse(a.findViewById(R.id.signin_rewards_number).isShown());
        a.findViewById(R.id.signin_button_rewards).performClick();
        assertFalse(a.findViewById(R.id.signin_online_email).isShown());
        ((EditText) a.findViewById(R.id.signin_rewards_last_name)).setText("Dee");
        ((EditText) a.findViewById(R.id.signin_rewards_number)).setText("4000000102");
        a.findViewById(R.id.signin_button_signin).performClick();
        pressOk();
        waitFor(() -> "Please create a password for your online account.".equals(dialogMessage()));
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertTrue(a.findViewById(R.id.create_online_email).isShown());
        // The form shows alone: the button row and number field are hidden, and the title is the
        // upper-cased signup_new_password string.
        assertFalse(a.findViewById(R.id.buttons).isShown());
        assertFalse(a.findViewById(R.id.signin_rewards_number).isShown());
        assertEquals(app.getString(R.string.signup_new_password).toUpperCase(), ((TextView) a.findViewById(R.id.title)).getText().toString());
    }
}
