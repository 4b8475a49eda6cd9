/*
 * Gson-mapped favorite entry with a helper that joins its tags into one display line.
 */
package com.seldevik.android.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Favorite {
    @SerializedName("Type")
    public String type;

    @SerializedName("Headline")
    public String headline;
    @SerializedName("ID")
    public String id;
    @SerializedName("ImagePath")
    public String imgPath;
    @SerializedName("Description")
    public String description;
    @SerializedName("Tags")
    public ArrayList<String> tags;
    @SerializedName("StoreURL")
    public String storeURL;
    @SerializedName("ICID")
    public String icid;
    @SerializedName("ThumbPath")
    public String thumbPath;

    public String getTagsString() {
        String curTags = "";
        if (tags != null && tags.size() > 0) {
            for (String s : tags) {
                curTags += s + ", ";
            }
            // Cuts the trailing ", " left by the loop, so tags [a, b] give "a, b\n". Null or empty
            // tags give just "\n".
            curTags = curTags.substring(0, curTags.length() - 2);
        }
        return curTags + "\n";
    }
}
