// Stand-in for Braintree's GooglePayBillingAddressFormat (com.braintreepayments:google-pay, not served).
package com.braintreepayments.api.googlepay;

public enum GooglePayBillingAddressFormat {
    MIN, FULL
}
