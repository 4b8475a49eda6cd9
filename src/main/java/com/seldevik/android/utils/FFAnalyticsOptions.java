/*
 * Supplies fixed configuration to the inherited analytics options by overriding its getters.
 * BugSense, Flurry and Omniture are switched on, with Omniture offline and lifecycle tracking
 * enabled. Debug logging, SSL and tracking logs are off. Key, project, suite and server strings
 * come from private constants. Nested enums hold Omniture property and eVar slot numbers with
 * their labels, plus the Flurry type, event and attribute strings.
 */
package com.seldevik.android.utils;

import com.dorririx.android.analytics.AnalyticsOptions;

public class FFAnalyticsOptions extends AnalyticsOptions {

	public static final String CERTIFICATE_DOLLARS = "Certificate Dollars";
	public static final String OFFER_NUMBER = "Offer Number";
	public static final String POINTS_REDEEMED = "Points Redeemed";
	public static final String PROMO_CODE = "Online Promo Code";
	public static final String TAGS = "Tags";
	
	/**
	 * Each constant pairs a property slot number with a label; the screen entries all share slot
	 * 1, and only GUEST uses slot 2.
	 */
	public enum PROP {
		HOME       (1, "Home"),
		VICTORIES  (1, "Victories"),
		PRODUCT    (1, "Product Pages"),
		FAVORITES  (1, "My Favorites"),
		SHOES      (1, "My Shoes"),
		SETTINGS   (1, "Settings"),
		GUEST      (2, "Guest Users");

		public int prop;
		public String name;
		PROP(int p, String n)
		{
			prop = p;
			name = n;
		}
	}
	
	/**
	 * CERTIFICATE and PARTNER share eVar 4 and the label "Victories", so they differ only by
	 * constant name.
	 */
	public enum EVAR {
		SIGNUP      (3, "Rewards Signups"),
		CERTIFICATE (4, "Victories"),
		PARTNER     (4, "Victories"),
		FAVORITE    (5,	"Favorites"),
		TAG 		(6, "Tags");
		
		public int evar;
		public String name;
		
		EVAR(int e, String n)
		{
			evar = e;
			name = n;
		}
	}
	
	private final String TRACKING_RSID = "YOUR_OMNITURE_RSID";
	
	
	private final String TRACKING_SERVER = "analytics.example";

	
	private final String FLURRY_PROJECT = "Famous Android Phone App";
	private final String FLURRY_KEY = "YOUR_FLURRY_KEY";
	
	private final String BUGSENSE_KEY = "YOUR_BUGSENSE_KEY";
	
	public FFAnalyticsOptions(){
		
	}
	
	@Override
	public boolean bugsenseEnabled() {
		return true;
	}

	@Override
	public String getBugSenseAPIKey() {
		return BUGSENSE_KEY;
	}
	@Override
	public boolean flurryEnabled() {
		return true;
	}

	@Override
	public String getFlurryKey() {
		return FLURRY_KEY;
	}

	@Override
	public String getFlurryProject() {
		return FLURRY_PROJECT;
	}
	@Override
	public boolean omnitureEnabled() {
		return true;
	}

	@Override
	public boolean omniOfflineTrackingEnabled() {
		return true;
	}
	@Override
	public boolean omniDebugLogging() {
		return false;
	}

	@Override
	public boolean omniSSL() {
		return false;
	}

	@Override
	public boolean omniLifecycleTrackingEnabled() {
		return true;
	}

	@Override
	public String getOmnitureRSID() {
		return TRACKING_RSID;
	}
	
	@Override
	public String getOmnitureServer() {
		return TRACKING_SERVER;
	}

	@Override
	public boolean logTracking() {
		return false;
	}
	
	/**
	 * Each value is the string held for the type. Several differ from the constant name, such as
	 * UGC holding "#myvictory" and USER holding "UGC/User Photo".
	 */
	public enum FlurryType {
		BLOG("Blog"),
		TREND("Trend"),
		UGC("#myvictory"),
		STYLEZINE("stylezine"),
		COUPON("Coupon"),
		MODAL("Modal"),	
		PRODUCT("Product"),
		MSITE("M-site"),
		VICTORY("Victory"),
		USER("UGC/User Photo"),
		PARTNER("Partner Offer"),
		FACEBOOK("Facebook"), TWITTER("Twitter"), EMAIL("E-mail");	
		public String value;
		
		FlurryType(String v) {
			value = v;
		}
	}
	
	/**
	 * Each value is the event's display name, read through the public value field rather than the
	 * constant name.
	 */
	public enum FlurryEvent {
		OPEN_LOOKBOOK_TILE("Tap Lookbook Tile"),
		OPEN_HERO_SCREEN("Open Hero Screen"),
		SHARE_LOOKBOOK("Social Share of Lookbook Item"),
		ADD_FAVORITE("Add item to Favorites"),
		OPEN_COUPON("Open Coupon or Partner Offer"), USE_COUPON("Use Coupon"), USE_CERTIFICATE("Use Certificate");
		public String value;
		
		FlurryEvent(String v) {
			value = v;
		}
	}
	
	/**
	 * Attribute keys, each read through value; BARCODE's key, for instance, is "BarcodeID".
	 */
	public enum FlurryAttr {
		TYPE("Type"),
		ICID("ICID"),
		SHARE("Share Via"),
		TITLE("Title"),
		BARCODE("BarcodeID"),
		MEMBER_NUMBER("Member Number");
		public String value;
		
		FlurryAttr(String v) {
			value = v;
		}
	}
}
