/*
 * Optional second pickup contact with the same Gson keys and the same getJSON output as
 * PickUpPrimaryPerson, but not Parcelable.
 */
package com.seldevik.android.network.requests;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class PickUpSecondaryPerson {

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("email")
    private String email;

    /**
     * Leaves all three fields null, so getJSON on such an instance returns an empty object, and
     * Gson omits the null fields by default.
     */
    public PickUpSecondaryPerson() {}

    public PickUpSecondaryPerson(String firstName, String lastName, String email) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
    }

    public JSONObject getJSON() {
        try {
            JSONObject object = new JSONObject();
            object.put("FirstName", firstName);
            object.put("LastName", lastName);
            object.put("EmailAddress", email);
            return object;
        } catch (JSONException e) {
        }
        return new JSONObject();
    }

}
