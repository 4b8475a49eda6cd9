/*
 * Holds a signed-in member's number, API token and cookies, read from the first row of a query,
 * and parses the stored login state. readLoginState and readAuthenticationStore each run a
 * SqlBrite query and close its cursor however they exit. fromCursor does the reading without
 * closing, so a caller that passes its own cursor keeps ownership of it. Both readers fall back
 * instead of failing: a missing row gives SIGNED_OUT or a store whose fields stay null.
 */
package com.seldevik.android.contentprovider.user.db;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.seldevik.android.util.StringUtils;
import com.squareup.sqlbrite.SqlBrite;

public class AuthenticationStore implements Parcelable {

    public static final rx.c.f<? super SqlBrite.Query, LoginState> loginStateMapper = LoginStateMapper.create();
    public static final rx.c.f<? super SqlBrite.Query, AuthenticationStore> authenticationStoreMapper =
            AuthenticationStoreMapper.create();

    public static final Parcelable.Creator<AuthenticationStore> CREATOR = new AuthenticationStoreCreator();

    private String memberNumber;
    private String apiUserToken;
    private String cookies;

    /**
     * Instances come only from fromCursor or from a Parcel, never from direct construction.
     */
    private AuthenticationStore() {
    }

    /**
     * Starts from SIGNED_OUT and replaces it only when the first row holds a usable login_state
     * string.
     */
    static LoginState readLoginState(SqlBrite.Query query) {
        Cursor cursor = query.run();
        try {
            LoginState state = LoginState.SIGNED_OUT;

            // No row at all keeps the default SIGNED_OUT.
            if (cursor.moveToFirst()) {
                String stateAsString = CursorUtils.getString(cursor, "login_state");

                if (StringUtils.isNotEmpty(new String[]{stateAsString})) {
                    try {
                        // valueOf matches the enum constant name exactly, so "SIGNED_IN" gives
                        // SIGNED_IN, while any other text, such as "signed_in", throws and the
                        // default stays.
                        state = LoginState.valueOf(stateAsString);
                    } catch (IllegalArgumentException e) {
                        // Ignore invalid state
                    }
                }
            }

            return state;
        } finally {
            cursor.close();
        }
    }

    static AuthenticationStore readAuthenticationStore(SqlBrite.Query query) {
        Cursor cursor = query.run();
        try {
            return fromCursor(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * Moves to the first row itself and reads only that row; the cursor is left open for the
     * caller to close.
     */
    public static AuthenticationStore fromCursor(Cursor cursor) {
        AuthenticationStore authenticationStore = new AuthenticationStore();

        if (cursor.moveToFirst()) {
            authenticationStore.memberNumber = CursorUtils.getString(cursor, "member_number");
            authenticationStore.apiUserToken = CursorUtils.getString(cursor, "api_user_token");
            authenticationStore.cookies = CursorUtils.getString(cursor, "cookies");
        }

        return authenticationStore;
    }

    public String getMemberNumber() {
        return memberNumber;
    }

    public String getApiUserToken() {
        return apiUserToken;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AuthenticationStore that = (AuthenticationStore) o;

        // Cookies take part in equality and hashing even though no getter exposes them.
        return !(memberNumber != null ? !memberNumber.equals(that.memberNumber) : that.memberNumber != null)
                && !(apiUserToken != null ? !apiUserToken.equals(that.apiUserToken) : that.apiUserToken != null)
                && !(cookies != null ? !cookies.equals(that.cookies) : that.cookies != null);

    }

    @Override
    public int hashCode() {
        int result = memberNumber != null ? memberNumber.hashCode() : 0;
        result = 31 * result + (apiUserToken != null ? apiUserToken.hashCode() : 0);
        result = 31 * result + (cookies != null ? cookies.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "AuthenticationStore{" +
                "memberNumber='" + memberNumber + '\'' +
                ", apiUserToken='" + apiUserToken + '\'' +
                ", cookies='" + cookies + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the three strings in the order the Parcel constructor reads them back.
        dest.writeString(memberNumber);
        dest.writeString(apiUserToken);
        dest.writeString(cookies);
    }

    protected AuthenticationStore(Parcel in) {
        memberNumber = in.readString();
        apiUserToken = in.readString();
        cookies = in.readString();
    }

    /**
     * getValue gives a lowercase label separate from name(); readLoginState parses by name(), not
     * by this label.
     */
    public enum LoginState {
        SIGNED_OUT("guest"),
        SIGNED_IN("signed_in");

        private final String value;

        LoginState(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
