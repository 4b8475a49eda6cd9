package com.seldevik.android;

import app.analytics2.AnalyticsTracker;
import app.auth.UserPreferencesManager;
import app.base.BaseActivity;
import app.base.PermissionRepository;
import app.config.EnvironmentManager;
import app.config.UrlProvider;
import app.dialog.ProgressDialogBuilder;
import com.seldevik.android.contentprovider.user.db.ObservableDatabase;

/**
 * Fills a BaseActivity's injected fields the way ActivityInjector does, for screens tested before
 * the application's DI graph builds.
 */
public final class TestInjection {
    private TestInjection() {}

    public static <T extends BaseActivity> T inject(T activity) {
        activity.analyticsManager = new AnalyticsTracker();
        activity.progressDialogBuilder = new ProgressDialogBuilder();
        activity.observableDatabase = new ObservableDatabase();
        activity.urlProvider = new UrlProvider(new EnvironmentManager());
        activity.permissionManager = new PermissionRepository();
        activity.userPreferencesManager = new UserPreferencesManager();
        return activity;
    }
}
