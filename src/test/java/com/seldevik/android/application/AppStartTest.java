/*
 * Drives app start against a local StubBackend. Each test starts its own server and points the
 * application at it. It then builds MainActivity and waits until the version check has either
 * started the next activity or shown the update dialog. The waits mix real sleeps with main-looper
 * idles because the answer arrives off the main thread and is handled on it. The server is stopped
 * after every test.
 */
package com.seldevik.android.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;


import com.seldevik.android.application.navigation.NavigationActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.SpineRoutes;
import stubs.server.StubBackend;

/**
 * The program's start: the manifest's FFApplication builds the DI graph, MainActivity (injected by
 * it) asks the stub server for the version and opens the shell, or shows the update dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    private StubBackend backend;

    @Before
    public void setUp() {
        backend = new StubBackend().start();
        Application app = ApplicationProvider.getApplicationContext();
        // This must run before MainActivity is built, so that the version request goes to the stub
        // server.
        LocalEnvironment.use(app);
    }

    @After
    public void tearDown() {
        // Stops the server this test started, so that the next setUp can start another.
        backend.stop();
    }

    /** Runs the main looper until the version check has come back (it runs on OkHttp's threads). */
    private void awaitVersionCheck(MainActivity activity) throws InterruptedException {
        // The first wait polls up to 100 × 50 ms, about 5 s of real time, for the request to reach
        // the stub server.
        for (int i = 0; i < 100 && backend.lastRequest("v3/rewardsApp/version") == null; i++) Thread.sleep(50);
        // The second wait runs up to 100 rounds of idle plus 20 ms until either outcome appears,
        // so both tests can share it.
        for (int i = 0; i < 100 && activity.getSupportFragmentManager().findFragmentByTag("UpdateRequiredDialog") == null
                && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void aCurrentVersionOpensTheShellWithItsInjectedFields() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // These fields are non-null only if the DI graph injected MainActivity during setup.
        assertNotNull(main.navigator);
        assertNotNull(main.analyticsManager);
        awaitVersionCheck(main);

        // The app sends its own version as the appVersion query parameter.
        assertEquals("3.12.6", backend.lastRequest("v3/rewardsApp/version").query("appVersion"));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());

        // The shell is built from the captured intent, as Android would start it.
        NavigationActivity shell = Robolectric.buildActivity(NavigationActivity.class, next).setup().get();
        assertNotNull(shell.featureFlags);
        assertNotNull(shell.cloudPagesManager);
        // The shell's flipper holds five views, one per tab.
        assertEquals(5, shell.navigationViewFlipper.getChildCount());
    }

    @Test
    public void anUnsupportedVersionShowsTheUpdateDialogInstead() throws Exception {
        // Raising the server's minimum above the app's 3.12.6 makes the version check fail.
        backend.state(SpineRoutes.Versions.class).minimumVersion = "9.0.0";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        awaitVersionCheck(main);

        Fragment dialog = main.getSupportFragmentManager().findFragmentByTag("UpdateRequiredDialog");
        assertNotNull(dialog);
        // peek rather than get, so the check only looks and proves that no activity was started.
        assertNull(shadowOf(main).peekNextStartedActivity());
    }
}
