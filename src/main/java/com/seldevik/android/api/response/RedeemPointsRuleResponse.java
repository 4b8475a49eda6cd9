/*
 * Gson target for the list of redeem rules and its count, with no paging fields.
 */
package com.seldevik.android.api.response;

import com.seldevik.android.api.APIResponse;
import com.seldevik.android.models.RedeemPointsRuleItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RedeemPointsRuleResponse extends APIResponse {

  @SerializedName("Count")
  public int count;

  @SerializedName("Items")
  public ArrayList<RedeemPointsRuleItem> items;
}
