package com.seldevik.android.network.generated;

import com.seldevik.android.ffuser.Value;

/** The answer of the rewards-number search: the next Action for the account found, with its email and names. */
public final class SearchRewardsResponse extends BaseResponse<Value> {
}
