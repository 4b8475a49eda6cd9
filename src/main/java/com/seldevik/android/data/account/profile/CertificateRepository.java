package com.seldevik.android.data.account.profile;

import com.seldevik.android.contentprovider.user.db.ObservableDatabase;
import com.seldevik.android.contentprovider.user.db.User;
import com.seldevik.android.util.Resource;

import io.reactivex.Observable;

/**
 * The middle-era screens' view of the signed-in member, read from the session store: contact info
 * (rewards number, Star/Superstar, email, mobile), emitted again whenever the stored user changes
 * (callers wait for a loaded user or take the first), and the data a redeem-points request needs.
 * A Resource with no data means nobody is signed in.
 */
public class CertificateRepository {
    private final ObservableDatabase database;

    public CertificateRepository(ObservableDatabase database) {
        this.database = database;
    }

    /** The contact info, emitted again whenever the session store's user changes, until disposed. */
    public Observable<Resource<ContactInfo>> loadContactInfo() {
        return database.observeUser(this::contactInfo);
    }

    public Observable<Resource<ContactInfo>> observeProfile() {
        return loadContactInfo();
    }

    private Resource<ContactInfo> contactInfo() {
        User user = database.fetchUser();
        return user == null ? Resource.<ContactInfo>error(null)
                : Resource.success(new ContactInfo(user.getMemberNumber(), user.getGoldMember(),
                user.getEmail(), user.getContactViaEmail(), user.getMobileNumber()).withMobileOptIn(user.getContactViaText()).withPerson(user.getFirstName(), user.getBirthday()));
    }

    public Observable<Resource<RedeemCashData>> loadRedeemCashData() {
        return Observable.fromCallable(() -> {
            User user = database.fetchUser();
            return user == null ? Resource.<RedeemCashData>error(null)
                    : Resource.success(new RedeemCashData(user.getMemberNumber(), database.getApiUserToken()));
        });
    }

    /** Emits whether a member is signed in to the session store. */
    public Observable<RedeemCashData.AccountStatus> observeState() {
        return Observable.fromCallable(() -> database.fetchUser() == null
                ? RedeemCashData.AccountStatus.SIGNED_OUT : RedeemCashData.AccountStatus.SIGNED_IN);
    }
}
