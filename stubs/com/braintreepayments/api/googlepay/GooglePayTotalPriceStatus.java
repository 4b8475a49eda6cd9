// Stand-in for Braintree's GooglePayTotalPriceStatus (com.braintreepayments:google-pay, not served).
package com.braintreepayments.api.googlepay;

public enum GooglePayTotalPriceStatus {
    TOTAL_PRICE_STATUS_NOT_CURRENTLY_KNOWN, TOTAL_PRICE_STATUS_ESTIMATED, TOTAL_PRICE_STATUS_FINAL
}
