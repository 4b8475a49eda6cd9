package com.seldevik.android.models;

import com.seldevik.android.api.APIResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Helper class for retrieving offer items via REST web services.
 *<ul>
 *<li>This is a basic class with no methods, used purely as a means for the {@link com.google.gson.Gson Gson} library to map the REST service to individual items.</li>
 *</ul>
 */
public class OfferItem extends APIResponse {

	@SerializedName("Type")
    public String type;
	
	@SerializedName("ValueType")
    public String valueType;
	
	@SerializedName("Value")
    public float value;
	
	@SerializedName("TermsConditions")
    public String termsConditions;
	
	@SerializedName("MobileURL")
    public String mobileURL;
	
	@SerializedName("Text")
    public String text;
	
	@SerializedName("CouponNumber")
    public String couponNumber;
	
	@SerializedName("OnlinePromoCode")
    public String onlinePromoCode;
	
	@SerializedName("BeginDate")
    public String beginDate;
	
	@SerializedName("ExpirationDate")
    public String expirationDate;
	
	@SerializedName("BarcodeType")
    public String barcodeType;
	
	@SerializedName("BarcodeNumber")
    public String barcodeNumber;
	
	@SerializedName("NumberType")
    public String numberType;
	
	@SerializedName("RedeemURL")
    public String redeemURL;
	
	@SerializedName("State")
    public String state;
	
	@SerializedName("Images")
    public Image images;

}
