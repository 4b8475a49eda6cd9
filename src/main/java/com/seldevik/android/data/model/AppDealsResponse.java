package com.seldevik.android.data.model;

import androidx.compose.runtime.internal.StabilityInferred;

import com.seldevik.android.network.generated.BaseResponse;

import java.util.List;

@StabilityInferred(parameters = 0)
public final class AppDealsResponse extends BaseResponse<List<? extends AppDeal>> {
    public static final int $stable = 8;
}
