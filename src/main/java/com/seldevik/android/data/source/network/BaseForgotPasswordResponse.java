package com.seldevik.android.data.source.network;

import androidx.compose.runtime.internal.StabilityInferred;

import com.seldevik.android.network.generated.BaseResponse;

@StabilityInferred(parameters = 0)
public final class BaseForgotPasswordResponse extends BaseResponse<ForgotPasswordResponse> {
    public static final int $stable = 8;
}
