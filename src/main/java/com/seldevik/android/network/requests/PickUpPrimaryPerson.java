/*
 * Primary pickup contact with two outputs: Gson fields keyed firstName, lastName and email, and a
 * hand-built JSONObject from getJSON that uses FirstName, LastName and EmailAddress instead. It is
 * also Parcelable, writing its three strings as one array that the Parcel constructor reads back
 * in the same order.
 */
package com.seldevik.android.network.requests;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.json.JSONException;
import org.json.JSONObject;

public class PickUpPrimaryPerson implements Parcelable {

    @SerializedName("firstName")
    private String firstName;

    @SerializedName("lastName")
    private String lastName;

    @SerializedName("email")
    private String email;


    public PickUpPrimaryPerson(String firstName, String lastName, String email) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
    }

    /**
     * org.json drops a key whose value is null, so a null email yields only FirstName and
     * LastName. On JSONException an empty object is returned rather than a partial one.
     */
    public JSONObject getJSON() {
        try {
            JSONObject object = new JSONObject();
            object.put("FirstName", firstName);
            object.put("LastName", lastName);
            object.put("EmailAddress", email);
            return object;
        } catch (JSONException e) {}
        return new JSONObject();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order firstName, lastName, email is the contract with the Parcel constructor, whose
        // array must also have length 3 because readStringArray rejects a size mismatch. Adding a
        // field means changing both sides.
        dest.writeStringArray(new String[]{
                this.firstName,
                this.lastName,
                this.email
        });
    }

    public PickUpPrimaryPerson(Parcel parcel) {
        String[] data = new String[3];
        parcel.readStringArray(data);
        this.firstName = data[0];
        this.lastName = data[1];
        this.email = data[2];
    }

    public static final Creator<PickUpPrimaryPerson> CREATOR = new Creator<PickUpPrimaryPerson>() {
        @Override
        public PickUpPrimaryPerson createFromParcel(Parcel parcel) {
            return new PickUpPrimaryPerson(parcel);
        }

        @Override
        public PickUpPrimaryPerson[] newArray(int size) {
            return new PickUpPrimaryPerson[size];
        }
    };
}
