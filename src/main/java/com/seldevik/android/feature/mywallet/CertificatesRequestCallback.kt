package com.seldevik.android.feature.mywallet

import androidx.lifecycle.Observer
import app.analytics.Resource
import app.analytics.ResourceStatus
import com.seldevik.android.network.response.CertificatesResponse

/** Hands a loaded reward-cash response (GET v5/rewards/cash) to [onLoaded]; other states are skipped. */
class CertificatesRequestCallback(private val onLoaded: (CertificatesResponse) -> Unit) :
    Observer<Resource<CertificatesResponse>> {
    override fun onChanged(value: Resource<CertificatesResponse>) {
        val data = value.data
        if (value.status == ResourceStatus.SUCCESS && data != null) onLoaded(data)
    }
}
