/*
 * BaseResponse carrying a LoginResponse; login and confirmLogin return it.
 */
package com.seldevik.android.data.source.network;


import com.seldevik.android.network.generated.BaseResponse;

public final class AuthLoginResponse extends BaseResponse<LoginResponse> {
}
