package com.seldevik.android.data.account;

import com.seldevik.android.data.account.profile.ContactInfo;

/** What the contact preferences form was filled from: the member's contact info and the push setting. */
public class ContactPreferencesState {
    public final ContactInfo contactInfo;
    public final boolean pushEnabled;

    public ContactPreferencesState(ContactInfo contactInfo, Boolean pushEnabled) {
        this.contactInfo = contactInfo;
        this.pushEnabled = pushEnabled;
    }
}
