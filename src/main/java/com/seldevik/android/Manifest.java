/*
 * Holds the app's custom permission names as string constants.
 */
package com.seldevik.android;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.seldevik.android.permission.C2D_MESSAGE";
        public static final String UA_DATA = "com.seldevik.android.permission.UA_DATA";
    }
}
