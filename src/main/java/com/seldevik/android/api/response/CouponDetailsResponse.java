/*
 * Gson target for one coupon's details: its value and type, dates, terms, promo and coupon codes,
 * image block and display flags. The dates and the value arrive as Strings and are not parsed
 * here. A boolean whose key is missing from the JSON stays false.
 */
package com.seldevik.android.api.response;

import com.seldevik.android.api.APIResponse;
import com.seldevik.android.models.Image;
import com.google.gson.annotations.SerializedName;

public class CouponDetailsResponse extends APIResponse {

  @SerializedName("Type")
  public String type;

  @SerializedName("Value")
  public String value;

  @SerializedName("ValueType")
  public String valueType;

  @SerializedName("TermsConditions")
  public String termsConditions;

  @SerializedName("MobileURL")
  public String mobileURL;

  @SerializedName("ExpirationDate")
  public String expirationDate;

  @SerializedName("Text")
  public String text;

  @SerializedName("OnlinePromoCode")
  public String onlinePromoCode;

  @SerializedName("SingleUseCoupon")
  public boolean isSingleUse;

  @SerializedName("MemberTapOnly")
  public boolean isMemberTapOnly;

  /**
   * Holds a single Image object rather than a list, even though the key is plural.
   */
  @SerializedName("Images")
  public Image images;

  @SerializedName("BeginDate")
  public String beginDate;

  @SerializedName("CouponNumber")
  public String couponNumber;

  @SerializedName("OnlineExclusive")
  public boolean onlineExclusive;

  @SerializedName("OmnitureICID")
  public String icid;
}
