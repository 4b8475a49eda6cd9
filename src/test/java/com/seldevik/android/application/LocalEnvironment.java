package com.seldevik.android.application;

import android.content.Context;

import app.config.Environment;

/** Points the app at the stub backend: the environment setting, and the manager built from it. */
public final class LocalEnvironment {
    private LocalEnvironment() {}

    public static void use(Context app) {
        app.getSharedPreferences(app.getPackageName(), 0).edit().putString("PREF_ENVIRONMENT", "LOCAL").commit();
        // Robolectric started the application before a test runs: its environment takes the setting now.
        ((FFApplication) app).environmentManager.setEnvironment(Environment.LOCAL);
    }
}
