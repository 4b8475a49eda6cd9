/*
 * Represents one order in a user's order history: its identifiers, store, date, status, shipping
 * and billing, and its list of line items. Most fields are named after their JSON keys, while
 * Items and Billing are mapped through @SerializedName. The constructor fills only some fields and
 * leaves the rest null.
 */
package com.seldevik.android.network.user.orders;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class OrderHistoryItemDTO {
    /**
     * Set to an empty list for objects made with the constructor below, which never assigns it.
     */
    @SerializedName("Items")
    private List<ItemDTO> itemDTOs = new ArrayList<>();
    private String Id;
    private String OrderNumber;
    private String OrderType;
    private String StoreLocationName;
    private String Date;
    private String OrderSubType;
    private String OriginalOrderNumber;
    private Shipping Shipping;
    private String Status;
    private String StoreName;
    private String StoreNumber;
    private String TransactionType;
    @SerializedName("Billing")
    private BillingDTO BillingDTO;
    
    /**
     * Sets six fields; the item list starts empty, and the other strings and shipping stay null.
     */
    public OrderHistoryItemDTO(String id, String orderNumber, String orderType, String storeLocationName, String date, BillingDTO billingDTO) {
        Id = id;
        OrderNumber = orderNumber;
        OrderType = orderType;
        StoreLocationName = storeLocationName;
        Date = date;
        BillingDTO = billingDTO;
    }
    
    public BillingDTO getBillingDTO() {
        return BillingDTO;
    }
    
    public String getDate() {
        return Date;
    }
    
    public String getId() {
        return Id;
    }
    
    public List<ItemDTO> getItemDTOs() {
        return itemDTOs;
    }
    
    public String getOrderNumber() {
        return OrderNumber;
    }
    
    public String getOrderSubType() {
        return OrderSubType;
    }
    
    public String getOrderType() {
        return OrderType;
    }
    
    public String getOriginalOrderNumber() {
        return OriginalOrderNumber;
    }
    
    public com.seldevik.android.network.user.orders.Shipping getShipping() {
        return Shipping;
    }
    
    public String getStatus() {
        return Status;
    }
    
    public String getStoreLocationName() {
        return StoreLocationName;
    }
    
    public String getStoreName() {
        return StoreName;
    }
    
    public String getStoreNumber() {
        return StoreNumber;
    }
    
    public String getTransactionType() {
        return TransactionType;
    }
}
