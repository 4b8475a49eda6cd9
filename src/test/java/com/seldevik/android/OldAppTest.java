package com.seldevik.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.seldevik.android.api.API;
import com.seldevik.android.utils.DebugSettings;
import com.seldevik.android.utils.FFAnalyticsService;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

import stubs.server.OldRoutes;
import stubs.server.StubBackend;

/**
 * Base of the old screens' tests: the old Application (which the program's Application extends), the
 * stub backend, and the old API settings pointed at it the way DebugOptionsActivity saves a custom
 * environment.
 */
public abstract class OldAppTest {
    protected StubBackend backend;
    protected OldRoutes.State server;
    protected FFApplication app;

    @Before
    public void startBackend() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        backend = new StubBackend().start();
        server = backend.state(OldRoutes.State.class);
        app = ApplicationProvider.getApplicationContext();
        DebugSettings settings = new DebugSettings();
        settings.apiMode = DebugSettings.MODE_CUSTOM;
        settings.customURL = backend.url() + "api/";
        settings.customId = OldRoutes.APP_ID;
        settings.customKey = OldRoutes.APP_SECRET;
        settings.mSiteUrl = backend.url() + "shop?partnerID=mobApp";
        settings.useHttps = false;
        app.saveDebugSettings(API.init(settings));
        // the host binds the analytics service every old activity asks for
        FFAnalyticsService service = Robolectric.setupService(FFAnalyticsService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FFAnalyticsService.class), service.onBind(null));
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Runs the main looper until the condition holds (Volley answers on it), at most 10 s. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        StringBuilder seen = new StringBuilder();
        for (StubBackend.Request r : backend.requests) seen.append(' ').append(r.method).append(' ').append(r.path);
        throw new AssertionError("timed out; server saw:" + seen);
    }

    /** The message of the dialog shown last, or null. */
    protected static String dialogMessage() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        if (!(d instanceof AlertDialog) || !d.isShowing()) return null;
        return shadowOf((AlertDialog) d).getMessage().toString();
    }

    /** Presses the positive button of the dialog shown last. */
    protected void pressOk() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A signed-in member, stored the way HomeActivity stores one after sign-in. */
    protected OldRoutes.Member signedIn(String number, String first, String last, String email, int points) throws Exception {
        OldRoutes.Member m = server.addMember(number, first, last, email, "secret1", points);
        final com.seldevik.android.api.response.ProfileResponse[] got = new com.seldevik.android.api.response.ProfileResponse[1];
        String token = java.util.UUID.randomUUID().toString();
        server.tokens.put(token, number);
        app.getProfileResponse(app, number, new com.seldevik.android.api.ResponseHandler<com.seldevik.android.api.response.ProfileResponse>() {
            @Override
            public void onResponse(com.seldevik.android.api.response.ProfileResponse response) {
                got[0] = response;
            }
        }, token, null);
        waitFor(() -> got[0] != null);
        app.initUser(); // Home seeds the stored users first
        app.setProfile(got[0]);
        return m;
    }
}
