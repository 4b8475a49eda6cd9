package com.seldevik.android.network.user.orders;

import com.seldevik.android.network.generated.BaseResponse;

import java.util.List;

/*
This response contains an array of order details in response value
 */
public class OrderHistoryResponse extends BaseResponse<List<OrderHistoryItemDTO>>{
}
