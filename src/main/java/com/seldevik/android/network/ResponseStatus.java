/*
 * Enum of three network call states (a response, a failure or still loading), with its entries
 * exposed as Kotlin EnumEntries.
 */
package com.seldevik.android.network;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ResponseStatus {
    ON_RESPONSE,
    ON_FAILURE,
    LOADING;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
