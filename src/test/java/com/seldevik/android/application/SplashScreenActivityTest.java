/*
 * Checks the splash routing. Each test builds SplashScreenActivity, sets the remote-config
 * MaintenanceEnabled default, resumes the activity, then polls for the activity it starts. A true
 * flag leads to MaintenanceActivity and a false one to NavigationActivity. tearDown puts the
 * default back to false because FirebaseRemoteConfig.getInstance() returns an instance that lives
 * beyond a single test.
 */
package com.seldevik.android.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.seldevik.android.application.navigation.NavigationActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/** Koin-era splash: the remote-config maintenance flag sends the user to the maintenance page, else home. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @After
    public void tearDown() {
        // Resetting here keeps a true flag from one test from sending a later test to the
        // maintenance page.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("MaintenanceEnabled", false));
    }

    @Test
    public void opensHomeWhenNotInMaintenance() throws Exception {
        assertEquals(NavigationActivity.class.getName(), startSplash(false).getComponent().getClassName());
    }

    @Test
    public void opensTheMaintenancePageWhileTheFlagIsOn() throws Exception {
        assertEquals(MaintenanceActivity.class.getName(), startSplash(true).getComponent().getClassName());
    }

    /** Starts the splash with the maintenance flag as given and returns the screen it opens. */
    private static Intent startSplash(boolean maintenance) throws Exception {
        // Only create() runs before the flag is set, so the default is already in place when
        // start() and resume() run.
        ActivityController<SplashScreenActivity> controller = Robolectric.buildActivity(SplashScreenActivity.class).create();
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(Collections.singletonMap("MaintenanceEnabled", maintenance));
        controller.start().resume();
        Intent next = null;
        // Up to 30 rounds with 100 ms sleeps give asynchronous work about 3 s of real time.
        for (int i = 0; i < 30 && next == null; i++) {
            ShadowLooper.idleMainLooper();
            next = shadowOf(controller.get()).getNextStartedActivity();
            if (next == null) Thread.sleep(100);
        }
        // A failure here means the splash started no activity within the wait.
        assertNotNull(next);
        return next;
    }
}
