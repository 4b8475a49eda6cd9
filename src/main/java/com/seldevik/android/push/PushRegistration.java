package com.seldevik.android.push;

import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk;
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface;

import io.reactivex.Observable;

/** The push SDK's registration, handed on once the SDK is ready. */
public final class PushRegistration {
    private PushRegistration() {
    }

    public static Observable<PushModuleInterface> get() {
        return Observable.create(emitter -> SFMCSdk.requestSdk(sdk -> sdk.mp(push -> {
            emitter.onNext(push);
            emitter.onComplete();
        })));
    }
}
