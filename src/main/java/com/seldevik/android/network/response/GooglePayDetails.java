/*
 * Gson-mapped order summary with an item count, a discount flag and money totals read as floats.
 */
package com.seldevik.android.network.response;

import com.google.gson.annotations.SerializedName;

public class GooglePayDetails {

    /**
     * Primitive fields default to false or 0 when a key is missing from the JSON, so an absent
     * total reads as 0 rather than null.
     */
    @SerializedName("hasDiscounts")
    private boolean hasDiscounts;

    @SerializedName("discountTotal")
    private float discountTotal;

    @SerializedName("numberOfItems")
    private int numberOfItems;

    @SerializedName("shippingTotal")
    private float shippingTotal;

    /**
     * The JSON key is lowercase "subtotal", while the field and getter use subTotal.
     */
    @SerializedName("subtotal")
    private float subTotal;

    @SerializedName("taxTotal")
    private float taxTotal;

    @SerializedName("total")
    private float total;

    public float getDiscountTotal() {
        return discountTotal;
    }

    public int getNumberOfItems() {
        return numberOfItems;
    }

    public float getShippingTotal() {
        return shippingTotal;
    }

    public float getSubTotal() {
        return subTotal;
    }

    public float getTaxTotal() {
        return taxTotal;
    }

    public float getTotal() {
        return total;
    }

    public boolean isHasDiscounts() {
        return hasDiscounts;
    }

}
