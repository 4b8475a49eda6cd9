// Stand-in for Firebase Analytics (com.google.firebase:firebase-analytics is not served here): keeps
// the logged events in memory instead of sending them.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;
    /** Logged events as (name, parameters), oldest first. */
    public final List<Object[]> loggedEvents = new CopyOnWriteArrayList<>();

    private FirebaseAnalytics() {}

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        loggedEvents.add(new Object[] {name, params});
    }
}
