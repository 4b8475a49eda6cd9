/*
 * Holds two string constants, for sign-in state and an API user token.
 */
package com.seldevik.android.contentprovider.user.db;

public final class ObservableDatabaseKt {
    public static final String SIGN_IN_STATE = "signInState";
    public static final String SUPER_TOKEN = "apiUserToken";
}
