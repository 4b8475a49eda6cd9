/*
 * Holds one address that is read from a Parcel and written back in the same field order, so a
 * round trip through writeToParcel and CREATOR rebuilds an object that equals the original. The
 * constructor takes only a Parcel, so every instance comes from one. The string fields may be
 * null, and the two default flags travel as single bytes. equals and hashCode cover every field,
 * which keeps them consistent for use in sets and as map keys.
 */
package com.seldevik.android.contentprovider.user.common

import android.os.Parcel
import android.os.Parcelable

class AddressHelper(`in`: Parcel) : Parcelable {
    val id: Long
    private var addressId: String?
    val address1: String?
    private val address2: String?
    val city: String?
    val state: String?
    private val zipcode: String?
    val phone: String?
    private var country: String?
    private var defaultBilling: Boolean
    private var defaultShipping: Boolean

    /**
     * Reads must follow exactly the order writeToParcel writes; a Parcel carries no field names,
     * so swapping two reads shifts every value after them.
     */
    init {
        id = `in`.readLong()
        addressId = `in`.readString()
        address1 = `in`.readString()
        address2 = `in`.readString()
        city = `in`.readString()
        state = `in`.readString()
        zipcode = `in`.readString()
        phone= `in`.readString()
        country = `in`.readString()
        // Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
        defaultBilling = `in`.readByte().toInt() != 0
        defaultShipping = `in`.readByte().toInt() != 0
    }

    override fun toString(): String {
        return "AddressHelper{" +
                "id=" + id +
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
                '}'
    }

    /**
     * Zero declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o == null || javaClass != o.javaClass) return false

        val that = o as AddressHelper

        if (id != that.id) return false
        if (defaultBilling != that.defaultBilling) return false
        if (defaultShipping != that.defaultShipping) return false
        // Each string check treats two nulls as equal and a null against a non-null as different.
        if (if (addressId != null) addressId != that.addressId else that.addressId != null) return false
        if (if (address1 != null) address1 != that.address1 else that.address1 != null) return false
        if (if (address2 != null) address2 != that.address2 else that.address2 != null) return false
        if (if (city != null) city != that.city else that.city != null) return false
        if (if (state != null) state != that.state else that.state != null) return false
        if (if (zipcode != null) zipcode != that.zipcode else that.zipcode != null) return false
        if (if (phone != null) phone != that.phone else that.phone != null) return false
        return if (country != null) country == that.country else that.country == null
    }

    override fun hashCode(): Int {
        // Folds the 64-bit id into an Int by xoring its high half into its low half; for id
        // 0x100000001 the halves cancel and the start value is 0.
        var result = (id xor (id ushr 32)).toInt()
        // Each field multiplies the running value by 31 before adding its hash, with null adding
        // 0, so field order changes the result.
        result = 31 * result + (addressId?.hashCode() ?: 0)
        result = 31 * result + (address1?.hashCode() ?: 0)
        result = 31 * result + (address2?.hashCode() ?: 0)
        result = 31 * result + (city?.hashCode() ?: 0)
        result = 31 * result + (state?.hashCode() ?: 0)
        result = 31 * result + (zipcode?.hashCode() ?: 0)
        result = 31 * result + (phone?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + if (defaultBilling) 1 else 0
        result = 31 * result + if (defaultShipping) 1 else 0
        return result
    }

    /**
     * Writes must stay in the order the init block reads them.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(addressId)
        dest.writeString(address1)
        dest.writeString(address2)
        dest.writeString(city)
        dest.writeString(state)
        dest.writeString(zipcode)
        dest.writeString(phone)
        dest.writeString(country)
        dest.writeByte((if (defaultBilling) 1 else 0).toByte())
        dest.writeByte((if (defaultShipping) 1 else 0).toByte())
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AddressHelper> = object : Parcelable.Creator<AddressHelper> {
            override fun createFromParcel(parcel: Parcel): AddressHelper {
                return AddressHelper(parcel)
            }

            // Returns an array of nulls for the framework to fill.
            override fun newArray(size: Int): Array<AddressHelper?> {
                return arrayOfNulls(size)
            }
        }
    }
}
