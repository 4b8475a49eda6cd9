/*
 * Holds a deal read from JSON: a Coupon parsed as a nested object, plus an image URL.
 */
package com.seldevik.android.network.response;

import com.google.gson.annotations.SerializedName;
import com.seldevik.android.data.model.Coupon;

public class AppDealDTO {

    @SerializedName("Coupon")
    private Coupon coupon;

    @SerializedName("ImageUrl")
    private String imageUrl;

    public Coupon getCoupon() {
        return coupon;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Prints imageUrl before coupon. The coupon is printed through its own toString, and a null
     * field prints as null.
     */
    @Override
    public String toString() {
        return "AppDealResponse{" +
                "imageUrl='" + imageUrl + '\'' +
                ", coupon=" + coupon +
                '}';
    }
}
