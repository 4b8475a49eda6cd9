package com.seldevik.android;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import app.config.Environment;

import com.seldevik.android.api.API;
import com.seldevik.android.utils.DebugSettings;

import stubs.server.OldRoutes;
import stubs.server.StubBackend;

/**
 * Starts the program the way the host would: the stub backend on 127.0.0.1, the manifest's
 * Application (Robolectric creates it), then the launcher activity, or the declared activity named
 * by -Dstart.activity (extras from -Dstart.extras="KEY=value,KEY2=value", NAME/key=value for a Bundle extra NAME). It follows the activities
 * the app starts, runs the main looper, prints the visible texts of the screen and saves a PNG of
 * the window to -Dstart.png (default target/start.png).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        StubBackend backend = new StubBackend().start();
        try {
            Application app = ApplicationProvider.getApplicationContext();
            // Point the app's environment setting at the stub server (LOCAL takes its URL from it).
            app.getSharedPreferences(app.getPackageName(), 0).edit().putString("PREF_ENVIRONMENT", "LOCAL").commit();
            if (app instanceof com.seldevik.android.application.FFApplication) {
                // The application was created before this ran: its environment takes the setting now.
                ((com.seldevik.android.application.FFApplication) app).environmentManager.setEnvironment(Environment.LOCAL);
            }
            System.out.println("Application: " + app.getClass().getName() + ", backend " + backend.url());
            if (app instanceof FFApplication) {
                // The old screens' API setting, saved the way DebugOptionsActivity saves a custom one.
                DebugSettings settings = new DebugSettings();
                settings.apiMode = DebugSettings.MODE_CUSTOM;
                settings.customURL = backend.url() + "api/";
                settings.customId = OldRoutes.APP_ID;
                settings.customKey = OldRoutes.APP_SECRET;
                settings.mSiteUrl = backend.url() + "shop?partnerID=mobApp";
                settings.useHttps = false;
                ((FFApplication) app).saveDebugSettings(API.init(settings));
            }
            // The host binds the services the manifest declares when a screen asks for them.
            ServiceInfo[] services = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services;
            for (ServiceInfo info : services == null ? new ServiceInfo[0] : services) {
                @SuppressWarnings("unchecked")
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(info.name);
                Service service = Robolectric.setupService(type);
                Shadows.shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, type), service.onBind(new Intent(app, type)));
            }

            String name = System.getProperty("start.activity", "");
            Intent intent;
            if (name.isEmpty()) {
                intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                if (intent == null) throw new IllegalStateException("the manifest declares no launcher activity");
            } else {
                intent = new Intent().setClassName(app, name);
            }
            for (String pair : System.getProperty("start.extras", "").split(",")) {
                int eq = pair.indexOf('=');
                if (eq <= 0) continue;
                String key = pair.substring(0, eq).trim(), value = pair.substring(eq + 1).trim();
                // NAME/key=value puts key into the Bundle extra NAME (a tapped push's message bundle).
                int slash = key.indexOf('/');
                if (slash < 0) { intent.putExtra(key, value); continue; }
                android.os.Bundle bundle = intent.getBundleExtra(key.substring(0, slash));
                if (bundle == null) intent.putExtra(key.substring(0, slash), bundle = new android.os.Bundle());
                bundle.putString(key.substring(slash + 1), value);
            }
            Activity activity = launch(intent);
            // Follow the activities the screen starts (launcher -> shell), as the host would.
            for (int i = 0; i < 5; i++) {
                idle();
                Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
                if (next == null || next.getComponent() == null) break;
                System.out.println("Started: " + next.getComponent().getClassName());
                activity = launch(next);
            }
            idle();
            System.out.println("Screen: " + activity.getClass().getName() + " \"" + activity.getTitle() + "\"");
            View root = activity.getWindow().getDecorView();
            printTexts(root);
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog:");
                printTexts(dialog.getWindow().getDecorView());
                File dialogPng = new File(System.getProperty("start.png", "target/start.png").replace(".png", "-dialog.png"));
                save(dialog.getWindow().getDecorView(), dialogPng);
                System.out.println("Dialog saved to " + dialogPng.getAbsolutePath());
            }
            System.out.println("Requests to the backend: " + backend.requests.size());
            for (StubBackend.Request r : backend.requests) System.out.println("  " + r.method + " " + r.path);
            File png = new File(System.getProperty("start.png", "target/start.png"));
            save(root, png);
            System.out.println("Window saved to " + png.getAbsolutePath());
        } finally {
            backend.stop();
        }
    }

    private static Activity launch(Intent intent) {
        ActivityController<Activity> controller = Robolectric.buildActivity(activityClass(intent), intent);
        return controller.setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> activityClass(Intent intent) {
        try {
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("no such activity: " + intent.getComponent(), e);
        }
    }

    /** Runs the main looper, giving background work (network calls) time to post back. */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ShadowLooper.idleMainLooper();
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println("  text: " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }

    private static void save(View root, File file) throws Exception {
        int w = 480, h = 800;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = file.getAbsoluteFile().getParentFile();
        if (dir != null) dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
