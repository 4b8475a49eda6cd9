package com.seldevik.android.models;

import com.seldevik.android.api.APIResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Certificate item returned by the REST web services, mapped by the {@link com.google.gson.Gson Gson} library.
 */
public class CertificateItem extends APIResponse {
	
	@SerializedName("ExpirationDate")
    public String expirationDate;
	
	@SerializedName("Status")
    public String status;
	
	@SerializedName("CertificateNumber")
    public String certificateNumber;
	
	@SerializedName("Text")
    public String text;
	
	@SerializedName("PromoCode")
    public String promoCode;
	
	@SerializedName("Value")
    public String value;
	
    /**
     * Helper method to return the value in integer format (removes any dollar sign or decimal point)
     * @return int representation of value
     */
    public int getValue() {
    	String val = "" + value;
    	// remove dollar sign first
    	if (val.contains("$")) {
    		val = val.substring(1);
    	}
    	// remove decimal point
    	if (val.contains(".")) {
    		val = val.substring(0, val.indexOf("."));
    	}
    	// convert to int
    	int valNum = Integer.parseInt(val);
    	return valNum;
    }
}
