/*
 * Address validation outcome that Gson decodes from the strings Validated, AddressChanged and
 * NotValidated. A string matching none of these decodes to null rather than throwing.
 */
package com.seldevik.android.network.user.account;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import com.google.gson.annotations.SerializedName;

public enum ValidationStatus {

    @SerializedName("Validated")
    VALIDATED,

    @SerializedName("AddressChanged")
    ADDRESS_CHANGED,

    @SerializedName("NotValidated")
    NOT_VALIDATED;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
