/*
 * Returns the sign-in activity's view-model store for kind 0, otherwise its default creation
 * extras.
 */
package app.signin

import com.seldevik.android.auth.signin.SignInActivity

class StoreProvider(val activity: SignInActivity, val kind: Int): Function0<Any> {

    override fun invoke(): Any {
        return when (kind) {
            0 -> activity.viewModelStore
            else -> activity.defaultViewModelCreationExtras
        }
    }
}
