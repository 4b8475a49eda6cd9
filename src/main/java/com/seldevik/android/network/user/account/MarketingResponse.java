/*
 * Types the marketing reply as a BaseResponse carrying a MarketingDTO payload.
 */
package com.seldevik.android.network.user.account;

import com.seldevik.android.network.generated.BaseResponse;

public class MarketingResponse extends BaseResponse<MarketingDTO>
{
}
