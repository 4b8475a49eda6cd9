/*
 * Turns contact preferences from a ContentValues into a list of marketing attribute items that
 * share one timestamp. Each of the two preference keys adds exactly one item, an opt-in or an
 * opt-out, and only when the key is present, so hasChanges is true exactly when at least one key
 * was given. For example, contactViaEmail set to true and no contactViaText gives a single EMOI
 * item.
 */
package com.seldevik.android.network.user.account;

import android.content.ContentValues;

import com.seldevik.android.util.DateFormatUtils;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MarketingRequest
{
    @SerializedName("Attributes")
    private final List<AttributeItemDTO> attributes = new ArrayList<>();

    public MarketingRequest(final ContentValues V)
    {
        // Stamps the items with the current time.
        this(V, Calendar.getInstance());
    }

    /**
     * The Calendar parameter lets a caller pass a fixed time; the stamp is formatted once and
     * shared by both items.
     */
    public MarketingRequest(final ContentValues V, final Calendar date)
    {
        final String dateString = DateFormatUtils.format("yyyyMMdd HH:mm:ss", date.getTimeInMillis());

        if (V.containsKey("contactViaEmail"))
        {
            // The key must hold a non-null value, since the Boolean it returns is unboxed here.
            if (V.getAsBoolean("contactViaEmail"))
            {
                attributes.add(new AttributeItemDTO("EMOI", "FFW", dateString, "Mobile Rewards Email Optin"));
            }
            else
            {
                attributes.add(new AttributeItemDTO("EMOO", "FFW", dateString, "Mobile Rewards Email Optout"));
            }
        }

        if (V.containsKey("contactViaText"))
        {
            // Same rule as the email key: the value must be non-null, and true or false picks the
            // opt-in or opt-out item.
            if (V.getAsBoolean("contactViaText"))
            {
                attributes.add(new AttributeItemDTO("MBLB", "MBLB", dateString, "Mobile Rewards Mobile Optin"));
            }
            else
            {
                attributes.add(new AttributeItemDTO("MBLO", "MBLO", dateString, "Mobile Rewards Mobile Optout"));
            }
        }
    }

    public List<AttributeItemDTO> getAttributes()
    {
        return attributes;
    }

    /**
     * Reads the live list, so items a caller adds through getAttributes also count.
     */
    public boolean hasChanges()
    {
        return !attributes.isEmpty();
    }
}
