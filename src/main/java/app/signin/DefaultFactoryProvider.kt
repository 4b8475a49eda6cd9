/*
 * Returns the sign-in activity's default view-model provider factory each time it is invoked.
 */
package app.signin

import com.seldevik.android.auth.signin.SignInActivity

class DefaultFactoryProvider(val activity: SignInActivity): Function0<Any> {

    override fun invoke(): Any {
        return activity.defaultViewModelProviderFactory
    }
}
