/*
 * Groups five account attributes, each an AttributeItemDTO bound by SerializedName to a fixed JSON
 * key, and exposes them under readable getter names.
 */
package com.seldevik.android.network.user.account;

import com.google.gson.annotations.SerializedName;

public class AttributesDTO {

    /**
     * A key missing from the JSON leaves its field null, so callers must check each getter before
     * reading the item's value.
     */
    @SerializedName("EMOI_FFW")
    private AttributeItemDTO emailOptIn;

    @SerializedName("EMOO_FFW")
    private AttributeItemDTO emailOptOut;

    @SerializedName("CDAT_CDATE")
    private AttributeItemDTO memberSince;

    @SerializedName("MBLB_MBLB")
    private AttributeItemDTO textOptIn;

    @SerializedName("MBLO_MBLO")
    private AttributeItemDTO textOptOut;

    public AttributeItemDTO getEmailOptIn() {
        return emailOptIn;
    }

    public AttributeItemDTO getEmailOptOut() {
        return emailOptOut;
    }

    public AttributeItemDTO getMemberSince() {
        return memberSince;
    }

    public AttributeItemDTO getTextOptIn() {
        return textOptIn;
    }

    public AttributeItemDTO getTextOptOut() {
        return textOptOut;
    }

}
