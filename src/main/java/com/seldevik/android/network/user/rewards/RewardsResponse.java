package com.seldevik.android.network.user.rewards;

import androidx.compose.runtime.internal.StabilityInferred;

import com.seldevik.android.network.generated.BaseResponse;

/**
 * A concrete subclass keeps BaseResponse's type argument, so RewardsValueDTO survives erasure for
 * parsing.
 */
@StabilityInferred(parameters = 0)
public final class RewardsResponse extends BaseResponse<RewardsValueDTO> {

    public static final int $stable = 8;
}
