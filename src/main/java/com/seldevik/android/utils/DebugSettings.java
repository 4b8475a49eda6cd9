/*
 * Gson-mapped debug settings: an integer API mode alongside four numbered MODE constants, plus a
 * custom URL, id, key, HTTPS flag and site URL, each read from the upper-case JSON key in its
 * annotation.
 */
package com.seldevik.android.utils;

import com.google.gson.annotations.SerializedName;

public class DebugSettings {
	public static final int MODE_PRODUCTION = 1;
	public static final int MODE_SMOKE      = 2;
	public static final int MODE_UAT        = 3;
	public static final int MODE_CUSTOM     = 4;
	
	@SerializedName("API_MODE")
	public int apiMode;
	@SerializedName("API_URL")
	public String customURL;
	@SerializedName("APP_ID")
	public String customId;
	@SerializedName("APP_KEY")
	public String customKey;
	@SerializedName("USE_HTTPS")
	public boolean useHttps;
	@SerializedName("MSITE_URL")
	public String mSiteUrl;
}
