package com.seldevik.android.network.response;

import com.google.gson.annotations.SerializedName;

/** A pick-up person of the Google Pay checkout, as the server sends it in the pick-up details. */
public class PrimaryPerson {

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("email")
    private String email;

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }
}
