/*
 * y2_2 subtype that keeps one DeepLinkEvent, set at construction and never reassigned.
 */
package app.payment;

import app.deeplink.DeepLinkEvent;

import com.google.android.gms.internal.measurement.y2_2;

public final class ValueHolder
        extends y2_2 {
    public final DeepLinkEvent value;

    public ValueHolder(DeepLinkEvent deepLinkEvent) {
        this.value = deepLinkEvent;
    }
}
