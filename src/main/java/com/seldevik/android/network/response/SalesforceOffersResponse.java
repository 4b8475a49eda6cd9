/*
 * Holds one page of offer rows that Gson builds from a JSON response, and turns each row into a
 * MessageModel. Each Item carries a list of key/value entries. Item.getMessageModel folds those
 * entries into a map, and getMessageModels does that for every item in list order. The page,
 * pageSize and count fields let isLastPage tell a caller whether to request another page.
 */
package com.seldevik.android.network.response;

import android.util.ArrayMap;

import com.seldevik.android.feature.messages.MessageModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class SalesforceOffersResponse {

    public static final String KEY_SENT_DATE = "Mobile_Offers.Sent_Date";
    public static final String KEY_SUBJECT = "Mobile_Offers.Subject_Line";
    public static final String KEYS_SUBTITLE = "Mobile_Offers.Subtitle";
    public static final String KEY_EXPIRY = "Mobile_Offers.Expiry_Date";
    public static final String KEY_CUSTOMER_NUMBER = "Mobile_Offers.Customer_No";
    public static final String KEY_STORE_COUPON_CODE = "Mobile_Offers.StoreCouponCode";
    public static final String KEY_IMAGE_URL = "Mobile_Offers.ImageURL";
    public static final String KEY_ONLINE_PROMO_CODE = "Mobile_Offers.Online_Promo_Code";
    public static final String KEY_ATTRIBUTE_DATE = "Mobile_Offers.Attribute_Date";
    public static final String KEY_DISCLAIMER = "Mobile_Offers.Disclaimer";
    public static final String KEY_MINI_IMAGE_URL = "Mobile_Offers.Mini_ImageURL";
    public static final String KEY_OFFER_TYPE = "Mobile_Offers.Offer_Type";

    /**
     * Gathers all twelve key constants above, in the order they are declared.
     */
    public static final String[] ALL_KEYS = { KEY_SENT_DATE, KEY_SUBJECT, KEYS_SUBTITLE, KEY_EXPIRY, KEY_CUSTOMER_NUMBER,
            KEY_STORE_COUPON_CODE, KEY_IMAGE_URL, KEY_ONLINE_PROMO_CODE, KEY_ATTRIBUTE_DATE, KEY_DISCLAIMER, KEY_MINI_IMAGE_URL, KEY_OFFER_TYPE };

    @Expose
    @SerializedName(value = "serviceMessageID")
    public String serviceMessageID;

    @Expose
    @SerializedName(value = "requestServiceMessageID")
    public String requestServiceMessageID;

    @Expose
    @SerializedName(value = "items")
    public List<Item> items = new ArrayList<>();

    /**
     * Gson uses the no-arg constructor, so these defaults (page 1, size 50, count 0) stay when the
     * JSON omits the field; an explicit JSON null leaves the field null, and isLastPage would then
     * throw while unboxing it.
     */
    @Expose
    @SerializedName(value = "page")
    public Integer page = 1;

    @Expose
    @SerializedName(value = "pageSize")
    public Integer pageSize = 50;

    @Expose
    @SerializedName(value = "count")
    public Integer count = 0;

    public SalesforceOffersResponse() {
        items = new ArrayList<>();
    }

    /**
     * The returned list is read-only, so a caller that needs to add or remove models must copy it
     * first.
     */
    public List<MessageModel> getMessageModels() {
        List<MessageModel> models = new ArrayList<>(items.size());
        for (Item item : items) {
            models.add(item.getMessageModel());
        }
        return Collections.unmodifiableList(models);
    }

    /**
     * Example: page 2, pageSize 50, 30 items and count 80 give (2 - 1) * 50 + 30 = 80, which is at
     * least 80, so this is the last page; an empty items list also counts as the last page
     * whatever count says, which ends paging.
     */
    public boolean isLastPage() {
        int itemsSoFar = (page - 1) * pageSize;
        itemsSoFar += items.size();

        return items.isEmpty() || itemsSoFar >= count;
    }

    /**
     * One offer row, kept as a list of key/value entries rather than as fixed fields.
     */
    public static class Item {

        @Expose
        @SerializedName(value = "values")
        public List<Value> values = new ArrayList<>();

        /**
         * getMessageModel reads only key and value from each entry.
         */
        public class Value {
            @Expose
            @SerializedName(value = "key")
            public String key;

            @Expose
            @SerializedName(value = "id")
            public String id;

            @Expose
            @SerializedName(value = "value")
            public String value;

            @Expose
            @SerializedName(value = "name")
            public String name;
        }

        /**
         * ArrayMap is sized to the entry count, and a later entry with the same key overwrites an
         * earlier one. For example, entries (Subject, "A") then (Subject, "B") leave Subject
         * mapped to "B".
         */
        public MessageModel getMessageModel() {
            Map<String, String> map = new ArrayMap<>(values.size());
            for (Value value : values) {
                map.put(value.key, value.value);
            }
            return new MessageModel(map);
        }
    }

}
