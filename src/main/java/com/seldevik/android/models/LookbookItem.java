/*
 * Gson-mapped lookbook entry whose type is meant to be matched against the TYPE constants. getTags
 * gives a filtered copy of the raw tags.
 */
package com.seldevik.android.models;

import com.seldevik.android.api.APIResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Lookbook item, mapped from the REST service by the {@link com.google.gson.Gson Gson} library.
 */
public class LookbookItem extends APIResponse {

    /**
     * Expected values of type, matched case-sensitively by any caller using equals.
     */
    public static final String TYPE_TREND = "Trend";
    public static final String TYPE_PRODUCT = "Product";
    public static final String TYPE_BLOG = "Blog";
    public static final String TYPE_TWITTER = "Twitter";
    public static final String TYPE_INSTAGRAM = "Instagram";
    public static final String TYPE_STYLEZINE = "Stylezine";

    @SerializedName("Type")
    public String type;
    
    @SerializedName("Title")
    public String title;
    
    @SerializedName("Header")
    public String header;
    
    @SerializedName("ProductNumber")
    public String productNumber;
    
    @SerializedName("URL")
    public String url;
    
    @SerializedName("Text")
    public String text;
    
    @SerializedName("Tags")
    public ArrayList<String> tags;
    
    @SerializedName("Images")
    public Image images;
    
    @SerializedName("OmnitureICID")
    public String icid;

    /**
     * Returns the tags that are not blank.
     */
    public ArrayList<String> getTags() {
        // Returns a new list on every call, so changes to the result do not affect tags. Null or
        // empty tags give an empty list, never null.
        ArrayList<String> realTags = new ArrayList<String>();
        if (tags != null && tags.size() > 0) {
            for (String tag : tags) {
                // Whitespace-only tags are dropped, but kept tags are added untrimmed. For
                // example, [" ", " red "] gives [" red "].
                if (tag.trim().length() > 0)
                    realTags.add(tag);
            }
        }
        return realTags;
    }
	
}
