package com.seldevik.android.application;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Calling customer support: a call needs the user's permission first; the answer to the permission
 * request (handed on by the screen) says whether to dial.
 */
public class SupportContactHelper {
    static final int REQUEST_CALL_PERMISSION = 4001;

    public enum SupportContactType {
        PHONE(Manifest.permission.CALL_PHONE);

        final String permission;

        SupportContactType(String permission) {
            this.permission = permission;
        }
    }

    public static final class SupportCallResult {
        private final boolean granted;

        SupportCallResult(boolean granted) {
            this.granted = granted;
        }

        public boolean shouldDial() {
            return granted;
        }
    }

    private final PublishSubject<SupportCallResult> results = PublishSubject.create();

    /** True while the permission for this kind of contact still has to be asked for. */
    public boolean canCall(Activity activity, SupportContactType type) {
        return ContextCompat.checkSelfPermission(activity, type.permission) != PackageManager.PERMISSION_GRANTED;
    }

    /** The answer to the next permission request. */
    public Observable<SupportCallResult> requestCall(SupportContactType type) {
        return results.first();
    }

    public void requestPermission(Activity activity, SupportContactType type) {
        ActivityCompat.requestPermissions(activity, new String[]{type.permission}, REQUEST_CALL_PERMISSION);
    }

    /** The screen's permission answer for the call request. */
    public void onPermissionResult(int requestCode, int[] grantResults) {
        if (requestCode == REQUEST_CALL_PERMISSION) {
            results.onNext(new SupportCallResult(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED));
        }
    }
}
