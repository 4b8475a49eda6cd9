/*
 * A parcelable StatusResult holding an item list and a name. getStatus depends only on whether the
 * name is set: non-null gives Status.h and null gives Status.l. SignInServiceStub reads this type
 * for transaction code 9. writeToParcel writes the list as field 1 and the name as field 2 inside
 * one object header.
 */
package auth.service;

import api.StatusResult;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import java.util.ArrayList;

import creators.ParcelCreator;

import safeparcel.ParcelableBase;

import writer.ParcelWriter;

public final class ResolvedItemsResult
extends ParcelableBase implements StatusResult {
    public static final Parcelable.Creator<ResolvedItemsResult> CREATOR = new ParcelCreator(19);
    public final ArrayList items;
    public final String name;

    public ResolvedItemsResult(String name, ArrayList arrayList) {
        this.items = arrayList;
        this.name = name;
    }

    @Override
    public final Status getStatus() {
        String value = this.name;
        if (value != null) {
            return Status.h;
        }
        return Status.l;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        // The flags argument is overwritten with the header position. Neither writeList nor
        // writeString takes flags, so nothing later needs them.
        n = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeList(parcel, 1, this.items);
        ParcelWriter.writeString(parcel, 2, this.name);
        ParcelWriter.finishObject(parcel, n);
    }
}
