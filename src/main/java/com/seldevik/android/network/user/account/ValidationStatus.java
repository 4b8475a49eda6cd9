package com.seldevik.android.network.user.account;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import json.JsonKey;

/**
 * Wire strings come from the JsonKey names. The constants can be renamed, but those strings must
 * match the server.
 */
public enum ValidationStatus {

    @JsonKey("Validated")
    VALIDATED,

    @JsonKey("AddressChanged")
    ADDRESS_CHANGED,

    @JsonKey("NotValidated")
    NOT_VALIDATED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
