/*
 * Drives the email and rewards-number sign-in screens under Robolectric against a fresh
 * StubBackend for each test, building every next activity from the intent the one before it
 * started. Tests seed the backend's shared state objects (members, lookups) first, then go through
 * searchEmail or a screen by hand and follow the chain. nextStarted is what every step leans on,
 * since a screen opens the next one only after the backend's reply reaches the main looper. The
 * checks land on the started intent's class and extras, the Registrar parcelable, the recorded
 * request, or what a new ObservableDatabase reads back from UserPreferences.
 */
package com.seldevik.android.feature.authentication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.seldevik.android.R;
import com.seldevik.android.application.LocalEnvironment;
import com.seldevik.android.application.navigation.NavigationActivity;
import com.seldevik.android.contentprovider.user.db.ObservableDatabase;
import com.seldevik.android.contentprovider.user.db.UserPreferences;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.AccountRoutes;
import stubs.server.AuthRoutes;
import stubs.server.LookupRoutes;
import stubs.server.StubBackend;

/** The email-lookup sign-in chain, each screen started by the intent the one before it built. */
@RunWith(RobolectricTestRunner.class)
public class EmailLookupScreensTest {
    /**
     * Created and started in each setUp and stopped in tearDown, so no test sees members or
     * lookups left over from another.
     */
    private StubBackend backend;
    /**
     * Handle on the backend's member list; members added here are what the lookup finds, and
     * members.byEmail reads back an account a screen created.
     */
    private AccountRoutes.Members members;
    /**
     * Sets of emails the tests add to, such as locked and unverified, which make the lookup send
     * the search screen to the matching screen.
     */
    private LookupRoutes.Lookups lookups;
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void setUp() {
        // The backend is started before LocalEnvironment.use and before its state handles are
        // fetched from it below.
        backend = new StubBackend().start();
        LocalEnvironment.use(app);
        members = backend.state(AccountRoutes.Members.class);
        lookups = backend.state(LookupRoutes.Lookups.class);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aKnownEmailSignsInWithItsPassword() {
        // Added through AuthRoutes.Accounts rather than members; its token is compared later with
        // the one the app stored after signing in.
        AccountRoutes.Member account = backend.state(AuthRoutes.Accounts.class).add("kim@example.com", "Secret12!", "Kim", "Lo", true);

        Intent next = searchEmail("kim@example.com");
        assertEquals(AuthenticatePasswordActivity.class.getName(), next.getComponent().getClassName());
        // Built with the search screen's intent, so the email shown in auth_password_email comes
        // from that intent's extras.
        AuthenticatePasswordActivity password = Robolectric.buildActivity(AuthenticatePasswordActivity.class, next).setup().get();
        assertEquals("kim@example.com", text(password, R.id.auth_password_email));
        ((EditText) password.findViewById(R.id.auth_password)).setText("Secret12!");
        password.findViewById(R.id.auth_signin).performClick();

        // The navigation shell starting is how the test knows sign-in finished; a new
        // ObservableDatabase then reads what the screen wrote through UserPreferences.
        assertEquals(NavigationActivity.class.getName(), nextStarted(password).getComponent().getClassName());
        ObservableDatabase database = new ObservableDatabase(new UserPreferences(app));
        assertTrue(database.isSignedIn());
        assertEquals(account.token, database.getApiUserToken());
    }

    @Test
    public void aRewardsNumberWithoutEmailRegistersWithANewEmail() {
        // A member with empty email and password whose rewards number is set afterwards; the last
        // name is typed as "diaz" against "Diaz", so the test expects the match to ignore case.
        AccountRoutes.Member member = members.add(new AccountRoutes.Member("", "", "Ray", "Diaz"));
        member.number = "4000123456";

        SearchRewardsActivity search = Robolectric.buildActivity(SearchRewardsActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.auth_rewards_number)).setText("4000123456");
        ((EditText) search.findViewById(R.id.auth_last_name)).setText("diaz");
        search.findViewById(R.id.auth_rewards_continue).performClick();
        Intent next = nextStarted(search);
        assertEquals(RegisterEmailActivity.class.getName(), next.getComponent().getClassName());

        RegisterEmailActivity register = Robolectric.buildActivity(RegisterEmailActivity.class, next).setup().get();
        ((EditText) register.findViewById(R.id.auth_register_email)).setText("ray@example.com");
        register.findViewById(R.id.auth_register_email_continue).performClick();
        Intent create = nextStarted(register);
        assertEquals(CreateAccountActivity.class.getName(), create.getComponent().getClassName());
        // The Registrar handed to the create-account screen joins the email typed here with the
        // first name taken from the rewards member.
        Registrar registrar = create.getParcelableExtra("EXTRA_REGISTRAR");
        assertEquals("ray@example.com", registrar.getEmail());
        assertEquals("Ray", registrar.getFirstName());
    }

