/*
 * Holds the billing part of an order: money totals as Doubles, payment methods, promos and the
 * billing address. Fields without @SerializedName take their JSON key from the field name under
 * Gson's default naming, so renaming such a field changes which key fills it.
 */
package com.seldevik.android.network.user.orders;

import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings({"unused", "FieldCanBeLocal"})
public class BillingDTO {
    private Double Subtotal;
    private Double Discount;
    private Double Tax;
    private Double ShippingTotal;
    private Double Total;
    private List<PaymentMethod> PaymentMethods;
    // Filled from the JSON key "Address", whatever the field is called.
    @SerializedName("Address")
    private AddressDTO AddressDTO;
    // Lower-case name unlike its neighbours, so under default naming only a key spelled promoDTOs
    // fills it.
    private List<PromoDTO> promoDTOs;
    
    // Sets only the five totals; the lists and the address stay null.
    public BillingDTO(Double subtotal, Double discount, Double tax, Double shippingTotal, Double total) {
        Subtotal = subtotal;
        Discount = discount;
        Tax = tax;
        ShippingTotal = shippingTotal;
        Total = total;
    }
    
    public AddressDTO getAddressDTO() {
        return AddressDTO;
    }
    
    public Double getDiscount() {
        return Discount;
    }
    
    public List<PaymentMethod> getPaymentMethods() {
        return PaymentMethods;
    }
    
    public List<PromoDTO> getPromoDTOs() {
        return promoDTOs;
    }
    
    public Double getShippingTotal() {
        return ShippingTotal;
    }
    
    public Double getSubtotal() {
        return Subtotal;
    }
    
    public Double getTax() {
        return Tax;
    }
    
    public Double getTotal() {
        return Total;
    }
    
    
}
