/*
 * Response type whose BaseResponse payload is a list of AppDeal objects.
 */
package com.seldevik.android.data.model;


import com.seldevik.android.network.generated.BaseResponse;

import java.util.List;

public final class AppDealsResponse extends BaseResponse<List<? extends AppDeal>> {
    public static final int $stable = 8;
}
