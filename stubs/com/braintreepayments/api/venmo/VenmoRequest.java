// Stand-in for Braintree's VenmoRequest (com.braintreepayments:venmo, not served): what a Venmo
// payment asks for, as the checkout page describes it.
package com.braintreepayments.api.venmo;

import java.util.List;

/**
 * Holds the Venmo payment settings exactly as the constructor gets them, with no defaults or
 * checks; the usage and line items stay fixed, and the other fields can be reassigned later.
 */
public class VenmoRequest {
    public final VenmoPaymentMethodUsage paymentMethodUsage;
    public final List<Object> lineItems;
    public boolean shouldVault;
    public String displayName;
    public String profileId;
    public boolean collectCustomerBillingAddress;
    public boolean collectCustomerShippingAddress;
    public String subTotalAmount;
    public String discountAmount;
    public String taxAmount;
    public String shippingAmount;
    public String totalAmount;
    public boolean isFinalAmount;

    public VenmoRequest(VenmoPaymentMethodUsage paymentMethodUsage, List<Object> lineItems, boolean shouldVault,
            String displayName, String profileId, boolean collectCustomerBillingAddress,
            boolean collectCustomerShippingAddress, String subTotalAmount, String discountAmount, String taxAmount,
            String shippingAmount, String totalAmount, boolean isFinalAmount) {
        this.paymentMethodUsage = paymentMethodUsage;
        this.lineItems = lineItems;
        this.shouldVault = shouldVault;
        this.displayName = displayName;
        this.profileId = profileId;
        this.collectCustomerBillingAddress = collectCustomerBillingAddress;
        this.collectCustomerShippingAddress = collectCustomerShippingAddress;
        this.subTotalAmount = subTotalAmount;
        this.discountAmount = discountAmount;
        this.taxAmount = taxAmount;
        this.shippingAmount = shippingAmount;
        this.totalAmount = totalAmount;
        this.isFinalAmount = isFinalAmount;
    }
}
