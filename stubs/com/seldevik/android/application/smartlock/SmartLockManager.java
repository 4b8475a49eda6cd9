// Stand-in for the app's Smart Lock for Passwords client (Google's credential store, which needs
// Play services and can't run here): a plain store of the credentials the app saved on this device.
package com.seldevik.android.application.smartlock;

import android.app.Activity;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import rx.Observable;

public class SmartLockManager {
    private Credential saved;

    /** The credential saved here, or null when there is none. */
    public Observable<Credential> requestCredential(Activity activity) {
        return Observable.just(saved);
    }

    /** An account the device knows, to fill in a form: the saved credential, or null. */
    public Observable<Credential> requestCredentialHint(Activity activity) {
        return Observable.just(saved);
    }

    public Observable<Status> save(Activity activity, Credential credential) {
        saved = credential;
        return Observable.just(new Status(CommonStatusCodes.SUCCESS));
    }

    public Observable<Status> deleteCredential(Credential credential) {
        if (credential.equals(saved)) {
            saved = null;
        }
        return Observable.just(new Status(CommonStatusCodes.SUCCESS));
    }
}
