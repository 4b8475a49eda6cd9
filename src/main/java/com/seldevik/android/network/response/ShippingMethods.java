/*
 * Gson-mapped entry of the shipping methods array, with an id, name, type, estimated arrival text,
 * a float rate and the isFree and isSelected flags.
 */
package com.seldevik.android.network.response;

import com.google.gson.annotations.SerializedName;

public class ShippingMethods {

    @SerializedName("estimatedArrival")
    private String estimatedArrival;

    @SerializedName("id")
    private String id;

    @SerializedName("isFree")
    private boolean isFree;

    @SerializedName("name")
    private String name;

    /**
     * Read straight from JSON; isFree comes from a separate key and is not derived from this rate,
     * so callers needing both read each one.
     */
    @SerializedName("totalRate")
    private float totalRate;

    @SerializedName("type")
    private String type;

    @SerializedName("isSelected")
    private boolean isSelected;

    public String getEstimatedArrival() {
        return estimatedArrival;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public float getTotalRate() {
        return totalRate;
    }

    public String getType() {
        return type;
    }

    public boolean isFree() {
        return isFree;
    }

    public boolean isSelected() {
        return isSelected;
    }
}
