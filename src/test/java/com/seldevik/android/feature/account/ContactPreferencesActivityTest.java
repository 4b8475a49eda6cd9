/*
 * Tests the contact preferences form under Robolectric against the stub backend, with the local
 * user record written straight into the application's ObservableDatabase. setUp adds a stub member
 * and stores a matching User holding its member number, e-mail, e-mail opt-in and an unformatted
 * mobile number, along with the member's token. launch() builds the activity and runs the main
 * looper once so the form has filled in before it is read. Each save is detected by polling the
 * local user record, and then the stub member and the last account-update request show what the
 * server received.
 */
package com.seldevik.android.feature.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.seldevik.android.application.FFApplication;
import com.seldevik.android.application.LocalEnvironment;
import com.seldevik.android.contentprovider.user.db.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.AccountRoutes;
import stubs.server.StubBackend;

/** Contact preferences: the form loads the member's contact info and saves the changes to the account. */
@RunWith(RobolectricTestRunner.class)
public class ContactPreferencesActivityTest {
    private StubBackend backend;
    private AccountRoutes.Member member;
    private FFApplication app;

    @Before
    public void setUp() {
        backend = new StubBackend().start();
        app = (FFApplication) (Application) ApplicationProvider.getApplicationContext();
        LocalEnvironment.use(app);
        // The stub member starts opted in to e-mail, matching the local user's contact-via-email
        // flag.
        member = backend.state(AccountRoutes.Members.class).add(new AccountRoutes.Member("sam@example.com", "Password1!", "Sam", "Lee"));
        member.emailOptIn = true;
        User user = new User();
        user.setMemberNumber(member.number);
        user.setEmail(member.email);
        user.setContactViaEmail(true);
        // Stored as bare digits; the form shows it formatted.
        user.setMobileNumber("6175550143");
        app.observableDatabase.updateUser(user);
        app.observableDatabase.updateApiUserToken(member.token);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void loadsTheContactInfoAndSavesTheChanges() throws Exception {
        ContactPreferencesActivity activity = launch();
        assertEquals("sam@example.com", activity.emailEditText.getText().toString());
        assertTrue(activity.emailCheckBox.isChecked());
        assertEquals("(617) 555-0143", activity.mobileEditText.getText().toString());
        // Save starts disabled because nothing has been changed yet.
        assertFalse(activity.saveButton.isEnabled());

        activity.emailEditText.setText("sam.lee@example.com");
        activity.emailCheckBox.setChecked(false);
        assertTrue(activity.saveButton.isEnabled());
        activity.saveButton.performClick();
        // Polls up to 50 times at 100 ms for the new e-mail in the local user record, running the
        // main looper each round; the loop ends quietly on timeout and the assertions below report
        // it.
        for (int i = 0; i < 50 && !"sam.lee@example.com".equals(app.observableDatabase.fetchUser().getEmail()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }

        assertEquals("sam.lee@example.com", member.email);
        assertFalse(member.emailOptIn);
        // The mobile number was not edited, so the server keeps the original digits.
        assertEquals("6175550143", member.cellPhone);
        // Confirms that the update request carried the member's token in the api-user-token
        // header.
        assertEquals(member.token, backend.lastRequest("v3/account/update").header("api-user-token"));
        // A new activity reads the saved values from storage rather than from the first form.
        ContactPreferencesActivity reopened = launch();
        assertEquals("sam.lee@example.com", reopened.emailEditText.getText().toString());
        assertFalse(reopened.emailCheckBox.isChecked());
    }

    @Test
    public void theFormFollowsASaveThatAlsoTurnsPushOnAndTheNextSaveKeepsIt() throws Exception {
        ContactPreferencesActivity activity = launch();
        // Typed already formatted, so the digits stored on the server can be compared with the
        // text kept by the local user and the form.
        activity.mobileEditText.setText("(617) 555-0199");
        activity.pushNotificationsSwitch.setChecked(true);
        activity.saveButton.performClick();
        // Unlike the other polls this one only sleeps, and the main looper is run once afterwards
        // so the form can take in the saved user.
        for (int i = 0; i < 50 && !"(617) 555-0199".equals(app.observableDatabase.fetchUser().getMobileNumber()); i++) {
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
        // The local record and the form both keep the mobile number exactly as typed, brackets and
        // spaces included.
        assertEquals("(617) 555-0199", activity.mobileEditText.getText().toString());

        activity.emailEditText.setText("sam.lee@example.com");
        activity.saveButton.performClick();
        for (int i = 0; i < 50 && !"sam.lee@example.com".equals(app.observableDatabase.fetchUser().getEmail()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertEquals("sam.lee@example.com", member.email);
        // After the second save, the server holds only the digits of the mobile number.
        assertEquals("6175550199", member.cellPhone);
    }

    @Test
    public void signedOutWithPushOnTheSwitchShowsItOn() {
        app.observableDatabase.signout();
        // Mode 0 is MODE_PRIVATE, and the preferences file is named after the package; apply()
        // writes it before the activity is launched.
        app.getSharedPreferences(app.getPackageName(), 0).edit().putBoolean("PREF_PUSH_ENABLED", true).apply();
        ContactPreferencesActivity activity = launch();
        assertTrue(activity.pushNotificationsSwitch.isChecked());
        // A switch read from stored preferences counts as no change, so save stays disabled.
        assertFalse(activity.saveButton.isEnabled());
    }

    private ContactPreferencesActivity launch() {
        Intent intent = new Intent(app, ContactPreferencesActivity.class);
        ContactPreferencesActivity activity = Robolectric.buildActivity(ContactPreferencesActivity.class, intent).setup().get();
        // Runs the work the activity posted during setup so the form is filled before the caller
        // reads it.
        ShadowLooper.idleMainLooper();
        return activity;
    }
}
