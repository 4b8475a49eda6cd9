/*
 * Gives BaseResponse a concrete type whose payload is a plain String.
 */
package com.seldevik.android.network.response;

import com.seldevik.android.network.generated.BaseResponse;

public class AppVersionResponse extends BaseResponse<String> {
}
