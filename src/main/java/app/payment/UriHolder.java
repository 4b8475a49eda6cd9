/*
 * Holds a mutable image Uri beside a static converter created at class load through
 * CommonHelpers.createUnsafeLazy.
 */
package app.payment;

import android.net.Uri;

import app.helpers.CommonHelpers;

public final class UriHolder {
    public static final B5.q_2 defaultConverter;
    public Uri imageUri;

    static {
        defaultConverter = CommonHelpers.createUnsafeLazy(DefaultConverterFactory.INSTANCE);
    }
}
