/*
 * Gson target for hero items: the list under Items, plus a count that, unlike the other list
 * responses here, is parsed as a String.
 */
package com.seldevik.android.api.response;

import com.seldevik.android.api.APIResponse;
import com.seldevik.android.models.HeroItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class HeroResponse extends APIResponse {

  @SerializedName("Count")
  public String count;

  @SerializedName("Items")
  public ArrayList<HeroItem> items;
}
