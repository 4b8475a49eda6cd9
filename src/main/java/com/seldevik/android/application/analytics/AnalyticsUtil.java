package com.seldevik.android.application.analytics;

import android.content.Intent;

import java.util.Collections;
import java.util.Map;

/** Parameters of the middle-era screens' analytics calls. */
public final class AnalyticsUtil {
    private AnalyticsUtil() {
    }

    /** Where the screen was opened from ("Origin" from the EXTRA_ORIGIN extra); empty when the intent names none. */
    public static Map<String, String> fromIntent(Intent intent) {
        String origin = intent.getStringExtra("EXTRA_ORIGIN");
        return origin == null ? Collections.emptyMap() : Collections.singletonMap("Origin", origin);
    }

    public static Map<String, String> fromPair(String key, String value) {
        return Collections.singletonMap(key, value);
    }
}
