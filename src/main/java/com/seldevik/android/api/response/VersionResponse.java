/*
 * Gson target for an app version check: whether the installed version is current, plus a message.
 * Its keys are lower-case, unlike the other responses.
 */
package com.seldevik.android.api.response;

import com.seldevik.android.api.APIResponse;
import com.google.gson.annotations.SerializedName;

public class VersionResponse extends APIResponse { 
    
    @SerializedName("isCurrentVersion")
    public boolean isCurrentVersion;
    
    @SerializedName("message")
    public String message;

}
