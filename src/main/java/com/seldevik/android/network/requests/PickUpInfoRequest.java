/*
 * Body for the pickup update, which Gson writes with the keys primaryPerson, secondaryPerson,
 * hasSecondaryPerson and sms, each nested object using its own SerializedName keys.
 */
package com.seldevik.android.network.requests;

import com.google.gson.annotations.SerializedName;

public class PickUpInfoRequest {

    @SerializedName("primaryPerson")
    private PickUpPrimaryPerson pickUpPrimaryPerson;

    @SerializedName("secondaryPerson")
    private PickUpSecondaryPerson pickUpSecondaryPerson;

    /**
     * Sent exactly as passed in, independent of the value given for the secondary person.
     */
    @SerializedName("hasSecondaryPerson")
    private boolean pickUpHasSecondaryPerson;

    @SerializedName("sms")
    private PickUpSMS pickUpSMS;

    public PickUpInfoRequest(PickUpPrimaryPerson pickUpPrimaryPerson, PickUpSecondaryPerson pickUpSecondaryPerson, boolean pickUpHasSecondaryPerson, PickUpSMS pickUpSMS) {
        this.pickUpPrimaryPerson = pickUpPrimaryPerson;
        this.pickUpSecondaryPerson = pickUpSecondaryPerson;
        this.pickUpHasSecondaryPerson = pickUpHasSecondaryPerson;
        this.pickUpSMS = pickUpSMS;
    }
}
