package com.seldevik.android.contentprovider.user.db

import auth.SignInMethod
import app.purchase2.PurchaseUI
import com.seldevik.android.contentprovider.user.PLCCInfo
import com.seldevik.android.data.model.Address
import com.seldevik.android.network.user.rewards.PurchaseEventDTO
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.concurrent.Callable

class ObservableDatabase(private val prefs: UserPreferences) {

    /**
     * Helper class to convert a UserPreferences listener onChanged callback into an observable sequence.
     *
     * IMPORTANT!
     * User must dispose of the subscription!!! The listener stays registered with UserPreferences
     * until the subscription is disposed.
     *
     * @param [prefs] UserPreferences
     * @param [alias] key whose changes are observed
     * @param [query] Callable producing the value emitted on subscribe and on every change
     */
    class CallOnSubscribe<T : Any>(private val prefs: UserPreferences, private val alias: String, val query: Callable<T>) : ObservableOnSubscribe<T> {

        override fun subscribe(emitter: ObservableEmitter<T>) {
            val listener = object : UserPreferences.Listener {
                override fun onChanged() {
                    emitter.onNext(query.call())
                }
            }
            // The removal is attached to the emitter before the listener is added, so disposing
            // the subscription always unregisters the listener and never leaves it attached to
            // prefs.
            val disposable = Disposables.fromRunnable { prefs.removeListener(alias, listener) }
            emitter.setDisposable(disposable)
            prefs.addListener(alias, listener)
            // The current value is emitted at once, so subscribers need not wait for the first
            // change. An exception thrown here goes to onError, but one thrown inside onChanged
            // goes back to the prefs caller.
            emitter.onNext(query.call())
        }
    }

    /**
     * Publishes each modified/updated PLCCInfo instance.
     */
    private val plccInfoSubject = PublishSubject.create<PLCCInfo>()

    /**
     * Returns true if Signed-In
     */
    fun isSignedIn() = getSignInState() == SignInState.SIGNED_IN.analyticsTag

    // Property forms of isSignedIn(), getApiUserToken() and getSignInState(), which Kotlin callers use.
    @get:JvmName("isSignedInValue")
    val isSignedIn: Boolean get() = isSignedIn()

    @get:JvmName("apiUserTokenValue")
    val apiUserToken: String get() = getApiUserToken()

    @get:JvmName("signInStateValue")
    val signInState: String get() = getSignInState()

    /**
     * Clear all Address values
     */
    fun clearAddresses() = prefs.remove(Array<Address>::class.java.name)

    /**
     * Returns PLCInfo if available otherwise null
     */
    fun fetchPLCC(): PLCCInfo? = if (prefs.has(PLCCInfo::class.java))
        prefs.get(PLCCInfo::class.java)
    else null

    /**
     * Returns Sign-in Method if available, otherwise Signed-Out
     */
    fun fetchSignInMethod(): SignInMethod = if (prefs.has(SignInMethod::class.java))
        /**
         * A missing entry reads as SIGNED_OUT rather than null.
         */
        prefs.get(SignInMethod::class.java)
    else SignInMethod.SIGNED_OUT

    /**
     * Returns User if available, otherwise null
     */
    fun fetchUser(): User? = if (prefs.has(User::class.java))
        prefs.get(User::class.java)
    else null

    /**
     * Returns List<Address>, or an empty list if none can be read
     */
    fun getAddresses(): List<Address> {
        // Any exception from the read gives an empty list instead of propagating.
        return try {
            prefs.get(Array<Address>::class.java).toList()
        } catch (exception: Exception) {
            emptyList()
        }
    }

    /**
     * Returns API User Token
     */
    fun getApiUserToken(): String = prefs.get("apiUserToken")

    /**
     * Returns most recent Purchase Details
     */
    var selectedPurchase: PurchaseUI? = null

    /**
     * Emits the stored PurchaseEventDTO list.
     */
    fun getPurchaseEvents(): Flow<List<PurchaseEventDTO>> = flow {
        // The value is re-read on each collect. Unlike getAddresses, read exceptions reach the
        // collector.
        emit(prefs.get(Array<PurchaseEventDTO>::class.java).toList())
    }

    /**
     * Returns Current Sign-In State
     */
    fun getSignInState(): String = prefs.get("signInState")

    /**
     * Returns observable PLCC instance.
     */
    fun observePLCCInfo(): Observable<PLCCInfo> = plccInfoSubject

    /**
     * Returns observable Sign-In-State.
     */
    fun observeSignInState(): Observable<SignInState> = Observable.create(CallOnSubscribe(prefs, "signInState", Callable<SignInState> {
        // Case is ignored here, and any stored value other than the signed-in tag maps to
        // SIGNED_OUT.
        if (getSignInState().equals(SignInState.SIGNED_IN.analyticsTag, true)) SignInState.SIGNED_IN else SignInState.SIGNED_OUT
    }))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /**
     * Returns observable value read by [query] from the User, read again whenever the User is replaced.
     */
    fun <T : Any> observeUser(query: Callable<T>): Observable<T> = Observable.create(CallOnSubscribe(prefs, User::class.java.name, query))

    /**
     * Updates the current purchase details
     */
    fun purchaseDetails(selectedPurchase: PurchaseUI?) {
        // This is held only in memory, so signout, which clears prefs, leaves it set.
        this.selectedPurchase = selectedPurchase
    }

    /**
     * Removes all objects stored in the user preferences
     */
    fun signout() = prefs.clear()

    /**
     * Adds or Replaces Array<Address>
     */
    fun updateAddresses(addresses: List<Address>) = prefs.set(addresses.toTypedArray())

    /**
     * Adds or Replaces API User Token
     */
    fun updateApiUserToken(token: String) = prefs.set("apiUserToken", token)

    /**
     * Adds or Replaces PLCInfo objects
     */
    fun updatePLCCInfo(plccInfo: PLCCInfo) {
        prefs.set(plccInfo)
        // The value is stored before it is published, so subscribers calling fetchPLCC see it.
        // PublishSubject does not replay, so late subscribers miss earlier values.
        plccInfoSubject.onNext(plccInfo)
    }

    /**
     * Stores the purchase events.
     *
     * @param purchaseEventDTOs events to store
     */
    fun updatePurchaseEvents(purchaseEventDTOs: List<PurchaseEventDTO>) {
        // This replaces the whole stored array instead of appending to it.
        prefs.set(purchaseEventDTOs.toTypedArray())
    }

    /**
     * Adds or Replaces Sign-In-Method
     */
    fun updateSignInMethod(signInMethod: SignInMethod) = prefs.set(signInMethod)

    /**
     * Sets User Sign-In Status
     */
    fun updateSignInState(signInState: SignInState = SignInState.SIGNED_IN) = prefs.set("signInState", signInState.analyticsTag)

    /**
     * Adds or Replaces User objects
     */
    fun updateUser(user: User) = prefs.set(user)
}
