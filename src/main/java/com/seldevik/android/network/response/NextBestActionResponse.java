/*
 * Gson model for a next-best-action response. The generic argument makes the payload decode into
 * the nested NextBestActionResponseValue, a flat set of offer fields matched to JSON keys by
 * @SerializedName. Unlike NullableBaseResponse, every field here has a setter, so the parsed
 * object can be changed after decoding. All fields are nullable and stay null when their key is
 * missing.
 */
package com.seldevik.android.network.response;

import com.google.gson.annotations.SerializedName;


import com.seldevik.android.network.generated.BaseResponse;

public final class NextBestActionResponse extends BaseResponse<NextBestActionResponse.NextBestActionResponseValue> {

    public static final int $stable = 8;

    public static final class NextBestActionResponseValue {

        public static final int $stable = 8;

        /**
         * Dates are kept as raw strings and are never parsed or checked here, so callers must
         * parse BeginDate, IssuedDate and ExpirationDate themselves and handle malformed or null
         * text.
         */
        @SerializedName("BeginDate")
        private String beginDate;

        public final String getBeginDate() {
            return beginDate;
        }

        public final void setBeginDate(String beginDate) {
            this.beginDate = beginDate;
        }

        @SerializedName("CallToActionTarget")
        private String callToActionTarget;

        public final String getCallToActionTarget() {
            return callToActionTarget;
        }

        public final void setCallToActionTarget(String callToActionTarget) {
            this.callToActionTarget = callToActionTarget;
        }

        @SerializedName("CallToActionText")
        private String callToActionText;

        public final String getCallToActionText() {
            return callToActionText;
        }

        public final void setCallToActionText(String callToActionText) {
            this.callToActionText = callToActionText;
        }

        @SerializedName("CallToActionTitle")
        private String callToActionTitle;

        public final String getCallToActionTitle() {
            return callToActionTitle;
        }

        public final void setCallToActionTitle(String callToActionTitle) {
            this.callToActionTitle = callToActionTitle;
        }

        /**
         * URL held as a plain string; an empty or malformed value passes through unchanged.
         */
        @SerializedName("CallToActionUrl")
        private String callToActionUrl;

        public final String getCallToActionUrl() {
            return callToActionUrl;
        }

        public final void setCallToActionUrl(String callToActionUrl) {
            this.callToActionUrl = callToActionUrl;
        }

        /**
         * Codes and numbers are declared as String, so leading zeros and non-digit characters
         * survive decoding.
         */
        @SerializedName("CampaignCode")
        private String campaignCode;

        public final String getCampaignCode() {
            return campaignCode;
        }

        public final void setCampaignCode(String campaignCode) {
            this.campaignCode = campaignCode;
        }

        @SerializedName("CouponNumber")
        private String couponNumber;

        public final String getCouponNumber() {
            return couponNumber;
        }

        public final void setCouponNumber(String couponNumber) {
            this.couponNumber = couponNumber;
        }

        @SerializedName("ExpirationDate")
        private String expirationDate;

        public final String getExpirationDate() {
            return expirationDate;
        }

        public final void setExpirationDate(String expirationDate) {
            this.expirationDate = expirationDate;
        }

        /**
         * Header, like Subcopy and the call-to-action texts, is display text taken from the JSON
         * as is.
         */
        @SerializedName("Header")
        private String header;

        public final String getHeader() {
            return header;
        }

        public final void setHeader(String header) {
            this.header = header;
        }

        @SerializedName("IssuedDate")
        private String issuedDate;

        public final String getIssuedDate() {
            return issuedDate;
        }

        public final void setIssuedDate(String issuedDate) {
            this.issuedDate = issuedDate;
        }

        @SerializedName("LifestyleImageUrl")
        private String lifestyleImageUrl;

        public final String getLifestyleImageUrl() {
            return lifestyleImageUrl;
        }

        public final void setLifestyleImageUrl(String lifestyleImageUrl) {
            this.lifestyleImageUrl = lifestyleImageUrl;
        }

        /**
         * Only field not declared as String; its JSON value is decoded through Gson's handling of
         * the NextBestActionEnum type.
         */
        @SerializedName("OfferType")
        private NextBestActionEnum offerType;

        public final NextBestActionEnum getOfferType() {
            return offerType;
        }

        public final void setOfferType(NextBestActionEnum offerType) {
            this.offerType = offerType;
        }

        @SerializedName("PromoCode")
        private String promoCode;

        public final String getPromoCode() {
            return promoCode;
        }

        public final void setPromoCode(String promoCode) {
            this.promoCode = promoCode;
        }

        @SerializedName("Subcopy")
        private String subcopy;

        public final String getSubcopy() {
            return subcopy;
        }

        public final void setSubcopy(String subcopy) {
            this.subcopy = subcopy;
        }
    }
}
