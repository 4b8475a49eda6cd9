/*
 * Enum of three my-style question groups, each holding a short group code that getGroupName
 * returns; PRODUCTS and STYLES are aliases for two of them, and getEntries returns the Kotlin
 * entries list built once from values().
 */
package com.seldevik.android.contentprovider.user;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum MyStyleInfoGroup {
    WhatProducts("QPRD"),
    WhatStyles("QSTY"),
    WhoFor("QSHP");

    /** Names the new my-style screens use for the same groups. */
    public static final MyStyleInfoGroup PRODUCTS = WhatProducts;
    public static final MyStyleInfoGroup STYLES = WhatStyles;

    private final String groupName;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    MyStyleInfoGroup(String groupName) {
        this.groupName = groupName;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getGroupName() {
        return groupName;
    }
}
