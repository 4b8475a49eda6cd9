/*
 * Holds one saved address row and moves it between the database, Parcels and column values ready
 * for writing. readAddress and readAddressMap run a SqlBrite query, turn its cursor into one
 * Address or a map keyed by row id, and close the cursor on every path. The public static fields
 * hold mappers built by AddressMapper and AddressMapMapper over those queries. AddressBuilder goes
 * the other way: it collects column values in a ContentValues, skips empty strings and passes
 * phone numbers through a conversion before storing them.
 */
package com.seldevik.android.contentprovider.user.common;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.seldevik.android.contentprovider.user.db.CursorUtils;
import com.seldevik.android.util.StringUtils;
import com.google.b.a.g;
import com.google.b.a.h;
import com.squareup.sqlbrite.SqlBrite;

import java.util.HashMap;
import java.util.Map;

import rx.c.f;

public class Address implements Parcelable {

    public static f<SqlBrite.Query, Address> addressMapper = AddressMapper.create();
    public static f<SqlBrite.Query, Map<Long, Address>> addressMapByIdMapper = AddressMapMapper.create();

    public static final Parcelable.Creator<Address> CREATOR = new AddressCreator();

    /**
     * Kept apart from rowId, the local row key; both take part in equality, hashing and parceling.
     */
    private String addressId;
    private final String address1;
    private final String address2;
    private final String city;
    private final String state;
    private final String zipcode;
    private final String phone;
    private String country;
    private boolean defaultBilling;
    private boolean defaultShipping;
    /**
     * Filled from the cursor in the readers and written first to a Parcel; two addresses with the
     * same text but different row ids are never equal.
     */
    private long rowId;

