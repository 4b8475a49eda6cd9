/*
 * Returns activity-scoped view model pieces by id: id 0 gives the activity's view model store, and
 * any other id gives its default creation extras.
 */
package app.store

import kotlin.jvm.internal.Lambda

class ViewModelStoreLambda(private val storeFragment: StoreDetailsFragment, private val id:Int): Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        when (id){
            0-> return storeFragment.requireActivity().viewModelStore
            else-> return storeFragment.requireActivity().defaultViewModelCreationExtras
        }

    }

}
