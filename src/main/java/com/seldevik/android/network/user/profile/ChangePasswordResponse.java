/*
 * Response type that fixes BaseResponse's value to a Boolean and adds nothing else.
 */
package com.seldevik.android.network.user.profile;

import com.seldevik.android.network.generated.BaseResponse;

public class ChangePasswordResponse extends BaseResponse<Boolean> {

    public ChangePasswordResponse() {
    }
}
