package com.seldevik.android.feature.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.seldevik.android.application.FFApplication;
import com.seldevik.android.application.LocalEnvironment;
import com.seldevik.android.application.navigation.NavigationActivity;
import com.seldevik.android.feature.store.StoreLocatorFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StubBackend;

/** The middle-era dashboard pages, each inside the app's navigation shell, against the stub backend. */
@RunWith(RobolectricTestRunner.class)
public class OldDashboardTest {
    private StubBackend backend;
    private FFApplication app;

    @Before
    public void setUp() {
        backend = new StubBackend().start();
        app = ApplicationProvider.getApplicationContext();
        LocalEnvironment.use(app);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void webStoreLocatorOpensTheStoreTheIntentNamesOnce() {
        Intent intent = new Intent(app, NavigationActivity.class).putExtra("EXTRA_OPEN_STORE", "1002");
        NavigationActivity activity = show(intent, new StoreLocatorFragment());
        StoreLocatorFragment locator = (StoreLocatorFragment) activity.getSupportFragmentManager().findFragmentByTag("page");

        assertEquals(app.environmentManager.baseUrl() + "/stores#store=1002", shadowOf(locator.webView).getLastLoadedUrl());
        assertFalse(activity.getIntent().hasExtra("EXTRA_OPEN_STORE"));

        locator.reloadUrl();
        assertEquals(app.environmentManager.baseUrl() + "/stores?partnerid=mobApp", shadowOf(locator.webView).getLastLoadedUrl());
    }

    /** Starts the navigation shell as the host would and shows the page over it. */
    private static NavigationActivity show(Intent intent, Fragment page) {
        NavigationActivity activity = Robolectric.buildActivity(NavigationActivity.class, intent).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page, "page").commitNow();
        ShadowLooper.idleMainLooper();
        return activity;
    }
}
