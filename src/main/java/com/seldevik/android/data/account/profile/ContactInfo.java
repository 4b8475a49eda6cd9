package com.seldevik.android.data.account.profile;

/**
 * The signed-in member's contact details as the middle-era screens read them (from the session
 * store's user record): rewards number, Star or Superstar level, email and mobile with their
 * opt-ins.
 */
public class ContactInfo {
    private final String memberNumber;
    private final boolean superstar;
    private final String email;
    private final boolean emailOptIn;
    private final String mobile;

    public ContactInfo(String memberNumber, boolean superstar, String email, boolean emailOptIn, String mobile) {
        this.memberNumber = memberNumber;
        this.superstar = superstar;
        this.email = email;
        this.emailOptIn = emailOptIn;
        this.mobile = mobile;
    }

    public String getMemberNumber() {
        return memberNumber;
    }

    public boolean isSuperstar() {
        return superstar;
    }

    public String getEmail() {
        return email;
    }

    public boolean getEmailOptIn() {
        return emailOptIn;
    }

    public String getMobile() {
        return mobile;
    }

    private boolean mobileOptIn;

    /** Whether the member agreed to text messages at the mobile number. */
    public boolean getMobileOptIn() {
        return mobileOptIn;
    }

    public ContactInfo withMobileOptIn(boolean optIn) {
        mobileOptIn = optIn;
        return this;
    }

    private String firstName;
    private Long birthDate;

    public String getFirstName() {
        return firstName;
    }

    /** The birthday in epoch milliseconds, or null when the member gave none. */
    public Long getBirthDate() {
        return birthDate;
    }

    public ContactInfo withPerson(String firstName, Long birthDate) {
        this.firstName = firstName;
        this.birthDate = birthDate;
        return this;
    }
}
