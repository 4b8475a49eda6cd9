// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics is not served here):
// keeps the custom keys, log lines and recorded exceptions in memory instead of sending reports.
package com.google.firebase.crashlytics;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    public final Map<String, String> customKeys = new ConcurrentHashMap<>();
    public final List<String> logs = new CopyOnWriteArrayList<>();
    public final List<Throwable> recordedExceptions = new CopyOnWriteArrayList<>();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * Only String, boolean and int overloads; the real class also takes long, float and double.
     */
    public void setCustomKey(String key, String value) {
        customKeys.put(key, String.valueOf(value));
    }

    public void setCustomKey(String key, boolean value) {
        customKeys.put(key, String.valueOf(value));
    }

    public void setCustomKey(String key, int value) {
        customKeys.put(key, String.valueOf(value));
    }

    public void log(String message) {
        logs.add(message);
    }

    public void recordException(Throwable throwable) {
        recordedExceptions.add(throwable);
    }
}
