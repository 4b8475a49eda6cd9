/*
 * Holds one store-hours entry of three strings, Hours, StartDay and EndDay, read by Gson as
 * received; Serializable like the StoreResponse lists holding it.
 */
package com.seldevik.android.network.response.StoreResponses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StoreHour implements Serializable
{

    @SerializedName("Hours")
    @Expose
    public String Hours;

    @SerializedName("StartDay")
    @Expose
    public String StartDay;

    @SerializedName("EndDay")
    @Expose
    public String EndDay;


}
