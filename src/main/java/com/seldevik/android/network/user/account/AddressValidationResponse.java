/*
 * Response type that fixes BaseResponse's type argument to AddressValidation for Gson decoding.
 */
package com.seldevik.android.network.user.account;


import com.seldevik.android.network.generated.BaseResponse;

public final class AddressValidationResponse extends BaseResponse<AddressValidation> {

    public static final int $stable = 8;
}
