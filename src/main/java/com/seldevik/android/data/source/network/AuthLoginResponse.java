package com.seldevik.android.data.source.network;

import androidx.compose.runtime.internal.StabilityInferred;

import com.seldevik.android.network.generated.BaseResponse;

@StabilityInferred(parameters = 0)
public final class AuthLoginResponse extends BaseResponse<LoginResponse> {
    public static final int $stable = 8;
}
