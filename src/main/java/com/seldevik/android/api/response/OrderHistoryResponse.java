/*
 * Gson target for one page of order history, with the count, the page number, and a last-page flag
 * that paging code can check before fetching more.
 */
package com.seldevik.android.api.response;

import com.seldevik.android.api.APIResponse;
import com.seldevik.android.models.OrderHistoryItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OrderHistoryResponse extends APIResponse {

  @SerializedName("Count")
  public int count;

  @SerializedName("Items")
  public ArrayList<OrderHistoryItem> items;

  @SerializedName("IsLastPage")
  public boolean isLastPage;

  @SerializedName("Page")
  public int page;
}
