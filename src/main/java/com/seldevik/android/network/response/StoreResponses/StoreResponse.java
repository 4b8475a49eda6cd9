/*
 * Describes one store as Gson reads it from a store reply: address parts, coordinates, distance,
 * identifiers, phone numbers, a closure flag and three hour lists. The fields are private and only
 * read through getters, so an instance is in effect read-only after parsing. The list fields start
 * empty, so when Gson builds the object through the implicit no-arg constructor, a reply without
 * those keys gives empty lists rather than null. Serializing an instance needs every nested type,
 * PhoneNumber included, to be Serializable.
 */
package com.seldevik.android.network.response.StoreResponses;

import com.seldevik.android.network.response.PhoneNumber;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StoreResponse implements Serializable
{

    @SerializedName("Address1")
    @Expose
    private String Address1;

    @SerializedName("Address2")
    @Expose
    private String Address2;

    @SerializedName("City")
    @Expose
    private String City;

    @SerializedName("Country")
    @Expose
    private String Country;

    @SerializedName("IntersectionStreet")
    @Expose
    private String IntersectionStreet;

    /**
     * No fixed type: Gson fills it with whatever generic structure the JSON holds, such as maps,
     * lists, strings or numbers.
     */
    @SerializedName("StoreItems")
    @Expose
    private Object StoreItems;

    /**
     * Latitude and Longitude arrive as strings; callers parse them before doing any arithmetic.
     */
    @SerializedName("Latitude")
    @Expose
    private String Latitude;

    @SerializedName("Longitude")
    @Expose
    private String Longitude;

    /**
     * Boxed Double, null when the key is absent; unboxing a missing value throws.
     */
    @SerializedName("MilesAway")
    @Expose
    private Double MilesAway;

    @SerializedName("Name")
    @Expose
    private String Name;

    @SerializedName("Number")
    @Expose
    private String Number;

    @SerializedName("NValue")
    @Expose
    private String NValue;

    @SerializedName("PhoneNumbers")
    @Expose
    private List<PhoneNumber> PhoneNumbers = new ArrayList<PhoneNumber>();

    @SerializedName("State")
    @Expose
    private String State;

    @SerializedName("StoreHours")
    @Expose
    private List<StoreHour> StoreHours = new ArrayList<StoreHour>();

    /**
     * Boxed Boolean, so isPermanentlyClosed() returns null when the key is absent, and using it
     * directly in an if would then throw.
     */
    @SerializedName("IsPermanentlyClosed")
    @Expose
    private Boolean IsPermanentlyClosed;


    @SerializedName("Zip")
    @Expose
    private String Zip;

    @SerializedName("StoreHoursByDay")
    @Expose
    private List<StoreHoursByDayDTO> StoreHoursByDayDTO = new ArrayList<StoreHoursByDayDTO>();

    /**
     * The key CurbSidePickupStoreHours maps to curbsideHours, with the same StoreHour shape as the
     * regular hours.
     */
    @SerializedName("CurbSidePickupStoreHours")
    @Expose
    private List<StoreHour> curbsideHours = new ArrayList<StoreHour>();


    public String getAddress1() {return Address1;}

    public String getAddress2() {return Address2;}

    public String getCity() {return City;}

    public String getCountry() {return Country;}

    public String getIntersectionStreet() {return IntersectionStreet;}

    public Object getStoreItems() { return StoreItems; }

    public String getLatitude() { return Latitude; }

    public String getLongitude() { return Longitude; }

    public Double getMilesAway() { return MilesAway; }

    public String getName() { return Name; }

    public String getNumber() { return Number; }

    public String getNValue() { return NValue; }

    /**
     * The list getters return the field itself, so changes a caller makes alter this object.
     */
    public List<PhoneNumber> getPhoneNumbers() { return PhoneNumbers; }

    public String getState() { return State; }

    public Boolean isPermanentlyClosed() { return IsPermanentlyClosed; }

    public List<StoreHour> getStoreHours() { return StoreHours; }

    public List<StoreHour> getCurbsideHours() { return curbsideHours; }

    public List<StoreHoursByDayDTO> getStoreHoursByDay() { return StoreHoursByDayDTO; }

    public String getZip() { return Zip; }


}
