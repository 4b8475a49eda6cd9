/*
 * Gson target for one page of certificate results: the items, their count, the page number, and a
 * flag that paging code can check before asking for another page.
 */
package com.seldevik.android.api.response;

import com.seldevik.android.api.APIResponse;
import com.seldevik.android.models.CertificateItem;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CertificatesResponse extends APIResponse {

    @SerializedName("Count")
    public int count;

    @SerializedName("Items")
    public ArrayList<CertificateItem> items;

    @SerializedName("IsLastPage")
    public boolean isLastPage;

    @SerializedName("Page")
    public int page;
}
