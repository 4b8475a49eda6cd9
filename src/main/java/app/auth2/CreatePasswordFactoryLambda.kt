/*
 * Supplies the activity's default view model factory as a zero-argument function, reading it only
 * when invoked.
 */
package app.auth2

import androidx.lifecycle.ViewModelProvider
import com.seldevik.android.auth.password.CreatePasswordActivity

class CreatePasswordFactoryLambda(
    val activity: CreatePasswordActivity
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
