/*
 * Hands out the style editing activity's default view model factory, read only when the
 * zero-argument function is invoked.
 */
package account.ui

import androidx.lifecycle.ViewModelProvider.Factory
import com.seldevik.android.feature.account.EditMyStyleActivity
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class EditMyStyleFactoryProvider(private val activity: EditMyStyleActivity) :
    Lambda<Factory>(0 /* arity (0 param) */),
    Function0<Factory> {
    override fun invoke(): Factory =
        activity.defaultViewModelProviderFactory
}
