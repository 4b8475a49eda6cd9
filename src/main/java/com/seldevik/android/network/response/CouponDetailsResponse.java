/*
 * Holds coupon details read from JSON. The public fields keep the capitalised JSON key names, and
 * the nested Images object is parsed into an ImagesDTO. Every value is optional and is null when
 * its key is absent.
 */
package com.seldevik.android.network.response;

import com.google.gson.annotations.SerializedName;

import com.seldevik.android.network.models.ImagesDTO;

public class CouponDetailsResponse {

    @SerializedName("CouponId")
    public String CouponId;

    @SerializedName("CouponNumber")
    public String CouponNumber;

    @SerializedName("ExpirationDate")
    public String ExpirationDate;

    @SerializedName("MobileURL")
    public String MobileURL;

    @SerializedName("OnlinePromoCode")
    public String OnlinePromoCode;

    @SerializedName("TermsConditions")
    public String TermsConditions;

    @SerializedName("Images")
    public ImagesDTO images;

}
