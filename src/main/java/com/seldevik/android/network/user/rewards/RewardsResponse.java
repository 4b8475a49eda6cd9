/*
 * Response type that fixes BaseResponse's type argument to RewardsValueDTO for Gson decoding.
 */
package com.seldevik.android.network.user.rewards;


import com.seldevik.android.network.generated.BaseResponse;

public final class RewardsResponse extends BaseResponse<RewardsValueDTO> {

    public static final int $stable = 8;
}
