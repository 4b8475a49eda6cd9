// Stand-in for Braintree's GooglePayResult (com.braintreepayments:google-pay, not served): how a
// Google Pay request ended.
package com.braintreepayments.api.googlepay;

public abstract class GooglePayResult {
    public static final class Success extends GooglePayResult {
        public final GooglePayCardNonce nonce;

        public Success(GooglePayCardNonce nonce) {
            this.nonce = nonce;
        }
    }

    public static final class Failure extends GooglePayResult {
        public final Exception error;

        public Failure(Exception error) {
            this.error = error;
        }
    }

    public static final class Cancel extends GooglePayResult {
    }
}
