/*
 * Describes one promotion code on an order's billing: whether it was applied, and its discount
 * type, value and message, with the value kept as text.
 */
package com.seldevik.android.network.user.orders;

@SuppressWarnings("unused")
public class PromoDTO {
    private String Code;
    private boolean Applied;
    private String DiscountType;
    private String DiscountValue;
    private String Message;
    
    public String getCode() {
        return Code;
    }
    
    public String getDiscountType() {
        return DiscountType;
    }
    
    public String getDiscountValue() {
        return DiscountValue;
    }
    
    public String getMessage() {
        return Message;
    }
    
    public boolean isApplied() {
        return Applied;
    }
}
