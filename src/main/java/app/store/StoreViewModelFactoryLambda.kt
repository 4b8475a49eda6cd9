/*
 * Zero-argument function returning the hosting activity's default view-model factory;
 * requireActivity throws if the fragment is detached.
 */
package app.store

import com.seldevik.android.feature.store.StoreFragment
import kotlin.jvm.internal.Lambda

class StoreViewModelFactoryLambda(private val storeFragment: StoreFragment) :
    Lambda<Any>(0),
    Function0<Any> {
    override fun invoke(): Any = storeFragment.requireActivity().defaultViewModelProviderFactory
}
