// Stand-in for Braintree's GooglePayCardNonce (com.braintreepayments:google-pay, not served): the
// tokenized card and the contact details the Google Pay sheet returned.
package com.braintreepayments.api.googlepay;

import com.braintreepayments.api.core.PostalAddress;

public class GooglePayCardNonce {
    public final String string;
    public final String email;
    public final PostalAddress billingAddress;
    public final PostalAddress shippingAddress;

    public GooglePayCardNonce(String string, String email, PostalAddress billingAddress, PostalAddress shippingAddress) {
        this.string = string;
        this.email = email;
        this.billingAddress = billingAddress;
        this.shippingAddress = shippingAddress;
    }
}
