/*
 * Tests password reset against the stub backend. The first test requests a code for a member's
 * email and reads the code the server recorded. It enters that code with a new password and
 * expects the stored password to change and the new password to come back in the activity's
 * result. The second test enters a code the server rejects and expects the server's message in a
 * dialog and the old password kept.
 */
package com.seldevik.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.OldRoutes;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest extends OldAppTest {

    @Test
    public void requestedCodeResetsThePasswordAndReturnsTheNewSignIn() {
        OldRoutes.Member m = server.addMember("4000000400", "Fay", "Ruiz", "fay@mail.example", "oldpass1", 0);
        RequestResetActivity request = Robolectric.buildActivity(RequestResetActivity.class,
                new Intent(app, RequestResetActivity.class).putExtra(RequestResetActivity.EXTRA_EMAIL, "fay@mail.example")).setup().get();
        assertEquals(app.getString(R.string.forgot_password_message), ((TextView) request.findViewById(R.id.message)).getText().toString());
        request.findViewById(R.id.recover_button_submit).performClick();
        // The reply arrives on the main looper, so waitFor polls dialogMessage until the
        // confirmation naming the email appears.
        waitFor(() -> "We sent a security code to fay@mail.example.".equals(dialogMessage()));
        // The code is taken from server state, where the member would otherwise read it from the
        // mail.
        String code = server.resetCodes.get("fay@mail.example");

        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class,
                new Intent(app, ResetPasswordActivity.class).putExtra(ResetPasswordActivity.EXTRA_EMAIL, "fay@mail.example")).setup().get();
        assertEquals(app.getString(R.string.old_reset_password_message), ((TextView) reset.findViewById(R.id.message)).getText().toString());
        ((EditText) reset.findViewById(R.id.reset_code)).setText(code);
        ((EditText) reset.findViewById(R.id.reset_password)).setText("newpass1");
        ((EditText) reset.findViewById(R.id.reset_confirm)).setText("newpass1");
        reset.findViewById(R.id.reset_button).performClick();
        // The reset screen finishes on success, so waiting for isFinishing covers the whole
        // request.
        waitFor(reset::isFinishing);

        // m is the server's own member record, so its password field shows what the server stored.
        assertEquals("newpass1", m.password);
        assertEquals(Activity.RESULT_OK, shadowOf(reset).getResultCode());
        // The result carries the new password under RequestResetActivity's key, so the caller gets
        // the new sign-in back.
        assertEquals("newpass1", shadowOf(reset).getResultIntent().getStringExtra(RequestResetActivity.EXTRA_PASSWORD));
    }

    @Test
    public void wrongCodeShowsTheServersMessageAndKeepsThePassword() {
        OldRoutes.Member m = server.addMember("4000000401", "Gus", "Lin", "gus@mail.example", "oldpass1", 0);
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class,
                new Intent(app, ResetPasswordActivity.class).putExtra(ResetPasswordActivity.EXTRA_EMAIL, "gus@mail.example")).setup().get();
        ((EditText) reset.findViewById(R.id.reset_code)).setText("000000");
        ((EditText) reset.findViewById(R.id.reset_password)).setText("newpass1");
        ((EditText) reset.findViewById(R.id.reset_confirm)).setText("newpass1");
        reset.findViewById(R.id.reset_button).performClick();
        // The expected text is the message the server sends for a bad code, shown unchanged in the
        // dialog.
        waitFor(() -> "The security code is not valid.".equals(dialogMessage()));

        // A rejected code must leave the stored password as it was.
        assertEquals("oldpass1", m.password);
    }
}
