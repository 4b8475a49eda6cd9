package com.seldevik.android.models;

import com.seldevik.android.api.APIResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Helper class for retrieving the Order History via REST web services.
 *<ul>
 *<li>This is a basic class with no methods, used purely as a means for the {@link com.google.gson.Gson Gson} library to map the REST service to individual items.</li>
 *</ul>
 */
public class OrderHistoryItem extends APIResponse {
	
    @SerializedName("Status")
    public String status;
    
    @SerializedName("Description")
    public String description;
    
    @SerializedName("MobileURL")
    public String mobileURL;
    
    @SerializedName("ProductNumber")
    public String productNumber;
    
    @SerializedName("Style")
    public String style;
    
    @SerializedName("Color")
    public String color;
    
    @SerializedName("Size")
    public String size;
    
    @SerializedName("Brand")
    public String brand;
    
    @SerializedName("TransactionDate")
    public String transactionDate;
    
	@SerializedName("Images")
    public Image images;
	
}
