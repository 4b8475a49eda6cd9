/*
 * Holds the collaborators the splash screen reads, plus two LiveData signals whose posted value
 * carries no data; only the act of posting tells SplashScreenActivity which screen to open.
 */
package com.seldevik.android.application

import androidx.lifecycle.MutableLiveData
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.service.ApplicationService
import app.viewmodel.BaseViewModel
import app.remoteconfig.RemoteConfigFetcher

class SplashViewModel(
    private val applicationService: ApplicationService,
    val remoteConfigManager: RemoteConfigFetcher,
    private val observableDatabase: ObservableDatabase
) :
    BaseViewModel() {

    val homeRedirect = MutableLiveData<Any>()
    val maintenanceRedirect = MutableLiveData<Any>()
}
