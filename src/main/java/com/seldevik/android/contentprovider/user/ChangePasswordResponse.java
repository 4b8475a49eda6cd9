/*
 * Carries the outcome of a password change, a message and a success flag, across Android Parcels;
 * the fields are set only by reading a Parcel back in the order writeToParcel writes them.
 */
package com.seldevik.android.contentprovider.user;

import android.os.Parcel;
import android.os.Parcelable;

public class ChangePasswordResponse implements Parcelable {

    public static final Parcelable.Creator<ChangePasswordResponse> CREATOR = new ChangePasswordResponseCreator();

    private final String message;

    private final boolean successful;

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ChangePasswordResponse that = (ChangePasswordResponse) o;

        // Two responses are equal when their flags match and their messages are both null or
        // equal.
        return successful == that.successful && !(message != null ? !message.equals(that.message) : that.message != null);

    }

    @Override
    public int hashCode() {
        int result = message != null ? message.hashCode() : 0;
        result = 31 * result + (successful ? 1 : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        // The flag is stored as one byte, 1 or 0, and read back as true for any non-zero byte.
        dest.writeByte((byte) (successful ? 1 : 0));
    }

    /**
     * Reads message first, then the flag byte, matching writeToParcel; changing one order without
     * the other corrupts both values.
     */
    protected ChangePasswordResponse(Parcel in) {
        message = in.readString();
        successful = in.readByte() != 0;
    }
}
