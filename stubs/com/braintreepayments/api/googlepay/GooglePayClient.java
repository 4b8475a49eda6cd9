// Stand-in for Braintree's GooglePayClient (com.braintreepayments:google-pay, not served). There is
// no Google Pay here: every request ends in a Failure, unless a test has handed in the card the
// payment sheet would return (completeNextPaymentWith).
package com.braintreepayments.api.googlepay;

import android.content.Context;

public class GooglePayClient {
    private static GooglePayCardNonce nextPayment;
    public final String authorization;

    public GooglePayClient(Context context, String authorization) {
        this.authorization = authorization;
    }

    /** For tests only: the next request succeeds with this card. */
    public static void completeNextPaymentWith(GooglePayCardNonce nonce) {
        nextPayment = nonce;
    }

    public void requestPayment(Object googlePayRequest, GooglePayListener listener) {
        GooglePayCardNonce nonce = nextPayment;
        nextPayment = null;
        listener.onGooglePayResult(nonce != null
                ? new GooglePayResult.Success(nonce)
                : new GooglePayResult.Failure(new Exception("Google Pay is not available")));
    }
}
