/*
 * Gson-mapped item whose type and subtype strings are meant to be compared against the constants
 * declared here. The Images field nests an Image list of small and large URLs.
 */
package com.seldevik.android.models;

import com.seldevik.android.api.APIResponse;
import com.google.gson.annotations.SerializedName;

public class HeroItem extends APIResponse {

    /**
     * Possible values of type.
     */
    public static final String TYPE_COUPON = "coupon";
    public static final String TYPE_PRODUCT = "product";
    public static final String TYPE_DEEPLINK = "deeplink";
    public static final String TYPE_MSITE = "msite";
    public static final String TYPE_MODAL = "modal";
    public static final String TYPE_STATIC = "static";
	public static final String TYPE_VICTORY = "victory";
	public static final String TYPE_VIDEO = "video";

    /**
     * Coupon subtypes that split visibility between all users, members only and guests only.
     */
    public static final String SUBTYPE_COUPON_ALL = "ViewableByAll";
    public static final String SUBTYPE_COUPON_MEMBERS = "ViewableByMembersOnly";
    public static final String SUBTYPE_COUPON_GUESTS = "ViewableByGuestsOnly";

	/**
	 * Subtypes grouped by the screen they name, victory, home or profile. The strings must match
	 * the service exactly, including case and the # in SUBTYPE_HOME_FAMOUS.
	 */
	public static final String SUBTYPE_VICTORY_CERTIFICATES = "Victory_Certificates";
	public static final String SUBTYPE_VICTORY_OFFERS = "Victory_Offers";
	public static final String SUBTYPE_VICTORY_REDEEM = "Victory_Redeem";

	public static final String SUBTYPE_HOME_BLOG = "Home_Blog";
	public static final String SUBTYPE_HOME_FAMOUS = "Home_#SeldeVik";
	public static final String SUBTYPE_HOME_STYLEZINE = "Home_Stylezine";
	public static final String SUBTYPE_HOME_TRENDS = "Home_Trends";
	public static final String SUBTYPE_PROFILE_FAVOURITES = "Profile_Favorites";
	public static final String SUBTYPE_PROFILE_SETTINGS = "Profile_Settings";
	public static final String SUBTYPE_PROFILE_SHOES = "Profile_Shoes";
    
    public static final String SUBTYPE_REWARDS = "RewardsCard";

    @SerializedName("Index")
    public String index;
    
    @SerializedName("ModalText")
    public String modalText;
    
    @SerializedName("Type")
    public String type;
    
    @SerializedName("SubType")
    public String subtype;
    
    @SerializedName("Images")
    public Image images;
    
    @SerializedName("CouponNumber")
    public String couponNumber;
    
    /**
     * Unlike couponNumber this is an int, so a missing value is left at 0 rather than null.
     */
    @SerializedName("CouponId")
    public int couponID;
    
    @SerializedName("ProductNumber")
    public String productNumber;

    @SerializedName("MSiteURL")
    public String mobileURL;
    
    @SerializedName("OmnitureICID")
    public String icid;

    /**
     * Left false when the service omits it.
     */
    @SerializedName("MemberTapOnly")
    public boolean memberTapOnly;

}
