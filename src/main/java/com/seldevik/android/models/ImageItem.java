package com.seldevik.android.models;

import com.seldevik.android.api.APIResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Helper class for retrieving Image-type objects via REST web services.
 *<ul>
 *<li>This is a basic class with no methods, used purely as a means for the {@link com.google.gson.Gson Gson} library to map the REST service to individual items.</li>
 *</ul>
 */public class ImageItem  extends APIResponse {
	
	@SerializedName("SmallURL")
    public String smallURL;
	
	@SerializedName("LargeURL")
    public String largeURL;

	public ImageItem(String smallURL, String largeURL) {
		this.smallURL = smallURL;
		this.largeURL = largeURL;
	}
	
}
