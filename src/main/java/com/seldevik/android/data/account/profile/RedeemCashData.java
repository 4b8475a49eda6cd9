package com.seldevik.android.data.account.profile;

/**
 * What a redeem-points request needs from the session: the member's rewards number (sent as
 * RewardsMemberNumber) and the user token (sent as api-user-token).
 */
public class RedeemCashData {
    private final String customerId;
    private final String authToken;

    public RedeemCashData(String customerId, String authToken) {
        this.customerId = customerId;
        this.authToken = authToken;
    }

    public String getCustomerId() {
        return customerId;
    }

    public String getAuthToken() {
        return authToken;
    }

    /** Whether a member is signed in to the app. */
    public enum AccountStatus { SIGNED_IN, SIGNED_OUT }
}
