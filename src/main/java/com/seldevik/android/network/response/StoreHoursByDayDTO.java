/*
 * Gson-mapped hours for one day: a day number, a day name, and open and close times. The times
 * stay as unparsed strings, and the fields can only be read through getters.
 */
package com.seldevik.android.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreHoursByDayDTO {

    @SerializedName(value="DayInt")
    @Expose
    private Integer DayInt;

    @SerializedName(value="Day")
    @Expose
    private String Day;

    @SerializedName(value="OpenTime")
    @Expose
    private String OpenTime;

    @SerializedName(value="CloseTime")
    @Expose
    private String CloseTime;

    public Integer getDayInt() {
        return DayInt;
    }

    public String getDay() {
        return Day;
    }


    public String getOpenTime() {
        return OpenTime;
    }


    public String getCloseTime() {
        return CloseTime;
    }

}
