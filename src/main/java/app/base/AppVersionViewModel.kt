/*
 * Holds the services a version check needs and exposes its outcome as LiveData: the checkVersion
 * extension uses applicationService and remoteConfigManager, then posts one AppVersion to
 * versionResult.
 */
package app.base

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import app.remoteconfig.RemoteConfigManager
import app.viewmodel.BaseViewModel
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.service.ApplicationService

class AppVersionViewModel(
    val applicationService: ApplicationService,
    val remoteConfigManager: RemoteConfigManager,
    val observableDatabase: ObservableDatabase
) : BaseViewModel() {

    /**
     * Set with postValue, so a background coroutine can update it and observers still receive the
     * value on the main thread.
     */
    val versionResult = MutableLiveData<AppVersion>()
    val pendingResult = MutableLiveData<Any>()

    /** Reads the signed-in flag once and hands it to the launcher (MainActivityCallback mode 1). */
    @Suppress("UNCHECKED_CAST")
    suspend fun collectSignedIn() = coroutineScope(SignedInCollector(this, null) as suspend CoroutineScope.() -> Unit)
}
