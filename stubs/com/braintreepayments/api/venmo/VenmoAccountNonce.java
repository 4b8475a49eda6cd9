// Stand-in for Braintree's VenmoAccountNonce (com.braintreepayments:venmo, not served): the
// tokenized Venmo account.
package com.braintreepayments.api.venmo;

public class VenmoAccountNonce {
    public final String string;
    public final String username;

    public VenmoAccountNonce(String string, String username) {
        this.string = string;
        this.username = username;
    }
}
