package x3

import adapters.StoreLinksAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import com.seldevik.android.application.navigation.NavigationActivity
import com.seldevik.android.feature.store.StoreDetailsFragment
import io.reactivex.functions.Consumer
import org.json.JSONArray

/**
 * Lists the store's category links (remote config STORE_URLS: [{displayName, url}]) on the store
 * details; a tap opens the link's shop page, naming the store, in the navigation shell.
 */
class StoreUrlsConsumer(private val fragment: StoreDetailsFragment) : Consumer<String> {
    override fun accept(storeUrls: String) {
        fragment.storeLinksRecyclerView.layoutManager = LinearLayoutManager(fragment.requireContext())
        fragment.storeLinksRecyclerView.adapter = StoreLinksAdapter(JSONArray(storeUrls), fragment.analyticsManager.getBaseUrl(),
            fragment.storeNumber, fragment.storeName) { url -> fragment.startActivity(NavigationActivity.createIntent(fragment.requireContext(), url as String)) }
    }
}
