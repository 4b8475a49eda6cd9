package app.mystyle.ui

import androidx.lifecycle.MutableLiveData
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import com.seldevik.android.contentprovider.user.MyStyleInfo
import com.seldevik.android.contentprovider.user.MyStyleInfoGroup
import com.seldevik.android.contentprovider.user.MyStyleInfoOption
import com.seldevik.android.contentprovider.user.db.ObservableDatabase
import com.seldevik.android.data.source.network.AccountService
import com.seldevik.android.network.ResponseLiveData
import com.seldevik.android.network.user.account.MyStyleRequest
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

/**
 * The flow's fragments share this through activityViewModels, so request and the LiveData outlive
 * any single fragment view.
 */
@HiltViewModel
class MyStyleViewModel @Inject constructor(
    val database: ObservableDatabase,
    val accountService: AccountService
) : ViewModel() {

    //region LiveData

    val loadingLiveData = MutableLiveData<Boolean>()

    /**
     * Result of submitting form
     */
    val submitResult = ResponseLiveData<Boolean>()

    //endregion

    //region MyStyle

    /**
     * Who for group
     */
    val whoForLiveData = MutableLiveData<MyStyleInfo>()

    /**
     * What products group
     */
    val productsLiveData = MutableLiveData<MyStyleInfo>()

    /**
     * What styles group
     */
    val stylesLiveData = MutableLiveData<MyStyleInfo>()

    //endregion

    val disposables = CompositeDisposable()

    /** The wizard's pages (fragment and title), which EditMyStyleActivity fills. */
    val pendingOptions = mutableListOf<Pair<Fragment, Int?>>()

    /**
     * Current update
     */
    var request: MyStyleRequest? = null

    /**
     * Releases everything held by disposables once the view model is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }

    /**
     * Writes go straight into the current request. With no request the change is dropped.
     */
    fun updateOption(
        group: MyStyleInfoGroup,
        option: MyStyleInfoOption,
        value: Boolean
    ) {
        request?.updateValue(group, option, value)
    }

    /** Loading lasts until the database has given its PLCC info (the style-profile CTA waits on it). */
    fun observePLCCInfo() {
        loadingLiveData.value = true
        disposables.add(database.observePLCCInfo().subscribe { loadingLiveData.postValue(false) })
    }
}
