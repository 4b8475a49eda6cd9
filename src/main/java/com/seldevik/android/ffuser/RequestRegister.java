/*
 * Carries the five values of a registration request as public fields, set by the constructor in
 * argument order, with no checks or comparison of the password and its confirmation here.
 */
package com.seldevik.android.ffuser;

public class RequestRegister {

    private static final String TAG = "ffsignin.RequestRegister";

    public String RewardsMemberNumber;
    public String LastName;
    public String Email;
    public String Password;
    public String ConfirmPassword;


    public RequestRegister(String rewardsNumber, String lastName, String email, String password, String confirmPassword) {
        RewardsMemberNumber = rewardsNumber;
        LastName = lastName;
        Email = email;
        Password = password;
        ConfirmPassword = confirmPassword;
    }

}
