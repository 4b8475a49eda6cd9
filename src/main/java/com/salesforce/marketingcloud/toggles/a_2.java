package com.salesforce.marketingcloud.toggles;

public enum a_2 {
    UNKNOWN,
    ENABLED,
    DISABLED;

    /**
     * Built once at class load from values(); b() returns the same list on every call.
     */
    private static final entries.EntryList f = entryutil.EntryLists.of(values());

    public static entries.EntryList b() {
        return f;
    }
}
