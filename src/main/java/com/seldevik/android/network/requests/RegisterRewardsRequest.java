package com.seldevik.android.network.requests;

import com.google.gson.annotations.SerializedName;

/** Body of registering a rewards member online: the member found by number and last name, the names to keep, email and password. */
public final class RegisterRewardsRequest {
    @SerializedName("RewardsMemberNumber") final String rewardsNumber;
    @SerializedName("LastNameOnRecord") final String originalLastName;
    @SerializedName("FirstName") final String firstName;
    @SerializedName("LastName") final String lastName;
    @SerializedName("Email") final String email;
    @SerializedName("Password") final String password;

    public RegisterRewardsRequest(String rewardsNumber, String originalLastName, String firstName, String lastName, String email, String password) {
        this.rewardsNumber = rewardsNumber;
        this.originalLastName = originalLastName;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.password = password;
    }
}
