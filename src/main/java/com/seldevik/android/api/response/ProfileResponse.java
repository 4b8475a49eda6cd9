/*
 * Holds a member's profile: name, phones, address, demographics, contact preferences and rewards
 * data. It can be filled either by Gson from the keys named on each field or by fromUser from a
 * User model. Every field, including the contact flags and the rewards balance, is a String, so
 * callers compare or parse text. toString gives a short one-line summary for logging.
 */
package com.seldevik.android.api.response;

import com.seldevik.android.api.APIResponse;
import com.seldevik.android.models.User;
import com.google.gson.annotations.SerializedName;

public class ProfileResponse extends APIResponse {

  @SerializedName("FirstName")
  public String firstName;

  @SerializedName("LastName")
  public String lastName;

  @SerializedName("HomePhone")
  public String homePhone;

  @SerializedName("MobilePhone")
  public String mobilePhone;

  @SerializedName("StreetAddress")
  public String streetAddress;

  @SerializedName("Apartment")
  public String apt;

  @SerializedName("City")
  public String city;

  @SerializedName("StateProvince")
  public String stateProvince;

  @SerializedName("PostalCode")
  public String postalCode;

  @SerializedName("Gender")
  public String gender;

  @SerializedName("MaritalStatus")
  public String maritalStatus;

  @SerializedName("BirthDate")
  public String birthday;

  /**
   * The three contact-preference fields are Strings, not booleans, so their values are passed on
   * as the server or User supplies them.
   */
  @SerializedName("ContactViaEmail")
  public String contactViaEmail;

  @SerializedName("ContactViaSMS")
  public String contactViaSMS;

  @SerializedName("ContactViaPush")
  public String contactViaPush;

  @SerializedName("MemberSinceDate")
  public String memberSince;

  @SerializedName("MembershipTypeCode")
  public String membershipType;

  /**
   * A String here, whereas PointsResponse parses the same key as an int.
   */
  @SerializedName("RewardsBalance")
  public String rewardsBalance;

  @SerializedName("MemberTags")
  public String memberTags;

  @SerializedName("Email")
  public String email;

  @SerializedName("RewardsMemberNumber")
  public String rewardsMemberNumber;


  // Copies the user's profile fields into a new response object.
  public static ProfileResponse fromUser(User user) {
    // The fields are assigned one by one, so a field added to both classes stays null here until a
    // matching line is added below. The user passed in must not be null, or the first read throws.
    ProfileResponse profile = new ProfileResponse();
    profile.rewardsMemberNumber = user.rewardsMemberNumber;
    profile.firstName = user.firstName;
    profile.lastName = user.lastName;
    profile.homePhone = user.homePhone;
    profile.mobilePhone = user.mobilePhone;
    profile.streetAddress = user.streetAddress;
    profile.apt = user.apt;
    profile.city = user.city;
    profile.stateProvince = user.stateProvince;
    profile.postalCode = user.postalCode;
    profile.gender = user.gender;
    profile.maritalStatus = user.maritalStatus;
    profile.birthday = user.birthday;
    profile.contactViaEmail = user.contactViaEmail;
    profile.contactViaSMS = user.contactViaSMS;
    profile.contactViaPush = user.contactViaPush;
    profile.memberSince = user.memberSince;
    profile.membershipType = user.membershipType;
    profile.rewardsBalance = user.rewardsBalance;
    profile.memberTags = user.memberTags;
    profile.email = user.email;
    return profile;
  }

  @Override
  public String toString() {
    // Joins the balance, member number, names, phones and street with " | " separators. City,
    // postal code, email and the remaining fields are not included.
    return
        "rewardsBalance: "+ rewardsBalance + " | " +
        "rewardsMemberNumber: " +rewardsMemberNumber+ " | "+
            "firstName: " + firstName + " | "+
            "lastName: " + lastName + " | " +
            "homePhone: " + homePhone + " | " +
            "mobilePhone: " + mobilePhone + " | " +
            "streetAddress: " + streetAddress + " | " +
            "rewardsMemberNumber: " + rewardsMemberNumber;
  }
}
