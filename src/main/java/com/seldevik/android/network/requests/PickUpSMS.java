/*
 * SMS opt-in choice and the phone number to text, written by Gson as isSmsOptIn and smsPhone
 * inside the sms key of PickUpInfoRequest.
 */
package com.seldevik.android.network.requests;

import com.google.gson.annotations.SerializedName;

public class PickUpSMS {

    @SerializedName("isSmsOptIn")
    private boolean isSmsOptIn;

    @SerializedName("smsPhone")
    private String smsPhone;

    public PickUpSMS(boolean isSmsOptIn, String smsPhone) {
        this.isSmsOptIn = isSmsOptIn;
        this.smsPhone = smsPhone;
    }

}
