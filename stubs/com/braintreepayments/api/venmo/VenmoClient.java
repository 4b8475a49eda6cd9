// Stand-in for Braintree's VenmoClient (com.braintreepayments:venmo, not served). The Venmo app
// switch can't happen here: starting a payment fails, and a return is tokenized only when a test
// has handed in the account the Venmo app would return (completeNextPaymentWith).
package com.braintreepayments.api.venmo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class VenmoClient {
    private static VenmoAccountNonce nextPayment;
    public final String authorization;
    public final Uri appLinkReturnUrl;

    public VenmoClient(Context context, String authorization, Uri appLinkReturnUrl) {
        this.authorization = authorization;
        this.appLinkReturnUrl = appLinkReturnUrl;
    }

    /** For tests only: the next return from the Venmo app carries this account. */
    public static void completeNextPaymentWith(VenmoAccountNonce nonce) {
        nextPayment = nonce;
    }

    /** Starts the app switch; answers the pending request to keep until the app returns. */
    public void tokenizeVenmoAccount(Activity activity, Object venmoRequest, VenmoCallback<String> callback) {
        callback.onResult(null, new Exception("Venmo is not available"));
    }

    /** Completes the app switch of a pending request with the intent the app returned with. */
    public void handleReturnToApp(String pendingRequest, Intent returnIntent, VenmoCallback<VenmoAccountNonce> callback) {
        VenmoAccountNonce nonce = nextPayment;
        nextPayment = null;
        if (nonce != null) callback.onResult(nonce, null);
        else callback.onResult(null, new Exception("Venmo returned no payment"));
    }
}
