/*
 * Wraps a list of redeem-points rule items together with their Count.
 */
package com.seldevik.android.network.response;

import com.seldevik.android.api.APIResponse;
import com.seldevik.android.models.RedeemPointsRuleItem;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RedeemPointsRuleResponse extends APIResponse
{
    @SerializedName("Count")
    public int count;

    @SerializedName("Items")
    public List<RedeemPointsRuleItem> items;

    public RedeemPointsRuleResponse(List<RedeemPointsRuleItem> items)
    {
        super();
        this.items = items;
        // A null list throws here; count is taken once and does not follow later changes to items.
        this.count = items.size();
    }
}
