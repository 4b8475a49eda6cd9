/*
 * Holds the product details of an order line item, with every value, including prices and flags,
 * kept as a String; only Size is a nested object. TransactionItem parses ProductId as an int to
 * tell gift cards from products, parses Price as a double, and takes the display text of Size.
 */
package com.seldevik.android.network.user.orders;

@SuppressWarnings({"unused", "FieldCanBeLocal"})
public class ProductDTO {
    private String AvailableSizes;
    private String Brand;
    private String Color;
    private String Description;
    private String Discount;
    private String DiscountPercent;
    private String DisplayName;
    private String ImageUrl;
    // Flags such as IsActive are strings, so callers compare text rather than test booleans.
    private String IsActive;
    private String IsClearance;
    private String IsDiscountEligible;
    private String IsNewArrival;
    private String IsOnSale;
    private String MapPolicy;
    private String Name;
    // Text; TransactionItem turns it into a Double, or null when parsing fails.
    private String Price;
    // Text, not a number; TransactionItem parses it and treats a failed parse like any non-zero
    // ID.
    private String ProductId;
    private String ProductGroupId;
    private String RetailPrice;
    private String SalePrice;
    private Size Size;
    
    // Sets seven fields. Size is always wrapped, so getSize is non-null after this constructor
    // even when size is null, and the item then has a null display.
    public ProductDTO(String productId, String brand, String description, String color, String size, String imageUrl, String price) {
        ProductId = productId;
        Brand = brand;
        Description = description;
        Color = color;
        Size = new Size(size);
        ImageUrl = imageUrl;
        Price = price;
    }
    
    public String getAvailableSizes() {
        return AvailableSizes;
    }
    
    public String getBrand() {
        return Brand;
    }
    
    public String getColor() {
        return Color;
    }
    
    public String getDescription() {
        return Description;
    }
    
    public String getDiscount() {
        return Discount;
    }
    
    public String getDiscountPercent() {
        return DiscountPercent;
    }
    
    public String getDisplayName() {
        return DisplayName;
    }
    
    public String getImageUrl() {
        return ImageUrl;
    }
    
    public String getIsActive() {
        return IsActive;
    }
    
    public String getIsClearance() {
        return IsClearance;
    }
    
    public String getIsDiscountEligible() {
        return IsDiscountEligible;
    }
    
    public String getIsNewArrival() {
        return IsNewArrival;
    }
    
    public String getIsOnSale() {
        return IsOnSale;
    }
    
    public String getMapPolicy() {
        return MapPolicy;
    }
    
    public String getName() {
        return Name;
    }
    
    public String getPrice() {
        return Price;
    }
    
    public String getProductGroupId() {
        return ProductGroupId;
    }
    
    public String getProductId() {
        return ProductId;
    }
    
    public String getRetailPrice() {
        return RetailPrice;
    }
    
    public String getSalePrice() {
        return SalePrice;
    }
    
    public Size getSize() {
        return Size;
    }
}
