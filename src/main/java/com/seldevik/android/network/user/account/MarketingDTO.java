/*
 * Holds a member's marketing profile as Gson reads it: member number, marital status, four segment
 * codes, membership type and nested attributes, each returned unchanged by a getter.
 */
package com.seldevik.android.network.user.account;

import com.google.gson.annotations.Expose;

public class MarketingDTO
{
    /**
     * With no SerializedName, each JSON key must match the field name exactly, capitals included.
     */
    @Expose
    private String MemberNumber;
    @Expose
    private String MaritalStatus;
    @Expose
    private String SegA;
    @Expose
    private String SegB;
    @Expose
    private String SegC;
    @Expose
    private String SegD;
    @Expose
    private String MembershipType;
    /**
     * A nested AttributesDTO object, null when the reply has no Attributes key.
     */
    @Expose
    private AttributesDTO Attributes;

    public String getMemberNumber()
    {
        return MemberNumber;
    }

    public String getMaritalStatus()
    {
        return MaritalStatus;
    }

    public String getSegA()
    {
        return SegA;
    }

    public String getSegB()
    {
        return SegB;
    }

    public String getSegC()
    {
        return SegC;
    }

    public String getSegD()
    {
        return SegD;
    }

    public String getMembershipType()
    {
        return MembershipType;
    }

    public AttributesDTO getAttributes()
    {
        return Attributes;
    }

    /**
     * Prints every field, with Attributes shown through its own toString.
     */
    @Override
    public String toString()
    {
        return "MarketingDTO{" +
                "MemberNumber='" + MemberNumber + '\'' +
                ", MaritalStatus='" + MaritalStatus + '\'' +
                ", SegA='" + SegA + '\'' +
                ", SegB='" + SegB + '\'' +
                ", SegC='" + SegC + '\'' +
                ", SegD='" + SegD + '\'' +
                ", MembershipType='" + MembershipType + '\'' +
                ", Attributes=" + Attributes +
                '}';
    }
}
