/*
 * Gives BaseResponse a concrete type whose payload is an AppDealDTO.
 */
package com.seldevik.android.network.response;

import com.seldevik.android.network.generated.BaseResponse;

public class AppDealResponse extends BaseResponse<AppDealDTO> {
}
