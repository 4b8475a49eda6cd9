/*
 * The two sign-in states, each with a tag string that getAnalyticsTag returns; getEntries returns
 * the Kotlin entries list built once from values().
 */
package com.seldevik.android.contentprovider.user.db;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SignInState {
    SIGNED_OUT("guest"),
    SIGNED_IN("signed_in");

    private final String analyticsTag;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    SignInState(String analyticsTag) {
        this.analyticsTag = analyticsTag;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getAnalyticsTag() {
        return analyticsTag;
    }
}
