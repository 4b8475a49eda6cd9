/*
 * Gson-mapped store pickup section with the people, store address, SMS opt-in and phone, and item
 * count, each read from the JSON key named on it.
 */
package com.seldevik.android.network.response;

import com.google.gson.annotations.SerializedName;

public class PickupDetails {

    @SerializedName("primaryPerson")
    private PrimaryPerson primaryPerson;

    @SerializedName("secondaryPerson")
    private SecondaryPerson secondaryPerson;

    /**
     * Read from its own key, apart from secondaryPerson; nothing here keeps the flag and the
     * object in step, so either may be set without the other.
     */
    @SerializedName("hasSecondaryPerson")
    private boolean hasSecondaryPerson;

    /**
     * isSmsOptIn and smsPhone are likewise separate keys, so one can be present without the other.
     */
    @SerializedName("isSmsOptIn")
    private boolean isSmsOptIn;

    @SerializedName("smsPhone")
    private String smsPhone;

    @SerializedName("storeAddress")
    private StoreAddress storeAddress;

    @SerializedName("numberOfItems")
    private int numberOfItems;


    public int getNumberOfItems() {
        return numberOfItems;
    }

    public PrimaryPerson getPrimaryPerson() {
        return primaryPerson;
    }

    public SecondaryPerson getSecondaryPerson() {
        return secondaryPerson;
    }

    public String getSmsPhone() {
        return smsPhone;
    }

    public StoreAddress getStoreAddress() {
        return storeAddress;
    }

    public boolean isHasSecondaryPerson() {
        return hasSecondaryPerson;
    }

    public boolean isSmsOptIn() {
        return isSmsOptIn;
    }

}
