/*
 * A parcelable result that carries a version code, a ConnectionStatus and an AccountResponse.
 * SignInServiceStub reads it for transaction code 8. writeToParcel writes the three fields with
 * ids 1 to 3 inside one object header, and CREATOR is built with ParcelCreator(20).
 */
package auth.service;

import common.AccountResponse;

import android.os.Parcel;
import android.os.Parcelable;

import connection.ConnectionStatus;

import creators.ParcelCreator;

import safeparcel.ParcelableBase;

import writer.ParcelWriter;

public final class AccountResult
extends ParcelableBase {
    public static final Parcelable.Creator<AccountResult> CREATOR = new ParcelCreator(20);
    public final AccountResponse account;
    public final ConnectionStatus result;
    public final int versionCode;

    public AccountResult(int n, ConnectionStatus object, AccountResponse account) {
        this.versionCode = n;
        this.result = object;
        this.account = account;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        int header = ParcelWriter.beginObject(parcel, 20293);
        // The header declares field 1 as a 4-byte value, so the writeInt must follow directly.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.versionCode);
        // Nested parcelables receive the caller's flags unchanged.
        ParcelWriter.writeParcelable(parcel, 2, this.result, n);
        ParcelWriter.writeParcelable(parcel, 3, this.account, n);
        // The object is closed with the position that beginObject returned.
        ParcelWriter.finishObject(parcel, header);
    }
}
