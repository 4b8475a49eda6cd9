/*
 * Types the address reply as a BaseResponse whose payload is an AddressDTO.
 */
package com.seldevik.android.network.user.account;

import com.seldevik.android.network.generated.BaseResponse;
import com.seldevik.android.network.user.orders.AddressDTO;

public class AddressResponse extends BaseResponse<AddressDTO>
{
}
