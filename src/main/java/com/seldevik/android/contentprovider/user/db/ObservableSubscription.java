/*
 * Pairs a CallOnSubscribe with one of its listeners, so the listener can later be detached from
 * it.
 */
package com.seldevik.android.contentprovider.user.db;

public final class ObservableSubscription {
    public final ObservableDatabase.CallOnSubscribe callOnSubscribe;
    public final ObservableDatabase$CallOnSubscribe$subscribe$listener$1 listener;

    public ObservableSubscription(ObservableDatabase.CallOnSubscribe callOnSubscribe, ObservableDatabase$CallOnSubscribe$subscribe$listener$1 listener) {
        this.callOnSubscribe = callOnSubscribe;
        this.listener = listener;
    }

    public final void subscribe() {
        ObservableDatabase$CallOnSubscribe$subscribe$listener$1 listener = this.listener;
        // Despite the method's name, this removes the stored listener by passing both fields to
        // CallOnSubscribe.removeListener.
        ObservableDatabase.CallOnSubscribe.removeListener(this.callOnSubscribe, listener);
    }
}
