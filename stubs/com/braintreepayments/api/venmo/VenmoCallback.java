// Stand-in for Braintree's Venmo callbacks (com.braintreepayments:venmo, not served): a value or an error.
package com.braintreepayments.api.venmo;

public interface VenmoCallback<T> {
    void onResult(T value, Exception error);
}
