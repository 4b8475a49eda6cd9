/*
 * Carries one line item of an order: its product, quantity, transaction type, and shipping status,
 * dates and tracking, all stored as strings except the quantity. TransactionItem reads the
 * transaction type, the product and the tracking fields to choose the item's type and fill its
 * row. Getters and setters read and write the fields directly with no checks.
 */
package com.seldevik.android.network.user.orders;

@SuppressWarnings("unused")
public class ItemDTO {
    /**
     * Compared with "Return" by TransactionItem; together with a product ID of 0 this makes the
     * item a gift card.
     */
    private String ItemTransactionType;
    /**
     * Can be null, and TransactionItem then treats the item as a product with no product data.
     */
    private ProductDTO Product;
    /**
     * Primitive, so it is 0 when not set and is never null.
     */
    private long Quantity;
    /**
     * Dates are kept as unparsed strings, and no format is enforced here.
     */
    private String ShippedDate;
    private String ShippingDeliveryDate;
    private String ShippingEstimatedDeliveryDate;
    private String ShippingMethod;
    private String ShippingStatus;
    private String ShippingTrackingNumber;
    private String ShippingTrackingUrl;
    
    
    public String getItemTransactionType() {
        return ItemTransactionType;
    }
    
    public ProductDTO getProduct() {
        return Product;
    }
    
    public long getQuantity() {
        return Quantity;
    }
    
    public String getShippedDate() {
        return ShippedDate;
    }
    
    public String getShippingDeliveryDate() {
        return ShippingDeliveryDate;
    }
    
    public String getShippingEstimatedDeliveryDate() {
        return ShippingEstimatedDeliveryDate;
    }
    
    public String getShippingMethod() {
        return ShippingMethod;
    }
    
    public String getShippingStatus() {
        return ShippingStatus;
    }
    
    public String getShippingTrackingNumber() {
        return ShippingTrackingNumber;
    }
    
    public String getShippingTrackingUrl() {
        return ShippingTrackingUrl;
    }
    
    public void setItemTransactionType(String itemTransactionType) {
        ItemTransactionType = itemTransactionType;
    }
    
    public void setProduct(ProductDTO product) {
        Product = product;
    }
    
    public void setQuantity(long quantity) {
        Quantity = quantity;
    }
    
    public void setShippedDate(String shippedDate) {
        ShippedDate = shippedDate;
    }
    
    public void setShippingDeliveryDate(String shippingDeliveryDate) {
        ShippingDeliveryDate = shippingDeliveryDate;
    }
    
    public void setShippingEstimatedDeliveryDate(String shippingEstimatedDeliveryDate) {
        ShippingEstimatedDeliveryDate = shippingEstimatedDeliveryDate;
    }
    
    public void setShippingMethod(String shippingMethod) {
        ShippingMethod = shippingMethod;
    }
    
    public void setShippingStatus(String shippingStatus) {
        ShippingStatus = shippingStatus;
    }
    
    public void setShippingTrackingNumber(String shippingTrackingNumber) {
        ShippingTrackingNumber = shippingTrackingNumber;
    }
    
    public void setShippingTrackingUrl(String shippingTrackingUrl) {
        ShippingTrackingUrl = shippingTrackingUrl;
    }
}