    @Test
    public void anUnknownEmailCreatesAnAccountWithTheNamesTypedAndSignsIn() {
        // No member is seeded, so the lookup finds nothing and the search screen goes to account
        // creation.
        Intent next = searchEmail("new@example.com");
        assertEquals(CreateAccountActivity.class.getName(), next.getComponent().getClassName());

        CreateAccountActivity create = Robolectric.buildActivity(CreateAccountActivity.class, next).setup().get();
        assertEquals("new@example.com", text(create, R.id.auth_create_email));
        ((EditText) create.findViewById(R.id.auth_first_name)).setText("Noa");
        ((EditText) create.findViewById(R.id.auth_last_name)).setText("Berg");
        create.findViewById(R.id.auth_create_continue).performClick();

        Intent password = nextStarted(create);
        assertEquals(CreatePasswordActivity.class.getName(), password.getComponent().getClassName());
        // The Registrar carries the searched email together with both names typed on the create
        // screen.
        Registrar registrar = password.getParcelableExtra("EXTRA_REGISTRAR");
        assertEquals("new@example.com", registrar.getEmail());
        assertEquals("Noa", registrar.getFirstName());
        assertEquals("Berg", registrar.getLastName());

        CreatePasswordActivity passwordScreen = Robolectric.buildActivity(CreatePasswordActivity.class, password).setup().get();
        ((EditText) passwordScreen.findViewById(R.id.auth_password)).setText("Secret12!");
        passwordScreen.findViewById(R.id.auth_create_password_continue).performClick();
        assertEquals(NavigationActivity.class.getName(), nextStarted(passwordScreen).getComponent().getClassName());
        // The account now exists on the backend with the typed password, and the token the app
        // stored is that account's token.
        AccountRoutes.Member member = members.byEmail("new@example.com");
        assertEquals("Secret12!", member.password);
        assertEquals(member.token, new ObservableDatabase(new UserPreferences(app)).getApiUserToken());
    }

    @Test
    public void aLockedAccountGoesToTheLockedScreenAndOnToPasswordReset() {
        members.add(new AccountRoutes.Member("lou@example.com", "Secret12!", "Lou", "Ma"));
        // The member exists and its email is also in lookups.locked, which sends the search to the
        // locked screen instead of the password screen.
        lookups.locked.add("lou@example.com");

        Intent next = searchEmail("lou@example.com");
        assertEquals(AccountLockedActivity.class.getName(), next.getComponent().getClassName());
        AccountLockedActivity locked = Robolectric.buildActivity(AccountLockedActivity.class, next).setup().get();
        assertTrue(text(locked, R.id.auth_account_locked_message).contains("lou@example.com"));
        locked.findViewById(R.id.auth_account_locked_continue).performClick();
        // Read at once with no looper waiting, so the test expects the continue tap to start the
        // reset screen directly.
        Intent reset = shadowOf(locked).getNextStartedActivity();
        assertEquals(ResetPasswordActivity.class.getName(), reset.getComponent().getClassName());
        assertEquals("lou@example.com", reset.getStringExtra("EXTRA_EMAIL"));
    }

    @Test
    public void anEmailTypedWithSpacesIsLookedUpAndHandedOnWithoutThem() {
        members.add(new AccountRoutes.Member("lou@example.com", "Secret12!", "Lou", "Ma"));
        lookups.locked.add("lou@example.com");

        Intent next = searchEmail(" lou@example.com ");
        assertEquals("lou@example.com", next.getStringExtra("EXTRA_EMAIL"));
    }

    @Test
    public void anEmailOfSeveralAccountsOffersACallToSupport() {
        // Two members whose emails differ only in the case of the first letter; a lookup for the
        // lower-case one must reach the several-accounts screen.
        members.add(new AccountRoutes.Member("twin@example.com", "Secret12!", "Ada", "Fox"));
        members.add(new AccountRoutes.Member("Twin@example.com", "Secret34!", "Bo", "Fox"));

        Intent next = searchEmail("twin@example.com");
        assertEquals(MultipleEmailsFoundActivity.class.getName(), next.getComponent().getClassName());
        MultipleEmailsFoundActivity several = Robolectric.buildActivity(MultipleEmailsFoundActivity.class, next).setup().get();
        assertTrue(text(several, R.id.auth_multiple_emails_desc).contains("twin@example.com"));

        // Granted before the tap; the test then expects an ACTION_CALL intent whose data is "tel:"
        // plus the customer_support_number string.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        several.findViewById(R.id.auth_call_support).performClick();
        Intent call = shadowOf(several).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + app.getString(R.string.customer_support_number), call.getData().toString());
    }

    @Test
    public void anUnverifiedEmailAsksToVerifyIt() {
        // Only listed as unverified, with no member seeded, yet the search still leads to the
        // verify screen.
        lookups.unverified.add("val@example.com");

        Intent next = searchEmail("val@example.com");
        assertEquals(VerifyEmailActivity.class.getName(), next.getComponent().getClassName());
        VerifyEmailActivity verify = Robolectric.buildActivity(VerifyEmailActivity.class, next).setup().get();
        assertTrue(text(verify, R.id.auth_verify_email_desc).contains("val@example.com"));
    }

    /** Looks the email up on the email search screen; returns the screen it opens. */
    private Intent searchEmail(String email) {
        // A new search screen for each call, so nothing typed earlier carries over.
        SearchEmailActivity search = Robolectric.buildActivity(SearchEmailActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.auth_email_search)).setText(email);
        search.findViewById(R.id.auth_email_continue).performClick();
        Intent next = nextStarted(search);
        assertEquals(email.trim(), backend.lastRequest("v3/rewards/search/email").json().getAsJsonObject().get("Email").getAsString());
        return next;
    }

    /** Runs the main looper until the screen has opened the next one (the answer came back). */
    private static Intent nextStarted(Activity activity) {
        // At most 200 rounds, each idling 50 ms of main-looper time and sleeping 25 ms of real
        // time, so up to 10 s of looper time and about 5 s of real time; it stops as soon as peek
        // sees a started activity.
        for (int i = 0; i < 200 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // Rethrown unchecked so the helper and the tests using it need no throws clause.
                throw new IllegalStateException(e);
            }
        }
        // getNextStartedActivity takes the intent off the shadow's queue; if nothing was started
        // within the rounds it returns null.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static String text(Activity activity, int id) {
        // The cast works for EditText fields too, as EditText is a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
