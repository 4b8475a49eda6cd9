/*
 * Handles store details callbacks by id. Id 0 takes a navigation URL, marks the store selected and
 * opens navigation only while the fragment has an activity; other ids dial the displayed phone
 * number.
 */
package app.store

import com.seldevik.android.application.navigation.NavigationActivity
import app.base.SessionState

class StoreNavigationAction(val storeFragment: StoreDetailsFragment , val id:Int):
    (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (id){
            0 -> {
                val storeUrl = it as String
                storeFragment.updateStoreSelection(true)
                storeFragment.activity?.let { activity ->
                    storeFragment.startActivity(
                        NavigationActivity.createIntent(
                            activity,
                            storeUrl
                        )
                    )
                }
            }
            else-> {
                // Dials only for state 0; any other state does nothing.
                if ((it as SessionState).state == 0)
                    storeFragment.dialNumber(storeFragment.binding!!.phoneNumber.text.toString())
            }
        }
    }

}
