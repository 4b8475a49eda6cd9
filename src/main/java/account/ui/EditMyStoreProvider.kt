/*
 * A zero-argument function that returns the style editing activity's view model store for kind 0
 * and its default creation extras otherwise, typed as Any.
 */
package account.ui

import com.seldevik.android.feature.account.EditMyStyleActivity
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class EditMyStoreProvider(private val activity: EditMyStyleActivity, private val kind: Int) :
    Lambda<Any>(0 /* arity (0 param) */),
    Function0<Any> {
    override fun invoke(): Any =
        when(kind) {
            0 -> { activity.viewModelStore }
            else -> { activity.defaultViewModelCreationExtras }
        }

}
