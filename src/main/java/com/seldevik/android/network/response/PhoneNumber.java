/*
 * Holds a phone entry as a name and value pair. It is Serializable, so it can be passed through
 * Java serialization.
 */
package com.seldevik.android.network.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PhoneNumber  implements Serializable {

    @SerializedName("Name")
    public String Name;

    @SerializedName("Value")
    public String Value;

}
