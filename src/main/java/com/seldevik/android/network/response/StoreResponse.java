/*
 * Gson-mapped description of one store. It holds address parts, coordinates, distance, phone
 * numbers, a closure flag and two forms of opening hours: StoreHour ranges and per-day
 * StoreHoursByDayDTO entries. Fields are private and have getters but no setters, so their values
 * come only from deserialization. The list fields start empty, so they stay non-null when the JSON
 * leaves them out, while the other fields are null then.
 */
package com.seldevik.android.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class StoreResponse {

    @SerializedName(value="Address1")
    @Expose
    private String Address1;

    @SerializedName(value="Address2")
    @Expose
    private String Address2;

    @SerializedName(value="City")
    @Expose
    private String City;

    @SerializedName(value="Country")
    @Expose
    private String Country;

    @SerializedName(value="IntersectionStreet")
    @Expose
    private String IntersectionStreet;

    /**
     * Declared as Object, so Gson builds a generic value here (map, list, string, number or
     * boolean), and callers must check its type before using it.
     */
    @SerializedName(value="StoreItems")
    @Expose
    private Object StoreItems;

    /**
     * Latitude and Longitude are kept as strings, so callers must parse them before doing any math
     * with them.
     */
    @SerializedName(value="Latitude")
    @Expose
    private String Latitude;

    @SerializedName(value="Longitude")
    @Expose
    private String Longitude;

    @SerializedName(value="MilesAway")
    @Expose
    private Double MilesAway;

    @SerializedName(value="Name")
    @Expose
    private String Name;

    @SerializedName(value="Number")
    @Expose
    private String Number;

    @SerializedName(value="NValue")
    @Expose
    private String NValue;

    @SerializedName(value="PhoneNumbers")
    @Expose
    private java.util.List<PhoneNumber> PhoneNumbers = new java.util.ArrayList<>();

    @SerializedName(value="State")
    @Expose
    private String State;

    /**
     * Boxed, so it is null when the JSON omits it.
     */
    @SerializedName(value="IsPermanentlyClosed")
    @Expose
    private Boolean IsPermanentlyClosed;

    @SerializedName(value="StoreHours")
    @Expose
    private List<StoreHour> StoreHours = new ArrayList<>();

    /**
     * The field shares its name with its element type, and getStoreHoursByDay returns it.
     */
    @SerializedName(value="StoreHoursByDay")
    @Expose
    private List<StoreHoursByDayDTO> StoreHoursByDayDTO = new ArrayList<>();

    @SerializedName(value="Zip")
    @Expose
    private String Zip;

    public String getAddress1() {
        return Address1;
    }


    public String getAddress2() {
        return Address2;
    }


    public String getCity() {
        return City;
    }


    public String getCountry() {
        return Country;
    }


    public String getIntersectionStreet() {
        return IntersectionStreet;
    }


    public Object getStoreItems() {
        return StoreItems;
    }


    public String getLatitude() {
        return Latitude;
    }


    public String getLongitude() {
        return Longitude;
    }


    public Double getMilesAway() {
        return MilesAway;
    }


    public String getName() {
        return Name;
    }


    public String getNumber() {
        return Number;
    }


    public String getNValue() {
        return NValue;
    }


    /**
     * Returns the field itself, so a caller that changes the list also changes this object's
     * state.
     */
    public java.util.List<PhoneNumber> getPhoneNumbers() {
        return PhoneNumbers;
    }


    public String getState() {
        return State;
    }


    /**
     * Returns the boxed value, so using it directly in a condition throws when the flag was absent
     * from the JSON.
     */
    public Boolean isPermanentlyClosed() {
        return IsPermanentlyClosed;
    }


    public List<StoreHour> getStoreHours() {
        return StoreHours;
    }

    public List<StoreHoursByDayDTO> getStoreHoursByDay() {
        return StoreHoursByDayDTO;
    }

    public String getZip() {
        return Zip;
    }

}
