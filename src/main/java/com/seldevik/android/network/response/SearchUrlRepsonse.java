/*
 * Response type whose payload is a single String, returned by the shop search URL call.
 */
package com.seldevik.android.network.response;


import com.seldevik.android.network.generated.BaseResponse;

public final class SearchUrlRepsonse extends BaseResponse<String> {

    public static final int $stable = 8;
}
