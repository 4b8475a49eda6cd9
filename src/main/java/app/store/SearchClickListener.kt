/*
 * Routes clicks in the store search panel by id: id 0 submits the typed store number, and any
 * other id hides the delegate's search-for-a-store layout.
 */
package app.store

import android.view.View
import com.seldevik.android.feature.store.StoreFragment

class SearchClickListener(private val searchStoreFragment: SearchStoreFragment, private val id:Int) :  View.OnClickListener {
    override fun onClick(v: View?) {
        when (id){
            0-> searchStoreFragment.submitSearch()
            else-> (searchStoreFragment.delegate as StoreFragment).binding!!.searchForAStoreLayout.visibility = View.GONE
        }
    }
}
