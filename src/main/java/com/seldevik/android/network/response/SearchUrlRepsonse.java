package com.seldevik.android.network.response;

import androidx.compose.runtime.internal.StabilityInferred;

import com.seldevik.android.network.generated.BaseResponse;

/**
 * A concrete subclass whose Value is a plain String, which keeps the type visible after erasure.
 */
@StabilityInferred(parameters = 0)
public final class SearchUrlRepsonse extends BaseResponse<String> {

    public static final int $stable = 8;
}
