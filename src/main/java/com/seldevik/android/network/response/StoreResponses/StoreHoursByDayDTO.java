/*
 * Holds the hours for one day as Gson reads them: a numeric DayInt, the Day text, and open and
 * close times kept as strings, with read-only getters.
 */
package com.seldevik.android.network.response.StoreResponses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StoreHoursByDayDTO implements Serializable
{

    /**
     * Boxed Integer, so getDayInt returns null when DayInt is absent, and unboxing that null
     * throws.
     */
    @SerializedName("DayInt")
    @Expose
    private Integer DayInt;

    @SerializedName("Day")
    @Expose
    private String Day;

    @SerializedName("OpenTime")
    @Expose
    private String OpenTime;

    @SerializedName("CloseTime")
    @Expose
    private String CloseTime;

    public Integer getDayInt() { return DayInt; }
    public String getDay() { return Day; }
    public String getOpenTime() { return OpenTime; }
    public String getCloseTime() { return CloseTime; }
}
