/*
 * Builds a new CreateCertificateDialog on every call; the instance method only forwards to the
 * static one, so both give the same result for the same arguments.
 */
package com.seldevik.android.feature.certificates;

import android.app.Activity;

/** Creates the create-cash bottom sheet for the certificate screens. */
public class CertificateDialogFactory {
    public static CreateCertificateDialog create(Activity activity, CertificateData data, boolean fromPush) {
        return new CreateCertificateDialog(activity, data, fromPush);
    }

    public CreateCertificateDialog createDialog(Activity activity, CertificateData data, boolean fromPush) {
        return create(activity, data, fromPush);
    }
}
