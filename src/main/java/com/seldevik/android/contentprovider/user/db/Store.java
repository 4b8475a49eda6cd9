/*
 * Wraps one store number, reading it from the first row of a SqlBrite query and carrying it across
 * Parcels. readStore returns null when the query has no rows and closes the cursor on every path.
 * StoreBuilder builds the ContentValues for writing a store row; its constructor adds one entry
 * before any setter is called.
 */
package com.seldevik.android.contentprovider.user.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.squareup.sqlbrite.SqlBrite;

public class Store implements Parcelable {

    public static final rx.c.f<SqlBrite.Query, Store> storeMapper = StoreMapper.create();

    public static final Parcelable.Creator<Store> CREATOR = new StoreCreator();

    private final String storeNumber;

    public Store(String storeNumber) {
        this.storeNumber = storeNumber;
    }

    public String getStoreNumber() {
        return storeNumber;
    }

    static Store readStore(SqlBrite.Query query) {
        Cursor cursor = query.run();
        try {
            // On a fresh cursor moveToNext lands on the first row; later rows are ignored.
            if (cursor.moveToNext()) {
                String storeNumber = CursorUtils.getString(cursor, "store_number");

                return new Store(storeNumber);
            }

            return null;
        } finally {
            cursor.close();
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Store store = (Store) o;

        // Two stores are equal when both numbers are null or the strings match.
        return !(storeNumber != null ? !storeNumber.equals(store.storeNumber) : store.storeNumber != null);

    }

    @Override
    public int hashCode() {
        // A null number hashes to 0, keeping hashCode consistent with equals.
        return storeNumber != null ? storeNumber.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Store{" +
                "storeNumber='" + storeNumber + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(storeNumber);
    }

    protected Store(Parcel in) {
        storeNumber = in.readString();
    }

    public static final class StoreBuilder {

        private final ContentValues values = new ContentValues();

        public StoreBuilder() {
            values.put("", 1);
        }

        /**
         * Unlike the address builder, the value is stored even when null or empty.
         */
        public StoreBuilder setStoreNumber(String storeNumber) {
            values.put("store_number", storeNumber);

            return this;
        }

        /**
         * Returns the builder's own ContentValues, so later setter calls still change it.
         */
        public ContentValues toContentValues() {
            return values;
        }
    }
}
