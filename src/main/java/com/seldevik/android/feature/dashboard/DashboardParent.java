package com.seldevik.android.feature.dashboard;

import com.seldevik.android.data.model.AppDeal;
import com.seldevik.android.feature.certificates.BirthdayCash;
import com.seldevik.android.feature.certificates.CertificateData;
import com.seldevik.android.feature.store.StoreInfo;

import io.reactivex.Observable;

/** The signed-in dashboard that hosts the cards and hands each card its data stream. */
public interface DashboardParent {
    /** The member's unread message count, again whenever it changes. */
    Observable<Integer> observeMessageCount();

    /** The member's name and points, again whenever they change. */
    Observable<AccountState> getProfileStream();

    /** The member's certificates, points and reward tiers, again whenever they change. */
    Observable<CertificateData> getCertificateData();

    /** A certificate the member asked to see (e.g. from a push), to open on its own screen. */
    Observable<BirthdayCash> getCertificateSelections();

    /** The member's store with its hours, again whenever it changes. */
    Observable<StoreInfo> getStoreStream();

    /** The app deal to show, again whenever it changes. */
    Observable<AppDeal> getCouponsStream();
}
