package com.seldevik.android.feature.certificates;

import io.reactivex.subjects.PublishSubject;

/** The codes of certificates the member asked to see (EXTRA_VIEW_CERTIFICATE), for the dashboard to open. */
public class ViewCertificateSubject {
    public final PublishSubject<String> subject = PublishSubject.create();
}
