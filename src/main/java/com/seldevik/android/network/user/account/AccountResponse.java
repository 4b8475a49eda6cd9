/*
 * Response type that fixes BaseResponse's type argument to AccountDTO for Gson.
 */
package com.seldevik.android.network.user.account;


import com.seldevik.android.network.generated.BaseResponse;

public final class AccountResponse extends BaseResponse<AccountDTO> {

    public static final int $stable = 8;
}
