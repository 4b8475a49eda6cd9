/*
 * Gson-mapped image list. count is stored as given and is not derived from items.size(). The
 * constructor lets code build one directly without parsing.
 */
package com.seldevik.android.models;

import com.seldevik.android.api.APIResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Image extends APIResponse {
	
	@SerializedName("Count")
	public int count;
	
	@SerializedName("Items")
	public ArrayList<ImageItem> items;

	public Image(int count, ArrayList<ImageItem> items) {
		this.count = count;
		this.items = items;
	}
	
}
