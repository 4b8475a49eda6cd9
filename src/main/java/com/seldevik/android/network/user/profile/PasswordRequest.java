/*
 * Request body built from ContentValues that carries the current password, the new password and
 * its confirmation. The fields are marked @Expose, so a Gson instance set to skip unexposed fields
 * serializes only these three, under their field names. Equality and hashing cover all three
 * values.
 */
package com.seldevik.android.network.user.profile;

import android.content.ContentValues;

import com.google.gson.annotations.Expose;

public class PasswordRequest {

    /**
     * Keys the caller must use when filling the ContentValues. VERIFY_PASSWORD feeds the
     * ConfirmNewPassword field.
     */
    public static final String CURRENT_PASSWORD = "CURRENT_PASSWORD";
    public static final String NEW_PASSWORD = "NEW_PASSWORD";
    public static final String VERIFY_PASSWORD = "VERIFY_PASSWORD";

    @Expose
    private String CurrentPassword;
    @Expose
    private String NewPassword;
    @Expose
    private String ConfirmNewPassword;


    /**
     * getAsString returns null for an absent key, so any missing entry leaves its field null
     * rather than failing.
     */
    public PasswordRequest(ContentValues contentValues) {
        this.CurrentPassword = contentValues.getAsString(CURRENT_PASSWORD);
        this.NewPassword = contentValues.getAsString(NEW_PASSWORD);
        this.ConfirmNewPassword = contentValues.getAsString(VERIFY_PASSWORD);
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PasswordRequest that = (PasswordRequest) o;

        // Null-safe comparison: two null values count as equal, and null against a non-null value
        // does not.
        if (CurrentPassword != null ? !CurrentPassword.equals(that.CurrentPassword) : that.CurrentPassword != null)
            return false;
        if (NewPassword != null ? !NewPassword.equals(that.NewPassword) : that.NewPassword != null)
            return false;
        return ConfirmNewPassword != null ? ConfirmNewPassword.equals(that.ConfirmNewPassword) : that.ConfirmNewPassword == null;
    }

    @Override
    public int hashCode() {
        // Matches equals, with a null field adding 0. When all three fields are null the result is
        // 0.
        int result = CurrentPassword != null ? CurrentPassword.hashCode() : 0;
        result = 31 * result + (NewPassword != null ? NewPassword.hashCode() : 0);
        result = 31 * result + (ConfirmNewPassword != null ? ConfirmNewPassword.hashCode() : 0);
        return result;
    }


}
