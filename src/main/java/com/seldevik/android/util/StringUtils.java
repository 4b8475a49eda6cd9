package com.seldevik.android.util;

/** String checks of the middle-era screens. */
public final class StringUtils {
    private StringUtils() {
    }

    /** True when any of the values is null, empty or only whitespace. */
    public static boolean anyBlank(String... values) {
        if (values == null) return true;
        for (String value : values) {
            if (value == null || value.trim().isEmpty()) return true;
        }
        return false;
    }

    /** True when every value has text (none null or empty). */
    public static boolean areNotEmpty(String... values) {
        for (String value : values) {
            if (value == null || value.isEmpty()) return false;
        }
        return true;
    }
}
