package com.seldevik.android.feature.dashboard;

import io.reactivex.Observable;

/** The signed-in dashboard that hosts the cards and hands each card its data stream. */
public interface DashboardParent {
    /** The member's unread message count, again whenever it changes. */
    Observable<Integer> observeMessageCount();

    /** The member's name and points, again whenever they change. */
    Observable<AccountState> getProfileStream();

    /** The certificate data the dashboard's reward-cash card selected, for the create-cash dialog. */
    Observable<com.seldevik.android.feature.certificates.CertificateData> selectedCertificates();
}
