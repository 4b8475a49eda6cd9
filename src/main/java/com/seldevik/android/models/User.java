/*
 * Gson-mapped user profile with two factories. fromProfile copies a ProfileResponse's contact,
 * address, preference and membership fields onto an existing or new User. getGuestUser builds a
 * fixed placeholder guest. fromProfile leaves isGuest, isLoggedIn, userFavorited and seenFavsPopup
 * untouched, so they keep whatever the original held, or false on a new User.
 */
package com.seldevik.android.models;

import com.seldevik.android.api.response.ProfileResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * User details, mapped from the REST service by the {@link com.google.gson.Gson Gson} library.
 */
public class User {
	
	@SerializedName("RewardsMemberNumber")
    public String rewardsMemberNumber;
	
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
	
	@SerializedName("RewardsBalance")
    public String rewardsBalance;
	
	@SerializedName("MemberTags")
    public String memberTags;
	
	/**
	 * False by default; of the two factories, only getGuestUser sets it to true.
	 */
	@SerializedName("isGuest")
    public boolean isGuest;
	
	@SerializedName("isLoggedIn")
    public boolean isLoggedIn;

	@SerializedName("userFavorited")
	public boolean userFavorited;

	@SerializedName("hasSeenFavoritesPopup")
	public boolean seenFavsPopup;
	
	/**
	 * Not filled by fromProfile; it keeps its current list or starts empty.
	 */
	@SerializedName("Favorites")
	public ArrayList<Favorite> favorites;
	
	@SerializedName("Email")
	public String email;
	
	/**
	 * Copies the fields of the newly-fetched profile onto the original user (or a new user if none is given)
	 * @param original Original user object
	 * @param profile Profile response from API
	 */
	public static User fromProfile(User original, ProfileResponse profile) {
		User user;

		// A given original is changed in place and also returned, so every holder of that
		// reference sees the new values. profile must not be null.
		if (original == null)
			user = new User();
		else
			user = original;

		// map profile response to user
		user.rewardsMemberNumber = profile.rewardsMemberNumber;
		// Each field is overwritten even when the profile value is null, so missing profile data
		// clears what the original held.
		user.firstName = profile.firstName;
		user.lastName = profile.lastName;
		user.homePhone = profile.homePhone;
		user.mobilePhone = profile.mobilePhone;
		user.streetAddress = profile.streetAddress;
		user.apt = profile.apt;
		user.city = profile.city;
		user.stateProvince = profile.stateProvince;
		user.postalCode = profile.postalCode;
		user.gender = profile.gender;
		user.maritalStatus = profile.maritalStatus;
		user.birthday = profile.birthday;
		user.contactViaEmail = profile.contactViaEmail;
		user.contactViaSMS = profile.contactViaSMS;
		user.contactViaPush = profile.contactViaPush;
		user.memberSince = profile.memberSince;
		user.membershipType = profile.membershipType;
		user.rewardsBalance = profile.rewardsBalance;
		user.memberTags = profile.memberTags;
		// Favorites are not copied from the profile. An existing list is kept, and a null one
		// becomes empty so callers can iterate without a null check.
		if (user.favorites == null) user.favorites = new ArrayList<Favorite>();
		user.email = profile.email;

		return user;
	}

	/**
	 * Returns a hard-coded guest user object.
	 */
	public static User getGuestUser() {
		// Builds a new instance on every call, so changes to one guest do not affect later ones.
		// isLoggedIn stays false.
		User user = new User();

		// Fixed placeholder values in the same string formats the service uses, for example
		// eight-digit date strings for birthday and memberSince.
		user.rewardsMemberNumber = "0000000000";
		user.isGuest = true;
		user.firstName = "Guest";
		user.lastName = "User";
		user.homePhone = "123-456-7890";
		user.mobilePhone = "098-765-4321";
		user.streetAddress = "123 Abc Street";
		user.apt = "Apt 123";
		user.city = "Anytown";
		user.stateProvince = "NY";
		user.postalCode = "12345";
		user.gender = "U";
		user.maritalStatus = "U";
		user.birthday = "19500101";
		user.contactViaEmail = "Y";
		user.contactViaSMS = "N";
		user.contactViaPush = "Y";
		user.memberSince = "20010101";
		user.membershipType = "REGL";
		user.rewardsBalance = "0";
		user.memberTags = "";
		// Empty rather than null, matching what fromProfile guarantees.
		user.favorites = new ArrayList<Favorite>();
		user.email = "guest_email@address.com";

		return user;
	}
}
