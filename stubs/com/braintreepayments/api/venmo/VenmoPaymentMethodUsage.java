// Stand-in for Braintree's VenmoPaymentMethodUsage (com.braintreepayments:venmo, not served).
package com.braintreepayments.api.venmo;

public enum VenmoPaymentMethodUsage {
    SINGLE_USE, MULTI_USE
}
