/*
 * Describes one payment method attached to an order's billing: card holder, expiry, name and type,
 * plus a link to an address by ID. IsDefault, IsExpressCheckout and Number are typed Object, so
 * callers receive whatever value was stored and must check its runtime type before using it.
 */
package com.seldevik.android.network.user.orders;

@SuppressWarnings("unused")
public class PaymentMethod {
    private String CardHolderName;
    private String ExpirationDate;
    private String AddressId;
    private String Id;
    private Object IsDefault;
    private Object IsExpressCheckout;
    private Object Number;
    private String Name;
    private String Type;
    
    public String getAddressId() {
        return AddressId;
    }
    
    public String getCardHolderName() {
        return CardHolderName;
    }
    
    public String getExpirationDate() {
        return ExpirationDate;
    }
    
    public String getId() {
        return Id;
    }
    
    public Object getIsDefault() {
        return IsDefault;
    }
    
    public Object getIsExpressCheckout() {
        return IsExpressCheckout;
    }
    
    public String getName() {
        return Name;
    }
    
    public Object getNumber() {
        return Number;
    }
    
    public String getType() {
        return Type;
    }
}
