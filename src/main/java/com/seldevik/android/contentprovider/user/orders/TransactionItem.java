/*
 * Turns one order line item (an ItemDTO with its ProductDTO) into either an in-memory record or a
 * ContentValues row for transaction_item_table, whose column names the string constants define.
 * Both paths use the same rule to pick the item's type: a product ID that parses to 0, together
 * with an item transaction type of exactly "Return", gives GIFT_CARD, and anything else gives
 * PRODUCT. The ItemDTO constructor copies product data only for PRODUCT items, while the Builder
 * copies it whenever a product is present. Both parse the price string into a Double and reduce
 * Size to its display text. Instances pass between Android components as Parcelables, so
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.seldevik.android.contentprovider.user.orders;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldevik.android.network.user.orders.ItemDTO;
import com.seldevik.android.network.user.orders.ProductDTO;
import com.seldevik.android.network.user.orders.Size;

public class TransactionItem implements Parcelable {
    /**
     * Column names for rows in TABLE, used by the Builder as ContentValues keys; ID reuses the
     * platform's BaseColumns._ID name.
     */
    @NonNull
    public static final String TABLE = "transaction_item_table";
    @NonNull
    public static final String ID = BaseColumns._ID;
    @NonNull
    public static final String TRANSACTION_ID = "transactionId";
    @NonNull
    public static final String TYPE = "type";
    @NonNull
    public static final String BRAND = "brand";
    @NonNull
    public static final String DESCRIPTION = "description";
    @NonNull
    public static final String STYLE_NUMBER = "styleNumber";
    @NonNull
    public static final String COLOR = "color";
    @NonNull
    public static final String IMAGE_URL = "imageUrl";
    @NonNull
    public static final String SIZE = "size";
    @NonNull
    public static final String PRICE = "price";
    @NonNull
    public static final String SHIPPING_TRACKING_NUMBER = "shippingTrackingNumber";
    @NonNull
    public static final String SHIPPING_TRACKING_URL = "shippingTrackingUrl";
    
    /**
     * Item transaction type that, with a product ID of 0, marks an item as GIFT_CARD; it is
     * compared with equals, so only this exact text matches.
     */
    @NonNull
    public static final String TRANSACTION_RETURN = "Return";
    
    /**
     * Boxed and non-final unlike the other fields; both public constructors set it from a
     * primitive long, so only the Parcel path could put a null here.
     */
    @Nullable
    private Long transactionId;
    
    /**
     * Can be null through the field-by-field constructor or a Parcel that carried -1; the ItemDTO
     * constructor always sets PRODUCT or GIFT_CARD.
     */
    @Nullable
    private final Type type;
    
    @Nullable
    private final String brand;
    
    @Nullable
    private final String description;
    
    @Nullable
    private final String styleNumber;
    
    @Nullable
    private final String color;
    
    @Nullable
    private final String size;
    
    /**
     * Parsed from the product's price string; null when that string is missing or is not a valid
     * double.
     */
    @Nullable
    private final Double price;
    
    @Nullable
    private final String imageUrl;
    
    @Nullable
    private final String shippingTrackingNumber;
    
    @Nullable
    private final String shippingTrackingUrl;
    
    /**
     * Stores every argument as given with no checks, so a null type is kept and later written to a
     * Parcel as -1.
     */
    public TransactionItem(long transactionId,
                           @Nullable Type type,
                           @Nullable String brand,
                           @Nullable String description,
                           @Nullable String styleNumber,
                           @Nullable String color,
                           @Nullable String size,
                           @Nullable Double price,
                           @Nullable String imageUrl,
                           @Nullable String shippingTrackingNumber,
                           @Nullable String shippingTrackingUrl) {
        this.transactionId = transactionId;
        this.type = type;
        this.brand = brand;
        this.description = description;
        this.styleNumber = styleNumber;
        this.color = color;
        this.size = size;
        this.price = price;
        this.imageUrl = imageUrl;
        this.shippingTrackingNumber = shippingTrackingNumber;
        this.shippingTrackingUrl = shippingTrackingUrl;
    }
    
    /**
     * With no item or no product, the result is a PRODUCT with every other field null, tracking
     * included. Example: ProductId "0" with ItemTransactionType "Return" gives productId 0, so the
     * test below fails and the item becomes a GIFT_CARD with all data fields null; "0" with
     * "Sale", or "12345" with "Return", stays PRODUCT with the product copied.
     */
    public TransactionItem(long transactionId, @Nullable ItemDTO itemDTO) {
        //region @formatter:off
        this.transactionId = transactionId;
        if (itemDTO == null || itemDTO.getProduct() == null) {
            type = Type.PRODUCT;
            brand = null;
            description = null;
            styleNumber = null;
            color = null;
            size = null;
            price = null;
            imageUrl = null;
            shippingTrackingNumber = null;
            shippingTrackingUrl = null;
        } else {
            // A product ID that is null or not an integer makes parseInt throw, so productId stays
            // -1 and the item is a product, as the Builder types it.
            int productId = -1;
            try {
                productId = Integer.parseInt(itemDTO.getProduct().getProductId());
            } catch (NumberFormatException e) { /* NO-OP */ }
            // Negation of the gift-card rule: any non-zero ID, including the -1 left by a failed
            // parse, or any other transaction type selects PRODUCT. This must stay in step with
            // Builder.getItemType so that both paths type an item the same way.
            if (productId != 0 || !TRANSACTION_RETURN.equals(itemDTO.getItemTransactionType())) {
                type = Type.PRODUCT;
                ProductDTO product = itemDTO.getProduct();
                brand = product.getBrand();
                description = product.getDescription();
                // The style number is the raw product ID string, not the parsed int, so text such
                // as "AB-12" is kept even though parseInt rejected it.
                styleNumber = product.getProductId();
                color = product.getColor();
                if (product.getSize() != null) {
                    size = product.getSize().getDisplay();
                } else {
                    size = null;
                }
                // Parsed into a local first because price is final and must be assigned exactly
                // once; "19.99" gives 19.99, while "$19.99" throws, is swallowed and leaves null.
                Double p = null;
                try {
                    if (product.getPrice() != null) {
                        p = Double.parseDouble(product.getPrice());
                    }
                } catch (NumberFormatException e) { /* NO-OP */ }
                price = p;
                imageUrl = product.getImageUrl();
                shippingTrackingNumber = itemDTO.getShippingTrackingNumber();
                shippingTrackingUrl = itemDTO.getShippingTrackingUrl();
            } else {
                type = Type.GIFT_CARD;
                brand = null;
                description = null;
                styleNumber = null;
                color = null;
                size = null;
                price = null;
                imageUrl = null;
                shippingTrackingNumber = null;
                shippingTrackingUrl = null;
            }
        }
        //endregion
    }
    
    /**
     * Reads the fields in exactly the order writeToParcel writes them; any mismatch shifts every
     * later field.
     */
    public TransactionItem(Parcel in) {
        transactionId = (Long) in.readValue(Long.class.getClassLoader());
        int tmpType = in.readInt();
        // -1 stands for a null type, and any other value indexes Type.values(), so reordering or
        // removing constants changes what an ordinal decodes to, and an out-of-range value throws
        // ArrayIndexOutOfBoundsException.
        type = tmpType == -1 ? null : Type.values()[tmpType];
        brand = in.readString();
        description = in.readString();
        styleNumber = in.readString();
        color = in.readString();
        size = in.readString();
        price = (Double) in.readValue(Double.class.getClassLoader());
        imageUrl = in.readString();
        shippingTrackingNumber = in.readString();
        shippingTrackingUrl = in.readString();
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the boxed Long and Double so that null survives the round trip;
        // the type is written as its ordinal, or -1 for null.
        dest.writeValue(transactionId);
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(brand);
        dest.writeString(description);
        dest.writeString(styleNumber);
        dest.writeString(color);
        dest.writeString(size);
        dest.writeValue(price);
        dest.writeString(imageUrl);
        dest.writeString(shippingTrackingNumber);
        dest.writeString(shippingTrackingUrl);
    }
    
    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }
    
    /**
     * Required by Parcelable to rebuild single instances and arrays of them from a Parcel.
     */
    public static final Creator<TransactionItem> CREATOR = new Creator<TransactionItem>() {
        @Override
        public TransactionItem createFromParcel(Parcel in) {
            return new TransactionItem(in);
        }
        
        @Override
        public TransactionItem[] newArray(int size) {
            return new TransactionItem[size];
        }
    };
    
    @Nullable
    public String getBrand() {
        return brand;
    }
    
    @Nullable
    public String getDescription() {
        return description;
    }
    
    @Nullable
    public String getStyleNumber() {
        return styleNumber;
    }
    
    @Nullable
    public String getColor() {
        return color;
    }
    
    @Nullable
    public String getImageUrl() {
        return imageUrl;
    }
    
    @Nullable
    public String getSize() {
        return size;
    }
    
    @Nullable
    public String getShippingTrackingNumber() {
        return shippingTrackingNumber;
    }
    
    @Nullable
    public String getShippingTrackingUrl() {
        return shippingTrackingUrl;
    }
    
    @Nullable
    public Type getType() {
        return type;
    }
    
    @Nullable
    public Double getPrice() {
        return price;
    }
    
    /**
     * Compares all eleven fields with null checks and requires the exact same class. price uses
     * Double.equals, so 0.0 and -0.0 differ and NaN equals NaN.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || this.getClass() != o.getClass()) {
            return false;
        }
        
        TransactionItem item = (TransactionItem) o;
        
        return (transactionId != null ? transactionId.equals(item.transactionId) : item.transactionId == null)
                && type == item.type
                && (brand != null ? brand.equals(item.brand) : item.brand == null)
                && (description != null ? description.equals(item.description) : item.description == null)
                && (styleNumber != null ? styleNumber.equals(item.styleNumber) : item.styleNumber == null)
                && (color != null ? color.equals(item.color) : item.color == null)
                && (size != null ? size.equals(item.size) : item.size == null)
                && (price != null ? price.equals(item.price) : item.price == null)
                && (imageUrl != null ? imageUrl.equals(item.imageUrl) : item.imageUrl == null)
                && (shippingTrackingNumber != null ? shippingTrackingNumber.equals(item.shippingTrackingNumber) : item.shippingTrackingNumber == null)
                && (shippingTrackingUrl != null ? shippingTrackingUrl.equals(item.shippingTrackingUrl) : item.shippingTrackingUrl == null);
    }
    
    @Override
    public int hashCode() {
        // Folds the same eleven fields as equals, multiplying by 31 at each step and counting null
        // as 0, so equal items hash alike.
        int result = transactionId != null ? transactionId.hashCode() : 0;
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (brand != null ? brand.hashCode() : 0);
        result = 31 * result + (description != null ? description.hashCode() : 0);
        result = 31 * result + (styleNumber != null ? styleNumber.hashCode() : 0);
        result = 31 * result + (color != null ? color.hashCode() : 0);
        result = 31 * result + (size != null ? size.hashCode() : 0);
        result = 31 * result + (price != null ? price.hashCode() : 0);
        result = 31 * result + (imageUrl != null ? imageUrl.hashCode() : 0);
        result = 31 * result + (shippingTrackingNumber != null ? shippingTrackingNumber.hashCode() : 0);
        result = 31 * result + (shippingTrackingUrl != null ? shippingTrackingUrl.hashCode() : 0);
        return result;
    }
    
    @Override
    public String toString() {
        // String fields are wrapped in single quotes, and null values print as the text null.
        final StringBuilder sb = new StringBuilder("TransactionItem{");
        sb.append("transactionId=").append(transactionId);
        sb.append(", type=").append(type);
        sb.append(", brand='").append(brand).append('\'');
        sb.append(", description='").append(description).append('\'');
        sb.append(", styleNumber='").append(styleNumber).append('\'');
        sb.append(", color='").append(color).append('\'');
        sb.append(", size='").append(size).append('\'');
        sb.append(", price=").append(price);
        sb.append(", imageUrl='").append(imageUrl).append('\'');
        sb.append(", shippingTrackingNumber='").append(shippingTrackingNumber).append('\'');
        sb.append(", shippingTrackingUrl='").append(shippingTrackingUrl).append('\'');
        sb.append('}');
        return sb.toString();
    }
    
    public enum Type {
        PRODUCT,
        GIFT_CARD
    }
    
    /**
     * Builds a ContentValues row for TABLE directly from an ItemDTO, keyed by the column
     * constants, without creating a TransactionItem.
     */
    public static final class Builder {
        
        private final ContentValues cv = new ContentValues();
        
        /**
         * Always puts the transaction ID and type. Tracking columns are added only when itemDTO is
         * present, and product columns only when it has a product, so absent keys stay unset
         * rather than null. Product columns are copied for a GIFT_CARD item too.
         */
        public Builder(long transactionId, @Nullable ItemDTO itemDTO) {
            cv.put(TRANSACTION_ID, transactionId);
            
            // Stored as the enum name, for example "GIFT_CARD", so renaming a constant changes the
            // stored text.
            cv.put(TYPE, getItemType(itemDTO).name());
            
            if (itemDTO != null) {
                cv.put(SHIPPING_TRACKING_NUMBER, itemDTO.getShippingTrackingNumber());
                cv.put(SHIPPING_TRACKING_URL, itemDTO.getShippingTrackingUrl());
            }
            
            if (itemDTO != null && itemDTO.getProduct() != null) {
                ProductDTO product = itemDTO.getProduct();
                
                cv.put(BRAND, product.getBrand());
                cv.put(DESCRIPTION, product.getDescription());
                cv.put(STYLE_NUMBER, product.getProductId());
                cv.put(COLOR, product.getColor());
                cv.put(SIZE, getDisplay(product));
                cv.put(PRICE, getPrice(product));
                cv.put(IMAGE_URL, product.getImageUrl());
            }
        }
        
        
        /**
         * Reduces Size to its display text, or null when the product has no size.
         */
        private String getDisplay(ProductDTO product) {
            Size size = product.getSize();
            return size != null ? size.getDisplay() : null;
        }
        
        /**
         * A null or non-integer product ID throws here and falls through to PRODUCT. The "Return"
         * check is case-sensitive.
         */
        private Type getItemType(ItemDTO itemDTO) {
            if (itemDTO != null && itemDTO.getProduct() != null) {
                try {
                    if (Integer.parseInt(itemDTO.getProduct().getProductId()) == 0
                            && TRANSACTION_RETURN.equals(itemDTO.getItemTransactionType())) {
                        return TransactionItem.Type.GIFT_CARD;
                    }
                } catch (NumberFormatException ignore) { /* NO-OP */ }
            }
            return TransactionItem.Type.PRODUCT;
        }
        
        /**
         * Same parsing as the constructor: null for a missing or unparseable price string.
         */
        @Nullable
        private Double getPrice(ProductDTO product) {
            String priceStr = product.getPrice();
            Double res = null;
            if (priceStr != null) {
                try {
                    res = Double.parseDouble(priceStr);
                } catch (NumberFormatException ignore) { /* NO-OP */ }
            }
            return res;
        }
        
        /**
         * Returns the builder's own ContentValues, not a copy, so every call yields the same
         * instance and any edits by the caller show up in it.
         */
        public ContentValues build() {
            return cv;
        }
        
        
    }
    
}
