/*
 * The builder writes into one request that it exposes as a field; callers set only what changed
 * and then pass request on, where a null field means leave it as it is.
 */
package com.seldevik.android.data.account.profile;

import com.google.gson.annotations.SerializedName;

/** The contact fields of a profile update (PUT v3/account/update); fields not set are not sent. */
public class ProfileUpdateRequest {
    @SerializedName("Email")
    public String email;
    /**
     * Boxed so that an unset value stays null, apart from an explicit false; the builder's
     * primitive setters always store a non-null value.
     */
    @SerializedName("IsEmailOptIn")
    public Boolean emailOptIn;
    @SerializedName("CellPhone")
    public String mobile;
    @SerializedName("IsTextOptIn")
    public Boolean mobileOptIn;

    public static class ProfileUpdateRequestBuilder {
        public final ProfileUpdateRequest request = new ProfileUpdateRequest();

        public void setEmail(String email) {
            request.email = email;
        }

        public void setEmailOptIn(boolean optIn) {
            request.emailOptIn = optIn;
        }

        public void setMobile(String mobile) {
            request.mobile = mobile;
        }

        public void setMobileOptIn(boolean optIn) {
            request.mobileOptIn = optIn;
        }
    }
}
