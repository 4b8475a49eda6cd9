/*
 * A parcelable StatusResult with a version code, a result code and an Intent. getStatus depends
 * only on the result code: 0 gives Status.h and any other value, such as -1, gives Status.l.
 * SignInServiceStub reads this type for code 3, after a ConnectionStatus. writeToParcel writes the
 * three fields with ids 1 to 3.
 */
package auth.service;

import api.StatusResult;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import creators.ParcelCreator;

import safeparcel.ParcelableBase;

import writer.ParcelWriter;

public final class SignInResult
extends ParcelableBase implements StatusResult {
    public static final Parcelable.Creator<SignInResult> CREATOR = new ParcelCreator(18);
    public final Intent data;
    public final int resultCode;
    public final int versionCode;

    public SignInResult(int n, int resultCode, Intent intent) {
        this.versionCode = n;
        this.resultCode = resultCode;
        this.data = intent;
    }

    @Override
    public final Status getStatus() {
        if (this.resultCode == 0) {
            return Status.h;
        }
        return Status.l;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        int header = ParcelWriter.beginObject(parcel, 20293);
        // Each int field gets its own header with id and size 4, immediately followed by its
        // writeInt.
        ParcelWriter.writeHeader(parcel, 1, 4);
        parcel.writeInt(this.versionCode);
        ParcelWriter.writeHeader(parcel, 2, 4);
        parcel.writeInt(this.resultCode);
        ParcelWriter.writeParcelable(parcel, 3, this.data, n);
        ParcelWriter.finishObject(parcel, header);
    }
}
