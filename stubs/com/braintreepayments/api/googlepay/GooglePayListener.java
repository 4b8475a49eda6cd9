// Stand-in for Braintree's Google Pay result callback (com.braintreepayments:google-pay, not served).
package com.braintreepayments.api.googlepay;

public interface GooglePayListener {
    void onGooglePayResult(GooglePayResult result);
}