    public Address(long id, String addressId, String address1, String address2, String city, String state, String zipcode, String phone, String country, boolean defaultBilling,
                   boolean defaultShipping) {
        this.rowId = id;
        this.addressId = addressId;
        this.address1 = address1;
        this.address2 = address2;
        this.city = city;
        this.state = state;
        this.zipcode = zipcode;
        this.phone = phone;
        this.country = country;
        this.defaultBilling = defaultBilling;
        this.defaultShipping = defaultShipping;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getAddress1() {
        return address1;
    }

    public String getAddress2() {
        return address2;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * Reads only the first row and ignores any others; an empty result returns null instead of
     * throwing. The cursor is closed in finally, so the early return still releases it.
     */
    static Address readAddress(SqlBrite.Query query) {
        Cursor cursor = query.run();
        try {
            if (!cursor.moveToNext()) {
                return null;
            }
            long id = CursorUtils.getLong(cursor, "");
            String addressId = CursorUtils.getString(cursor, "address_id");
            String address1 = CursorUtils.getString(cursor, "address_1");
            String address2 = CursorUtils.getString(cursor, "address_2");
            String city = CursorUtils.getString(cursor, "city");
            String state = CursorUtils.getString(cursor, "state");
            String zip = CursorUtils.getString(cursor, "zip");
            String phone = CursorUtils.getString(cursor, "phone");
            String country = CursorUtils.getString(cursor, "country");
            // Booleans come from the default_billing and default_shipping columns, which
            // AddressBuilder writes as 1 or 0.
            boolean isBilling = CursorUtils.getBoolean(cursor, "default_billing");
            boolean isShipping = CursorUtils.getBoolean(cursor, "default_shipping");

            return new Address(id, addressId, address1, address2, city, state, zip, phone, country, isBilling, isShipping);
        } finally {
            cursor.close();
        }
    }

    /**
     * Reads every row into a HashMap keyed by row id. Unlike readAddress, an empty result gives an
     * empty map, not null.
     */
    static Map readAddressMap(SqlBrite.Query query) {
        Cursor cursor = query.run();
        try {
            Map<Long, Address> addressMap = new HashMap<Long, Address>();

            // On an empty cursor moveToFirst leaves isAfterLast true, so the loop body never runs.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                long id = CursorUtils.getLong(cursor, "");

                String addressId = CursorUtils.getString(cursor, "address_id");
                String address1 = CursorUtils.getString(cursor, "address_1");
                String address2 = CursorUtils.getString(cursor, "address_2");
                String city = CursorUtils.getString(cursor, "city");
                String state = CursorUtils.getString(cursor, "state");
                String zip = CursorUtils.getString(cursor, "zip");
                String phone = CursorUtils.getString(cursor, "phone");
                String country = CursorUtils.getString(cursor, "country");
                boolean isBilling = CursorUtils.getBoolean(cursor, "default_billing");
                boolean isShipping = CursorUtils.getBoolean(cursor, "default_shipping");
                Address address = new Address(id, addressId, address1, address2, city, state, zip, phone, country, isBilling, isShipping);

                // A later row with the same id replaces the earlier entry, so the map holds at
                // most one address per id.
                addressMap.put(id, address);
            }

            return addressMap;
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

        Address address = (Address) o;

        // Compares every field, primitives first; each string check treats two nulls as equal and
        // null against a value as unequal.
        return rowId == address.rowId
                && defaultBilling == address.defaultBilling
                && defaultShipping == address.defaultShipping
                && !(addressId != null ? !addressId.equals(address.addressId) : address.addressId != null)
                && !(address1 != null ? !address1.equals(address.address1) : address.address1 != null)
                && !(address2 != null ? !address2.equals(address.address2) : address.address2 != null)
                && !(city != null ? !city.equals(address.city) : address.city != null)
                && !(state != null ? !state.equals(address.state) : address.state != null)
                && !(zipcode != null ? !zipcode.equals(address.zipcode) : address.zipcode != null)
                && !(phone != null ? !phone.equals(address.phone) : address.phone != null)
                && !(country != null ? !country.equals(address.country) : address.country != null);

    }

    @Override
    public int hashCode() {
        // Folds the 64-bit row id into an int by XOR-ing its two halves, e.g. rowId 5 gives 5 and
        // rowId 2^32 gives 1, then mixes in each field with the usual multiplier 31.
        int result = (int) (rowId ^ (rowId >>> 32));
        result = 31 * result + (addressId != null ? addressId.hashCode() : 0);
        result = 31 * result + (address1 != null ? address1.hashCode() : 0);
        result = 31 * result + (address2 != null ? address2.hashCode() : 0);
        result = 31 * result + (city != null ? city.hashCode() : 0);
        result = 31 * result + (state != null ? state.hashCode() : 0);
        result = 31 * result + (zipcode != null ? zipcode.hashCode() : 0);
        result = 31 * result + (phone != null ? phone.hashCode() : 0);
        result = 31 * result + (country != null ? country.hashCode() : 0);
        // Booleans add 1 or 0, in the same field order equals checks, so equal addresses hash
        // alike.
        result = 31 * result + (defaultBilling ? 1 : 0);
        result = 31 * result + (defaultShipping ? 1 : 0);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in Address(Parcel) exactly, field for
        // field.
        dest.writeLong(rowId);
        dest.writeString(addressId);
        dest.writeString(address1);
        dest.writeString(address2);
        dest.writeString(city);
        dest.writeString(state);
        dest.writeString(zipcode);
        dest.writeString(phone);
        dest.writeString(country);
        dest.writeByte((byte) (defaultBilling ? 1 : 0));
        dest.writeByte((byte) (defaultShipping ? 1 : 0));
    }

    @Override
    public String toString() {
        return "Address{" +
                "id=" + rowId +
                ", addressId='" + addressId + '\'' +
                ", address1='" + address1 + '\'' +
                ", address2='" + address2 + '\'' +
                ", city='" + city + '\'' +
                ", state='" + state + '\'' +
                ", zipcode='" + zipcode + '\'' +
                ", phone='" + phone + '\'' +
                ", country='" + country + '\'' +
                ", defaultBilling=" + defaultBilling +
                ", defaultShipping=" + defaultShipping +
                '}';
    }

    /**
     * Rebuilds an address from a Parcel in the same order writeToParcel used; the two booleans are
     * true for any non-zero byte.
     */
    protected Address(Parcel in) {
        rowId = in.readLong();
        addressId = in.readString();
        address1 = in.readString();
        address2 = in.readString();
        city = in.readString();
        state = in.readString();
        zipcode = in.readString();
        phone = in.readString();
        country = in.readString();
        defaultBilling = in.readByte() != 0;
        defaultShipping = in.readByte() != 0;
    }

    /**
     * Collects column values for an insert or update; a column appears only if its setter was
     * called with a non-empty value, or for the two boolean flags always once set.
     */
    public static final class AddressBuilder {

        private final ContentValues values = new ContentValues();

        public AddressBuilder setAddressId(String addressId) {
            putValue("address_id", addressId);

            return this;
        }

        public AddressBuilder setAddress1(String address1) {
            putValue("address_1", address1);

            return this;
        }

        public AddressBuilder setAddress2(String address2) {
            putValue("address_2", address2);

            return this;
        }

        public AddressBuilder setCity(String city) {
            putValue("city", city);

            return this;
        }

        public AddressBuilder setState(String state) {
            putValue("state", state);

            return this;
        }

        public AddressBuilder setZipcode(String zipcode) {
            putValue("zip", zipcode);

            return this;
        }

        public AddressBuilder setPhone(String phone) {
            // The phone is converted before storing; when conversion yields null the column is
            // left out entirely.
            String nationalPhone = toNationalPhone(phone);

            putValue("phone", nationalPhone);

            return this;
        }

        public AddressBuilder setCountry(String country) {
            putValue("country", country);

            return this;
        }

        /**
         * Flags are written as integers 1 or 0, and are never skipped, unlike the string setters.
         */
        public AddressBuilder setDefaultBilling(boolean defaultBilling) {
            values.put("default_billing", defaultBilling ? 1 : 0);

            return this;
        }

        public AddressBuilder setDefaultShipping(boolean defaultShipping) {
            values.put("default_shipping", defaultShipping ? 1 : 0);

            return this;
        }

        /**
         * Values that StringUtils.isEmpty reports as empty are dropped, so the column is omitted
         * rather than overwritten with an empty string.
         */
        private void putValue(String column, String value) {
            if (!StringUtils.isEmpty(value)) {
                values.put(column, value);
            }
        }

        /**
         * Returns the builder's own ContentValues, so setters called afterward still change what
         * the caller holds.
         */
        public ContentValues toContentValues() {
            return values;
        }

        /**
         * Returns null when the input is empty or the conversion throws g; otherwise the result of
         * the chained call is turned into text with String.valueOf.
         */
        private String toNationalPhone(String phone) {
            String nationalPhone = null;

            if (!StringUtils.isEmpty(phone)) {
                final h util = h.a();

                try {
                    nationalPhone = String.valueOf(util.a(phone, "").b());
                } catch (g e) {
                    // The failure is logged and swallowed, leaving nationalPhone null so setPhone
                    // stores nothing.
                    Log.e(getClass().getSimpleName(), e.getLocalizedMessage(), e);
                }
            }

            return nationalPhone;
        }
    }
}
