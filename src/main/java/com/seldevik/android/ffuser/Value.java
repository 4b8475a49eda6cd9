/*
 * Gson model of the Value object in a v3 rewards reply. Each field is filled from the JSON key
 * named in its SerializedName and read back through a plain getter, with null for any key the
 * reply lacks.
 */
package com.seldevik.android.ffuser;

import com.google.gson.annotations.SerializedName;

/**
 * Value of a v3 rewards API reply: the next Action ("Login", "Register", "Create") and the member
 * found or made.
 */
public class Value {

	@SerializedName("Action")
	private String action;

	@SerializedName("Email")
	private String email;

	@SerializedName("RewardsMemberNumber")
	private String rewardsMemberNumber;

	@SerializedName("FirstName")
	private String firstName;

	@SerializedName("LastName")
	private String lastName;

	@SerializedName("Message")
	private String message;

	@SerializedName("Title")
	private String title;

	public String getAction() { return action; }
	public String getEmail() { return email; }
	public String getRewardsMemberNumber() { return rewardsMemberNumber; }
	public String getFirstName() { return firstName; }
	public String getLastName() { return lastName; }
	public String getMessage() { return message; }
	public String getTitle() { return title; }

	@Override
	public String toString() {
		// Prints only Action and RewardsMemberNumber, leaving out the email, names, message and
		// title.
		return "Value{Action=" + action + ", RewardsMemberNumber=" + rewardsMemberNumber + "}";
	}
}
