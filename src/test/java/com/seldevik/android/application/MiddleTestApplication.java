package com.seldevik.android.application;

import app.analytics.AnalyticsWrapper;
import app.analytics2.AnalyticsTracker;
import app.analytics2.CrashReporter;
import app.config.EnvironmentManager;
import app.config.UrlProvider;
import app.remoteconfig.RemoteConfigFetcher;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.seldevik.android.application.injection.ActivityComponent;
import com.seldevik.android.application.injection.MiddleComponent;
import com.seldevik.android.contentprovider.user.db.ObservableDatabase;
import com.seldevik.android.contentprovider.user.db.User;
import com.seldevik.android.contentprovider.user.db.UserPreferences;

/**
 * The manifest's Application with the middle-era component over objects built as the DI graph
 * builds them, for the middle screens' tests until application.FFApplication (which implements
 * AppComponent over that graph) builds. The network parts are not made here.
 */
public class MiddleTestApplication extends com.seldevik.android.FFApplication implements AppComponent {
    private ObservableDatabase database;
    private MiddleComponent component;

    public ObservableDatabase database() {
        if (database == null) database = new ObservableDatabase(new UserPreferences(this));
        return database;
    }

    @Override
    public ActivityComponent getComponent() {
        if (component == null) {
            AnalyticsTracker tracker = new AnalyticsTracker(new CrashReporter(), new AnalyticsWrapper(FirebaseAnalytics.getInstance(this), 18), database());
            component = new MiddleComponent(tracker, database(), () -> {
                throw new UnsupportedOperationException("no network in the middle test application");
            }, new UrlProvider(new EnvironmentManager()), new RemoteConfigFetcher());
        }
        return component;
    }

    /** Signs a member into the session store, as a completed sign-in leaves it. */
    public void signIn(String memberNumber, String token, boolean superstar) {
        User user = new User();
        user.setMemberNumber(memberNumber);
        user.setGoldMember(superstar);
        database().updateUser(user);
        database().updateApiUserToken(token);
    }
}
