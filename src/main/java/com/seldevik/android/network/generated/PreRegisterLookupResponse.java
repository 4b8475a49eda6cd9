package com.seldevik.android.network.generated;

import com.seldevik.android.ffuser.Value;

/** The answer of the pre-registration email lookup: the next Action for the account found, with its email and names. */
public final class PreRegisterLookupResponse extends BaseResponse<Value> {
}
