/*
 * Holds one account attribute made of a group code, code, value, comment and date.
 */
package com.seldevik.android.network.user.account;

public class AttributeItemDTO {

    /**
     * These fields carry no SerializedName, so Gson maps them by their exact names, and the
     * capitalised spellings must match the JSON keys.
     */
    private String GroupCode;
    private String Code;
    private String Comment;
    private String Value;
    private String Date;

    @Override
    public String toString() {
        return "AttributeItemDTO{" +
                    "GroupCode='" + GroupCode + '\'' +
                    ", Code='" + Code + '\'' +
                    ", Comment='" + Comment + '\'' +
                    ", Value='" + Value + '\'' +
                    ", Date='" + Date + '\'' +
                    '}';
    }

    /**
     * Builds an item locally; Date is not set here and stays null, which toString prints as
     * "null".
     */
    public AttributeItemDTO(String groupCode, String code, String value, String comment) {
        GroupCode = groupCode;
        Code = code;
        Value = value;
        Comment = comment;
    }

    public String getCode() {
        return Code;
    }

    public String getComment() {
        return Comment;
    }

    public String getDate() {
        return Date;
    }

    public String getGroupCode() {
        return GroupCode;
    }

    public String getValue() {
        return Value;
    }

}
