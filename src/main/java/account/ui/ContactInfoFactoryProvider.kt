/*
 * Hands out the contact information activity's default view model factory, read only when the
 * zero-argument function is invoked.
 */
package account.ui

import androidx.lifecycle.ViewModelProvider.Factory
import com.seldevik.android.feature.account.ContactInformationActivity
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class ContactInfoFactoryProvider(private val activity: ContactInformationActivity) :
    Lambda<Factory>(0 /* arity (0 param) */),
    Function0<Factory> {
    override fun invoke(): Factory =
        activity.defaultViewModelProviderFactory
}
