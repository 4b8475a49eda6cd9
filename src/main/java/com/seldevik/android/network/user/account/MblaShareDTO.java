/*
 * Holds five exposed string fields that Gson fills by matching names; the class declares no
 * getters.
 */
package com.seldevik.android.network.user.account;

import com.google.gson.annotations.Expose;

public class MblaShareDTO
{
    @Expose
    private String Code;
    @Expose
    private String GroupCode;
    @Expose
    private String Value;
    @Expose
    private String Comment;
    @Expose
    private String Date;

}
