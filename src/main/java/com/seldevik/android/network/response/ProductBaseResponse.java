/*
 * Response type that fixes BaseResponse's type argument to ProductResponse for the catalog calls.
 */
package com.seldevik.android.network.response;

import com.seldevik.android.network.generated.BaseResponse;

public final class ProductBaseResponse extends BaseResponse<ProductResponse> {
}
