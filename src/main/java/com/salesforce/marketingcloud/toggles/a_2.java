/*
 * Three-state toggle; b returns the Kotlin entries list built once from values().
 */
package com.salesforce.marketingcloud.toggles;

public enum a_2 {
    UNKNOWN,
    ENABLED,
    DISABLED;

    private static final kotlin.enums.EnumEntries<a_2> f = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static kotlin.enums.EnumEntries<a_2> b() {
        return f;
    }
}
