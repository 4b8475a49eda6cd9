/*
 * Gson model for an offers reply: a list of offers plus a last-page flag, wrapped in BaseResponse
 * as its value type.
 */
package com.seldevik.android.network.response;

import com.seldevik.android.network.generated.BaseResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OffersResponse extends BaseResponse<OffersResponse.OffersResponseValue> {

    public static class OffersResponseValue {

        @SerializedName("Value")
        public List<OfferValue> value;

        /**
         * Defaults to true, so a reply without IsLastPage is read as the final page. Gson runs
         * this initializer through the class's implicit no-argument constructor before filling
         * fields.
         */
        @SerializedName("IsLastPage")
        public boolean isLastPage = true;

        public static class OfferValue {

            @SerializedName("Title")
            public String title;

            @SerializedName("PromoCode")
            public String promoCode;

            @SerializedName("Disclaimer")
            public String disclaimer;

            @SerializedName("Barcode")
            public String barcode;

            @SerializedName("ExpirationDate")
            public String expirationDate;

            @SerializedName("SmallImageUrl")
            public String smallImageUrl;

            @SerializedName("LargeImageUrl")
            public String largeImageUrl;
        }

    }

}
