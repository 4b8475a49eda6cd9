/*
 * Holds only a log tag; the class declares no fields or methods.
 */
package com.seldevik.android.ffuser;

public class RequestProfile {

    private static final String TAG = "ffsignin.RequestLogin";
}
