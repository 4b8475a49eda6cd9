/*
 * Gson-mapped range of store hours: a start day, an end day and the hours text, all kept as
 * strings exactly as received.
 */
package com.seldevik.android.network.response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StoreHour {

    @SerializedName(value="StartDay")
    @Expose
    public String StartDay;

    @SerializedName(value="EndDay")
    @Expose
    public String EndDay;

    @SerializedName(value="Hours")
    @Expose
    public String Hours;
}
