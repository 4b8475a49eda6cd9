// Stand-in for Braintree's PostalAddress (com.braintreepayments.api, not served): the address a
// payment sheet returns, as plain fields.
package com.braintreepayments.api.core;

public class PostalAddress {
    public String name;
    public String phoneNumber;
    public String address1;
    public String address2;
    public String locality;
    public String administrativeArea;
    public String postalCode;
    public String sortingCode;
    public String countryCode;
}
